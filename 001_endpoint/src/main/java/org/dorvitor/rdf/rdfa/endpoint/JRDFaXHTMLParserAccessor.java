/*
 * Reads the operand as a byte stream, parses it as XHTML with RDFa into a new Jena model against a
 * chosen base URI, and responds with a JenaModelRepresentation wrapping that model.
 */
package org.dorvitor.rdf.rdfa.endpoint;

import java.io.InputStream;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import net.rootdev.javardfa.jena.RDFaReader;

import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.representation.IReadableBinaryStreamRepresentation;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.rdf.jena.rep.JenaModelRepresentation;

/**
 * An accessor that parses XHTML RDFa into a Jena model, using the net.rootdev.javardfa reader.
 */
public class JRDFaXHTMLParserAccessor extends StandardAccessorImpl
{

	public JRDFaXHTMLParserAccessor()
	{
		// The accessor keeps no fields; the model, reader and stream are local to each onSource
		// call, so requests share no state.
		declareThreadSafe();
		declareSourceRepresentation(JenaModelRepresentation.class);

	}

	@Override
	public void onSource(INKFRequestContext aContext) throws Exception
	{
		IReadableBinaryStreamRepresentation rbs = (IReadableBinaryStreamRepresentation) aContext.source("arg:operand", IReadableBinaryStreamRepresentation.class);
		Model m = ModelFactory.createDefaultModel();
		RDFaReader.XHTMLRDFaReader r = new RDFaReader.XHTMLRDFaReader();
		// Base URI: explicit "base" argument, else the operand if it is an http URI
		String base;
		if (aContext.getThisRequest().argumentExists("base"))
		{
			base = aContext.getThisRequest().getArgumentValue("base");
		}
		else
		{
			String opd = aContext.getThisRequest().getArgumentValue("operand");
			// A plain prefix test, so https operands also qualify; other operands get a fixed
			// placeholder base.
			if (opd.startsWith("http"))
			{
				base = opd;
			}
			else
			{
				base = "http://base-not-defined/";
			}
		}
		try (InputStream is = rbs.getInputStream())
		{
			// Parsing runs inside the try so the stream closes on success or failure; an exception
			// skips the response.
			r.read(m, is, base);
		}
		aContext.createResponseFrom(new JenaModelRepresentation(m));
	}
}
