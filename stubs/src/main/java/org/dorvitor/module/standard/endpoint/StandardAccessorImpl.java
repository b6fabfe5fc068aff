// Stand-in for the kernel (a host program that is not part of this project): only what the accessors call.
package org.dorvitor.module.standard.endpoint;

import org.dorvitor.layer0.nkf.INKFRequestContext;

public class StandardAccessorImpl {
    private boolean mThreadSafe;
    private Class<?> mSourceRepresentation;

    protected void declareThreadSafe() {
        mThreadSafe = true;
    }

    protected void declareSourceRepresentation(Class<?> aRepresentationClass) {
        mSourceRepresentation = aRepresentationClass;
    }

    public void onSource(INKFRequestContext aContext) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " does not source");
    }
}
