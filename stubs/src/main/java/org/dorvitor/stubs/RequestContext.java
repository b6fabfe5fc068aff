// Stand-in for the kernel (a host program that is not part of this project): only what the accessors call.
package org.dorvitor.stubs;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.dorvitor.layer0.nkf.INKFRequest;
import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.nkf.INKFResponse;
import org.dorvitor.layer0.representation.ByteArrayRepresentation;
import org.dorvitor.layer0.representation.IReadableBinaryStreamRepresentation;

/** One request's arguments (name to value); "#N" names what request N of the same run returned. */
public class RequestContext implements INKFRequestContext, INKFRequest {
    private final Map<String, String> mArguments;
    private final List<Response> mEarlier;
    private Response mResponse;

    public RequestContext(Map<String, String> aArguments, List<Response> aEarlier) {
        mArguments = aArguments;
        mEarlier = aEarlier;
    }

    public Object source(String aIdentifier, Class<?> aClass) throws Exception {
        String name = aIdentifier.substring("arg:".length());
        String value = mArguments.get(name);
        if (value != null) {
            if (value.matches("#\\d+")) {
                Object rep = mEarlier.get(Integer.parseInt(value.substring(1)) - 1).getRepresentation();
                if (aClass.isInstance(rep)) return rep;
            } else if (aClass == String.class) {
                return value;
            } else if (aClass == IReadableBinaryStreamRepresentation.class) {
                try (InputStream in = new URL(value).openStream()) {
                    return new ByteArrayRepresentation(in.readAllBytes());
                }
            }
        }
        throw new IllegalArgumentException("Argument " + name + " can't be sourced as " + aClass.getName());
    }

    public INKFRequest getThisRequest() {
        return this;
    }

    public boolean argumentExists(String aName) {
        return mArguments.containsKey(aName);
    }

    public String getArgumentValue(String aName) {
        return mArguments.get(aName);
    }

    public INKFResponse createResponseFrom(Object aRepresentation) {
        return mResponse = new Response(aRepresentation);
    }

    public Response getResponse() {
        return mResponse;
    }
}
