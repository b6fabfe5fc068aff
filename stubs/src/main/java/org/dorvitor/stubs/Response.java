// Stand-in for the kernel (a host program that is not part of this project): only what the accessors call.
package org.dorvitor.stubs;

import org.dorvitor.layer0.nkf.INKFResponse;

public class Response implements INKFResponse {
    private final Object mRepresentation;
    private String mMimeType;

    public Response(Object aRepresentation) {
        mRepresentation = aRepresentation;
    }

    public void setMimeType(String aMimeType) {
        mMimeType = aMimeType;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public Object getRepresentation() {
        return mRepresentation;
    }
}
