/*
 * Tests the HTML RDFa accessor's version argument and its base handling. The page puts property
 * beside href, so the expected triple shows which RDFa reading ran. The page comes from a
 * temporary file, or from a local HTTP server to check that the operand URL serves as the base
 * when no base argument is given.
 */
package org.dorvitor.rdf.rdfa.endpoint;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.sun.net.httpserver.HttpServer;

import org.dorvitor.rdf.jena.rep.JenaModelRepresentation;
import org.dorvitor.stubs.Runner;
import org.junit.Test;

public class JRDFaHTMLParserAccessorTest {

    // RDFa 1.0 reads property beside href as a literal, RDFa 1.1 as the link.
    private static final String PAGE = "<html xmlns:dc=\"http://purl.org/dc/terms/\"><body>"
            + "<a about=\"/doc\" property=\"dc:source\" href=\"x.html\">x</a></body></html>";
    private static final String LITERAL = "<http://ex.org/doc> <http://purl.org/dc/terms/source> \"x\" .";
    private static final String LINK = "<http://ex.org/doc> <http://purl.org/dc/terms/source> <http://ex.org/x.html> .";

    private static final String ACCESSOR = JRDFaHTMLParserAccessor.class.getName();

    private static void assertParses(String aExpected, String... aArgs) throws Exception {
        Model expected = ModelFactory.createDefaultModel().read(new StringReader(aExpected), null, "N-TRIPLE");
        Model actual = ((JenaModelRepresentation) Runner.run(aArgs).getRepresentation()).getModelReadOnly();
        assertTrue(actual.toString(), expected.isIsomorphicWith(actual));
    }

    private static String file() throws Exception {
        Path p = Files.createTempFile("rdfa", ".html");
        p.toFile().deleteOnExit();
        return Files.writeString(p, PAGE).toUri().toString();
    }

    @Test
    public void versionSelectsRDFa10ByDefaultOr11() throws Exception {
        String page = file();
        // A request with no version argument is expected to behave exactly as version=1.0.
        assertParses(LITERAL, ACCESSOR, "operand=" + page, "base=http://ex.org/");
        assertParses(LITERAL, ACCESSOR, "operand=" + page, "base=http://ex.org/", "version=1.0");
        assertParses(LINK, ACCESSOR, "operand=" + page, "base=http://ex.org/", "version=1.1");
    }

    @Test
    public void anyOtherVersionFails() throws Exception {
        // Any version other than 1.0 or 1.1, here "1", is expected to fail with a message
        // beginning "Unsupported version". The lambda also wraps file(), so a failure there would
        // be caught too.
        Exception e = assertThrows(Exception.class, () -> assertParses("", ACCESSOR, "operand=" + file(), "version=1"));
        assertTrue(e.getMessage(), e.getMessage().startsWith("Unsupported version"));
    }

    @Test
    public void anHttpOperandIsItsOwnBase() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // PAGE is plain ASCII, so its char length equals the byte count the header declares.
            exchange.sendResponseHeaders(200, PAGE.length());
            exchange.getResponseBody().write(PAGE.getBytes());
            exchange.close();
        });
        server.start();
        try {
            String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // With no base argument, /doc resolves against the server root and x.html against the
            // page's folder a/. The x.html replacement runs first, because the later root
            // replacement would otherwise turn it into root+"x.html" and the first pattern would
            // no longer match.
            assertParses(LINK.replace("http://ex.org/x", root + "a/x").replace("http://ex.org/", root),
                    ACCESSOR, "operand=" + root + "a/page.html", "version=1.1");
        } finally {
            // stop(0) shuts the server down at once, even when the assertion above fails.
            server.stop(0);
        }
    }
}
