/*
 * The RDFa tests cast accessor responses to this class and compare the model that getModelReadOnly
 * returns.
 */
package org.dorvitor.rdf.jena.rep;

import com.hp.hpl.jena.rdf.model.Model;

/**
 * Holds a Jena model as an accessor's response.
 */
public class JenaModelRepresentation {

    private Model mModel;

    public JenaModelRepresentation(Model aModel) {
        // Keeps the given model itself, so callers must not change it after handing it over.
        this.mModel = aModel;
    }

    public Model getModelReadOnly() {
        return mModel;
    }

}
