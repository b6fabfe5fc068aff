// Stand-in for the kernel (a host program that is not part of this project): only what the accessors call.
package org.dorvitor.layer0.nkf;

public interface INKFRequestContext {
    /** Sources an argument, such as "arg:operand", as a representation of the given class. */
    Object source(String aIdentifier, Class<?> aRepresentationClass) throws Exception;

    INKFRequest getThisRequest();

    INKFResponse createResponseFrom(Object aRepresentation);
}
