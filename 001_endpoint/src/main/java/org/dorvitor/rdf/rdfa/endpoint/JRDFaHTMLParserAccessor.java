/*
 * Fetches the operand as a byte stream, parses it with the HTML RDFa reader into a fresh Jena
 * model under a chosen base URI, and returns that model as the response.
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
 * An accessor that parses HTML RDFa into a Jena model, using the net.rootdev.javardfa reader.
 */
public class JRDFaHTMLParserAccessor extends StandardAccessorImpl
{

	public JRDFaHTMLParserAccessor()
	{
		// No fields are kept; each call builds its own model and reader, so concurrent requests
		// share nothing.
		declareThreadSafe();
		declareSourceRepresentation(JenaModelRepresentation.class);

	}

	@Override
	public void onSource(INKFRequestContext aContext) throws Exception
	{
		IReadableBinaryStreamRepresentation rbs = (IReadableBinaryStreamRepresentation) aContext.source("arg:operand", IReadableBinaryStreamRepresentation.class);
		Model m = ModelFactory.createDefaultModel();
		
		RDFaReader.HTMLRDFaReader r = new RDFaReader.HTMLRDFaReader();
		// Base URI: explicit "base" argument, else the operand if it is an http URI
		String base;
		if (aContext.getThisRequest().argumentExists("base"))
		{
			base = aContext.getThisRequest().getArgumentValue("base");
		}
		else
		{
			String opd = aContext.getThisRequest().getArgumentValue("operand");
			// The prefix test also matches https operands; any other operand gets a fixed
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
		// The stream closes even if parsing throws, and then no response is created.
		try (InputStream is = rbs.getInputStream())
		{
			r.read(m, is, base);
		}
		aContext.createResponseFrom(new JenaModelRepresentation(m));
	}
}
