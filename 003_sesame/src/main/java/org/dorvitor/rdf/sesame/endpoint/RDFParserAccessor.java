/*
 * Parses a binary stream from the operand argument into an RDF graph. The activeType argument
 * picks the Rio parser format, and the optional base argument is used to resolve relative URIs. A
 * StatementCollector fills a new GraphImpl as the parser reports statements. The filled graph is
 * returned as a SesameModelRepresentation.
 */
package org.dorvitor.rdf.sesame.endpoint;

import java.io.InputStream;

import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.representation.IReadableBinaryStreamRepresentation;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.rdf.sesame.rep.SesameModelRepresentation;
import org.openrdf.model.Graph;
import org.openrdf.model.impl.GraphImpl;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFParser;
import org.openrdf.rio.Rio;
import org.openrdf.rio.helpers.StatementCollector;

public class RDFParserAccessor extends StandardAccessorImpl {

    public RDFParserAccessor() {
        super();
        declareThreadSafe();
    }

    public void onSource(INKFRequestContext context) throws Exception {
        IReadableBinaryStreamRepresentation opd = (IReadableBinaryStreamRepresentation)context.source("arg:operand", IReadableBinaryStreamRepresentation.class);
        String base = context.getThisRequest().getArgumentValue("base");
        // Without a base argument, the parse gets an empty base URI rather than null.
        if (base == null) base = "";
        String type = context.getThisRequest().getArgumentValue("activeType");
        RDFParser p = null;
        if (type.equals("sRDFParseXML")) {
                p = Rio.createParser(RDFFormat.RDFXML);
        } else if (type.equals("sRDFParseN3")) {
                p = Rio.createParser(RDFFormat.N3);
        } else if (type.equals("sRDFParseN-TRIPLE")) {
                p = Rio.createParser(RDFFormat.NTRIPLES);
        } else if (type.equals("sRDFParseTURTLE")) {
                p = Rio.createParser(RDFFormat.TURTLE);
        } else {
            // Any other activeType fails here, after the operand has already been sourced.
            throw new Exception("Parser Not implemented");
        }
        Graph g = new GraphImpl();
        StatementCollector sc = new StatementCollector(g);
        p.setRDFHandler(sc);
        // try-with-resources closes the operand stream even when parsing throws.
        try (InputStream is = opd.getInputStream()) {
            p.parse(is,base);
        }
        context.createResponseFrom(new SesameModelRepresentation(g));
    }
        
}
