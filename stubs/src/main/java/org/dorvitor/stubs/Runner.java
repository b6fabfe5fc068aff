// Stand-in for the kernel (a host program that is not part of this project): only what the accessors call.
package org.dorvitor.stubs;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dorvitor.layer0.representation.IReadableBinaryStreamRepresentation;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;

/**
 * Does the host's part: ACCESSOR-CLASS [NAME=VALUE]... [-- ACCESSOR-CLASS [NAME=VALUE]...]...
 * creates each accessor, runs the requests in order and prints the last response.
 */
public class Runner {
    public static void main(String[] aArgs) throws Exception {
        Response last = run(aArgs);
        Object rep = last.getRepresentation();
        if (rep instanceof IReadableBinaryStreamRepresentation) {
            try (InputStream in = ((IReadableBinaryStreamRepresentation) rep).getInputStream()) {
                in.transferTo(System.out);
            }
            System.out.flush();
            System.err.println(last.getMimeType());
        } else {
            System.out.println(rep.getClass().getMethod("getModelReadOnly").invoke(rep));
        }
    }

    /** Runs the requests in order and returns the last one's response. */
    public static Response run(String... aArgs) throws Exception {
        List<Response> responses = new ArrayList<>();
        for (int i = 0; i < aArgs.length; i++) {
            StandardAccessorImpl accessor = (StandardAccessorImpl) Class.forName(aArgs[i]).getConstructor().newInstance();
            Map<String, String> arguments = new HashMap<>();
            for (i++; i < aArgs.length && !aArgs[i].equals("--"); i++) {
                int eq = aArgs[i].indexOf('=');
                arguments.put(aArgs[i].substring(0, eq), aArgs[i].substring(eq + 1));
            }
            RequestContext context = new RequestContext(arguments, responses);
            accessor.onSource(context);
            responses.add(context.getResponse());
        }
        return responses.get(responses.size() - 1);
    }
}
