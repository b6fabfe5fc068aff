/*
 * Combines two RDF graphs, sourced from the model1 and model2 arguments, with a set operation
 * chosen by the activeType argument, and returns the result as a new SesameModelRepresentation. A
 * static map turns the activeType name into an int code, and the switch in onSource uses that code
 * to call the matching SesameUtils method. The map is filled once in the static initializer and
 * only read after that. The accessor holds no per-request fields, so it declares itself thread
 * safe.
 */
package org.dorvitor.rdf.sesame.endpoint;

import java.util.HashMap;
import java.util.Map;

import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.rdf.sesame.rep.IRepSesameModel;
import org.dorvitor.rdf.sesame.rep.SesameModelRepresentation;
import org.dorvitor.rdf.sesame.util.SesameUtils;
import org.openrdf.model.Graph;
import org.openrdf.model.impl.GraphImpl;

public class ModelSetOperationsAccessor extends StandardAccessorImpl {

    private static final String UNION = "sRDFModelUnion";
    private static final int UNION_INT = 1;
    private static final String INTERSECTION = "sRDFModelIntersection";
    private static final int INTERSECTION_INT = 2;
    private static final String DIFFERENCE = "sRDFModelDifference";
    private static final int DIFFERENCE_INT = 3;
    private static final Map<String,Integer> map;
    
    static {
        map = new HashMap<String,Integer>();
        map.put(UNION, UNION_INT);
        map.put(INTERSECTION, INTERSECTION_INT);
        map.put(DIFFERENCE, DIFFERENCE_INT);
    }
    
    public ModelSetOperationsAccessor() {
        super();
        declareThreadSafe();
    }

    public void onSource(INKFRequestContext context) throws Exception {
        IRepSesameModel smr;
        String key = context.getThisRequest().getArgumentValue("activeType");
        // An activeType that is not in map gives null here, and unboxing it in the switch throws
        // before any response is made.
        Integer operation = map.get(key);
        Graph result = new GraphImpl();
        smr = (IRepSesameModel)context.source("arg:model1", IRepSesameModel.class);
        // Read-only views are enough because each SesameUtils method builds a new graph and never
        // adds to its inputs.
        Graph  m1 = smr.getModelReadOnly();
        smr = (IRepSesameModel)context.source("arg:model2", IRepSesameModel.class);
        Graph  m2 = smr.getModelReadOnly();
        switch(operation.intValue()) {
            case UNION_INT:
                result = SesameUtils.union(m1, m2);
                break;
            case INTERSECTION_INT:
                result = SesameUtils.intersection(m1, m2);
                break;
            case DIFFERENCE_INT:
                result = SesameUtils.difference(m1, m2);
                break;
        }
        context.createResponseFrom(new SesameModelRepresentation(result));      
    }
        
}
