/*
 * Parses RDFa markup from the binary stream given as the operand argument into a Jena model, and
 * returns that model as a JenaModelRepresentation. onSource builds a pipeline of a stream
 * processor feeding an RDFa parser, which writes triples through a Jena sink into a new empty
 * model. Optional version and base arguments set the RDFa version and base URI before the stream
 * is read, and the model is returned only after processing finishes.
 */
package org.dorvitor.rdf.rdfa.endpoint;

import java.io.InputStream;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.representation.IReadableBinaryStreamRepresentation;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.rdf.jena.rep.JenaModelRepresentation;
import org.semarglproject.jena.core.sink.JenaSink;
import org.semarglproject.rdf.rdfa.RdfaParser;
import org.semarglproject.source.StreamProcessor;
import org.semarglproject.vocab.RDFa;

public class JRDFaHTMLParserAccessor extends  StandardAccessorImpl {


    public JRDFaHTMLParserAccessor() {
        // Declaring thread safety fits because the class has no fields: each request builds its
        // own model and processor.
        declareThreadSafe();
        declareSourceRepresentation(JenaModelRepresentation.class);

    }

    @Override
    public void onSource(INKFRequestContext aContext) throws Exception {

        IReadableBinaryStreamRepresentation rbs = (IReadableBinaryStreamRepresentation) aContext.source("arg:operand", IReadableBinaryStreamRepresentation.class);

        // Engine
        Model m = ModelFactory.createDefaultModel();
        StreamProcessor streamProcessor = new StreamProcessor(RdfaParser.connect(JenaSink.connect(m)));

        //specifying vocabulary usage
        streamProcessor.setProperty("http://semarglproject.org/rdfa/properties/enable-vocab-expansion", true);

        //Specifying Version: 1 = RDFa 1.0, 2 = RDFa 1.1
        short version = RDFa.VERSION_10;

        // Without a version argument the parser stays on RDFa 1.0; any value other than exactly
        // "1.0" or "1.1" fails the request.
        if (aContext.getThisRequest().argumentExists("version")) {
            String v = (String) aContext.source("arg:version", String.class);
            if (v.equals("1.0")) {
                version = RDFa.VERSION_10;
            } else if (v.equals("1.1")) {
                version = RDFa.VERSION_11;
            } else {
                throw new Exception("Unsupported version - must be an identifer of either 1.0 or 1.1");
            }
        }

        streamProcessor.setProperty("http://semarglproject.org/rdfa/properties/version", version);

        String base;

        //Is the base uri specified?

        if (aContext.getThisRequest().argumentExists("base")) {
            base = aContext.getThisRequest().getArgumentValue("base");
        } else {
            //Parser requires a base URI to resolve relative URI's against - check the operand, use if uri otherwise use default..
            String opd = aContext.getThisRequest().getArgumentValue("operand");

            // Any operand starting with "http", https included, becomes the base. Anything else,
            // such as "file:/a.html", gets the fixed placeholder so relative URIs still resolve.
            if (opd.startsWith("http")) {
                base = opd;
            } else {
                base = "http://base-not-defined/";
            }

        }

        //Process
        try (InputStream is = rbs.getInputStream()) {
            streamProcessor.process(is,base);
        }

        //Return Model
        aContext.createResponseFrom(new JenaModelRepresentation(m));

    }

}
