/*
 * Wraps a graph without copying it: getModelReadOnly hands out the stored instance, while getModel
 * returns a new graph with the same statements.
 */
package org.dorvitor.rdf.sesame.rep;

import org.dorvitor.rdf.sesame.util.SesameUtils;
import org.openrdf.model.Graph;

public class SesameModelRepresentation implements IRepSesameModel {

    private Graph mModel;
    
    public SesameModelRepresentation(Graph aModel) {
        this.mModel = aModel;
    }


    public Graph getModelReadOnly() {
        return mModel;
    }

    public Graph getModel() {
        return SesameUtils.safeDeepClone(this.mModel);
    }

}
