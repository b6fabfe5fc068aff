package org.dorvitor.rdf.sesame.rep;

import org.openrdf.model.Graph;

/**
 * Gives read access to an RDF graph held by a representation.
 */
public interface IRepSesameModel {
    /**
     * Get the internal underlying model representation without making a
     * copy. This should only be used with care to ensure that the model
     * isn't inadvertently changed outside of a representation cache.
     */
    public Graph getModelReadOnly();

    /**
     * Get a clone of the RDF model represented.
     */
    public Graph getModel();

}
