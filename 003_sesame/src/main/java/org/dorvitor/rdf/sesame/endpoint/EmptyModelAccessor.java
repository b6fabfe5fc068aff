/*
 * Answers every source request with a new empty SesameModelRepresentation around a fresh
 * GraphImpl; it keeps no state, so the constructor can declare it thread safe.
 */
package org.dorvitor.rdf.sesame.endpoint;

import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.rdf.sesame.rep.SesameModelRepresentation;
import org.openrdf.model.impl.GraphImpl;

public class EmptyModelAccessor extends StandardAccessorImpl {

    public EmptyModelAccessor() {
        super();
        declareThreadSafe();
    }

    public void onSource(INKFRequestContext aContext) throws Exception {
        aContext.createResponseFrom(new SesameModelRepresentation(new GraphImpl()));
    }
}
