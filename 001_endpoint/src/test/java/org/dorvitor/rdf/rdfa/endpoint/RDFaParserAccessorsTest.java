/*
 * Checks both RDFa parser accessors end to end. Each test writes a page to a temporary file and
 * runs the accessor through Runner with an operand URI and an optional base argument. It then
 * compares the returned Jena model with expected N-Triples. STATEMENTS has BASE and HERE markers
 * that each case replaces, so one body serves both the HTML and the XHTML page.
 */
package org.dorvitor.rdf.rdfa.endpoint;

import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import org.dorvitor.rdf.jena.rep.JenaModelRepresentation;
import org.dorvitor.stubs.Runner;
import org.junit.Test;

public class RDFaParserAccessorsTest {

    /**
     * BODY has no opening html tag, so each test prepends its own root element with the dc prefix
     * declared.
     */
    private static final String BODY = "<body><div about=\"/doc\" property=\"dc:title\">Hello</div>"
            + "<a about=\"/doc\" rel=\"dc:source\" href=\"other.html\">o</a></body></html>";

    private static final String STATEMENTS = "<BASEdoc> <http://purl.org/dc/terms/title> \"Hello\" .\n"
            + "<BASEdoc> <http://purl.org/dc/terms/source> <HEREother.html> .\n";

    /**
     * Returns a file: URI string, which sourcing the operand opens as a URL; the file is deleted
     * when the JVM exits.
     */
    private static String file(String aText) throws Exception {
        Path p = Files.createTempFile("rdfa", ".html");
        p.toFile().deleteOnExit();
        return Files.writeString(p, aText).toUri().toString();
    }

    private static void assertParses(String aExpected, String... aArgs) throws Exception {
        Model expected = ModelFactory.createDefaultModel().read(new StringReader(aExpected), null, "N-TRIPLE");
        // Isomorphism lets blank nodes differ where plain equality would not, and the failure
        // message shows the actual model.
        Model actual = ((JenaModelRepresentation) Runner.run(aArgs).getRepresentation()).getModelReadOnly();
        assertTrue(actual.toString(), expected.isIsomorphicWith(actual));
    }

    @Test
    public void htmlResolvesAgainstTheBaseArgumentElseAFixedOne() throws Exception {
        String page = file("<html xmlns:dc=\"http://purl.org/dc/terms/\">" + BODY);
        assertParses(STATEMENTS.replace("BASE", "http://ex.org/").replace("HERE", "http://ex.org/a/"),
                JRDFaHTMLParserAccessor.class.getName(), "operand=" + page, "base=http://ex.org/a/");
        assertParses(STATEMENTS.replace("BASE", "http://base-not-defined/").replace("HERE", "http://base-not-defined/"),
                JRDFaHTMLParserAccessor.class.getName(), "operand=" + page);
    }

    @Test
    public void xhtmlWithItsDoctypeParses() throws Exception {
        String page = file("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML+RDFa 1.0//EN\" "
                + "\"http://www.w3.org/MarkUp/DTD/xhtml-rdfa-1.dtd\">\n"
                + "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:dc=\"http://purl.org/dc/terms/\">" + BODY);
        assertParses(STATEMENTS.replace("BASE", "http://ex.org/").replace("HERE", "http://ex.org/a/"),
                JRDFaXHTMLParserAccessor.class.getName(), "operand=" + page, "base=http://ex.org/a/");
    }
}
