/*
 * Writes the statements of the operand graph as bytes in the RDF syntax named by the activeType
 * argument, and returns them as a ByteArrayRepresentation with a matching MIME type. Each branch
 * pairs a Rio writer over an in-memory buffer with its MIME string. The graph is then passed
 * through startRDF, one handleStatement per statement, and endRDF.
 */
package org.dorvitor.rdf.sesame.endpoint;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.nkf.INKFResponse;
import org.dorvitor.layer0.representation.ByteArrayRepresentation;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.rdf.sesame.rep.IRepSesameModel;
import org.openrdf.model.Graph;
import org.openrdf.model.Statement;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFWriter;
import org.openrdf.rio.Rio;

public class RDFSerializerAccessor extends StandardAccessorImpl {

    public RDFSerializerAccessor() {
        super();
        declareThreadSafe();
    }

    public void onSource(INKFRequestContext context) throws Exception {
        IRepSesameModel smr = (IRepSesameModel)context.source("arg:operand", IRepSesameModel.class);
        // 2048 is only the starting capacity; the buffer grows as the writer fills it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
        String type = context.getThisRequest().getArgumentValue("activeType");
        Graph model = smr.getModelReadOnly();
        RDFWriter writer = null;
        String mime = null;
        if(type.equals("sRDFSerializeXML")) {
            writer = Rio.createWriter(RDFFormat.RDFXML, baos);
            mime = "application/rdf+xml";
        } else if(type.equals("sRDFSerializeN3")) {
            writer = Rio.createWriter(RDFFormat.N3, baos);
            mime = "text/rdf+n3";
        } else if(type.equals("sRDFSerializeN-TRIPLE")) {
            writer = Rio.createWriter(RDFFormat.NTRIPLES, baos);
            mime = "text/plain";
        } else if(type.equals("sRDFSerializeTURTLE")) {
            writer = Rio.createWriter(RDFFormat.TURTLE, baos);
            mime = "text/turtle";
        }

        // An activeType outside the four names leaves writer null, so this call throws before any
        // response is created.
        writer.startRDF();
        Iterator<Statement> iterator = model.iterator();
        while(iterator.hasNext()) {
            Statement statement = iterator.next();
            writer.handleStatement(statement);
        }
        writer.endRDF();

        // The bytes are taken only after endRDF, so the buffer holds the finished document.
        INKFResponse resp = context.createResponseFrom(new ByteArrayRepresentation(baos.toByteArray()));
        resp.setMimeType(mime);
    }
    
}
