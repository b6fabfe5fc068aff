// Stand-in for the kernel (a host program that is not part of this project): only what the accessors call.
package org.dorvitor.layer0.nkf;

public interface INKFRequest {
    boolean argumentExists(String aName);

    /** The argument's value, or null when the request has no such argument. */
    String getArgumentValue(String aName);
}
