/*
 * Tests the Sesame accessors: parsing each RDF syntax against a base, serializing back with a MIME
 * type, the union, intersection and difference operations, the empty-model accessor, and the copy
 * rules of SesameModelRepresentation. Parsing and serializing go through Runner, which chains
 * requests so that "operand=#1" passes the first response to the serializer. The set and
 * empty-model tests call onSource directly through source(), which wraps the given representations
 * as earlier responses. Results are compared as sets of statements, so order does not matter.
 */
package org.dorvitor.rdf.sesame.endpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dorvitor.layer0.representation.IReadableBinaryStreamRepresentation;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.rdf.sesame.rep.IRepSesameModel;
import org.dorvitor.rdf.sesame.rep.SesameModelRepresentation;
import org.dorvitor.stubs.RequestContext;
import org.dorvitor.stubs.Response;
import org.dorvitor.stubs.Runner;
import org.junit.Test;
import org.openrdf.model.Graph;
import org.openrdf.model.Statement;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.GraphImpl;
import org.openrdf.model.impl.ValueFactoryImpl;

public class SesameAccessorsTest {

    private static final String PARSER = RDFParserAccessor.class.getName();
    private static final String BASE = "base=http://base.org/";
    private static final String TURTLE = "<http://ex.org/a> <http://ex.org/p> <rel> .\n<http://ex.org/b> <http://ex.org/p> <rel> .\n";
    private static final Statement A = statement("a"), B = statement("b"), C = statement("c");

    private static Statement statement(String aName) {
        ValueFactory vf = ValueFactoryImpl.getInstance();
        return vf.createStatement(vf.createURI("http://ex.org/" + aName), vf.createURI("http://ex.org/p"), vf.createURI("http://base.org/rel"));
    }

    /**
     * Returns the whole operand argument, not just the URI, pointing at a temporary file that is
     * deleted at JVM exit.
     */
    private static String file(String aText) throws Exception {
        Path p = Files.createTempFile("rdf", null);
        p.toFile().deleteOnExit();
        return "operand=" + Files.writeString(p, aText).toUri();
    }

    /**
     * Copies the graph into a set so comparisons ignore order; a representation that is not an
     * IRepSesameModel fails the cast.
     */
    private static Set<Statement> statements(Object aRepresentation) {
        return new HashSet<Statement>(((IRepSesameModel) aRepresentation).getModelReadOnly());
    }

    /**
     * The activeType is sRDFParse followed by the syntax name, for example sRDFParseTURTLE.
     */
    private static Set<Statement> parse(String aType, String aText) throws Exception {
        return statements(Runner.run(PARSER, "activeType=sRDFParse" + aType, file(aText), BASE).getRepresentation());
    }

    /**
     * Each aEarlier value is wrapped in a Response, so arguments "#1" and "#2" name them in order.
     * The method returns the representation of the response the accessor created.
     */
    private static Object source(StandardAccessorImpl aAccessor, Map<String, String> aArguments, Object... aEarlier) throws Exception {
        List<Response> earlier = new ArrayList<Response>();
        for (Object rep : aEarlier) earlier.add(new Response(rep));
        RequestContext context = new RequestContext(aArguments, earlier);
        aAccessor.onSource(context);
        return context.getResponse().getRepresentation();
    }

    @Test
    public void parsesEachTypeAgainstTheBase() throws Exception {
        Set<Statement> ab = Set.of(A, B);
        assertEquals(ab, parse("TURTLE", TURTLE));
        assertEquals(ab, parse("N3", TURTLE));
        // N-Triples allows only absolute IRIs, so the object is written out in full here.
        assertEquals(ab, parse("N-TRIPLE", TURTLE.replace("<rel>", "<http://base.org/rel>")));
        assertEquals(ab, parse("XML", "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:ex=\"http://ex.org/\">"
                + "<rdf:Description rdf:about=\"http://ex.org/a\"><ex:p rdf:resource=\"rel\"/></rdf:Description>"
                + "<rdf:Description rdf:about=\"http://ex.org/b\"><ex:p rdf:resource=\"rel\"/></rdf:Description></rdf:RDF>"));
        // RDFA is expected to be rejected with exactly this message rather than parsed.
        Exception e = assertThrows(Exception.class, () -> parse("RDFA", TURTLE));
        assertEquals("Parser Not implemented", e.getMessage());
    }

