// Stand-in for the kernel (a host program that is not part of this project): only what the accessors call.
package org.dorvitor.layer0.nkf;

public interface INKFResponse {
    void setMimeType(String aMimeType);
}