    @Test
    public void serializesEachTypeWithItsMimeType() throws Exception {
        // Each row pairs a syntax with the MIME type its serialized response must carry; for
        // example, N-TRIPLE is expected as text/plain.
        String[][] cases = {{"XML", "application/rdf+xml"}, {"N3", "text/rdf+n3"}, {"N-TRIPLE", "text/plain"}, {"TURTLE", "text/turtle"}};
        for (String[] c : cases) {
            // Two requests in one run: parse the Turtle file, then serialize the first response,
            // referred to as #1.
            Response r = Runner.run(PARSER, "activeType=sRDFParseTURTLE", file(TURTLE), BASE,
                    "--", RDFSerializerAccessor.class.getName(), "activeType=sRDFSerialize" + c[0], "operand=#1");
            assertEquals(c[1], r.getMimeType());
            byte[] bytes = ((IReadableBinaryStreamRepresentation) r.getRepresentation()).getInputStream().readAllBytes();
            // Reparsing the bytes with the same syntax closes the round trip, and c[0] names the
            // syntax in a failure message.
            assertEquals(c[0], Set.of(A, B), parse(c[0], new String(bytes, "UTF-8")));
        }
    }

    @Test
    public void setOperationsLeaveTheirInputsAsTheyWere() throws Exception {
        SesameModelRepresentation m1 = new SesameModelRepresentation(new GraphImpl(Arrays.asList(A, B)));
        SesameModelRepresentation m2 = new SesameModelRepresentation(new GraphImpl(Arrays.asList(B, C)));
        ModelSetOperationsAccessor accessor = new ModelSetOperationsAccessor();
        // Difference is expected to be symmetric: {A,B} and {B,C} give {A,C}, not just {A}.
        Map<String, Set<Statement>> cases = Map.of("sRDFModelUnion", Set.of(A, B, C),
                "sRDFModelIntersection", Set.of(B), "sRDFModelDifference", Set.of(A, C));
        for (Map.Entry<String, Set<Statement>> c : cases.entrySet()) {
            Object result = source(accessor, Map.of("activeType", c.getKey(), "model1", "#1", "model2", "#2"), m1, m2);
            assertEquals(c.getKey(), c.getValue(), statements(result));
        }
        // Both inputs must still hold their original statements after all three operations, so no
        // operation may change the models it is handed.
        assertEquals(Set.of(A, B), statements(m1));
        assertEquals(Set.of(B, C), statements(m2));
    }

    @Test
    public void emptyModelIsNewForEachRequest() throws Exception {
        EmptyModelAccessor accessor = new EmptyModelAccessor();
        Graph first = ((IRepSesameModel) source(accessor, Map.of())).getModelReadOnly();
        assertEquals(Set.of(), new HashSet<Statement>(first));
        // Each request must get a new graph, since a shared one would carry statements from one
        // request into the next.
        assertNotSame(first, ((IRepSesameModel) source(accessor, Map.of())).getModelReadOnly());
    }

    @Test
    public void getModelIsACopy() {
        Graph graph = new GraphImpl(Arrays.asList(A));
        SesameModelRepresentation rep = new SesameModelRepresentation(graph);
        // getModel is expected to return a copy. Adding B to it leaves the held graph, still the
        // same object that was passed in, with only A.
        rep.getModel().add(B);
        assertSame(graph, rep.getModelReadOnly());
        assertEquals(Set.of(A), statements(rep));
    }
}
