/*
 * Static helpers that each build a new GraphImpl from the statements of one or two graphs, for
 * copying and for union, intersection and symmetric difference; none of them adds to its inputs.
 */
package org.dorvitor.rdf.sesame.util;

import java.util.Iterator;

import org.openrdf.model.Graph;
import org.openrdf.model.Statement;
import org.openrdf.model.impl.GraphImpl;

public class SesameUtils {
    /**
     * Adds the same statement references to a new graph, so later adds or removes on either graph
     * leave the other unchanged.
     */
    public static Graph safeDeepClone(Graph aModel) {
        Graph clone = new GraphImpl();
        Iterator<Statement> iterator = aModel.iterator(); 
        while(iterator.hasNext()) {
            Statement statement = iterator.next();
            clone.add(statement);
        }
        return clone;
    }

    public static Graph union(Graph m1, Graph m2) {
        Graph result = safeDeepClone(m1);
        Iterator<Statement> iterator = m2.iterator(); 
        while(iterator.hasNext()) {
            Statement s = iterator.next();
            // Example: m1 {a,b} and m2 {b,c} give {a,b,c}; the contains check stops b from being
            // added twice.
            if (!result.contains(s)) result.add(s);
        }
        return result;
    }
    
    public static Graph intersection(Graph m1, Graph m2) {
        Iterator<Statement> iterator;
        Graph result = new GraphImpl();
        iterator = m1.iterator();
        while(iterator.hasNext()) {
            Statement s = iterator.next();
            // Keeps the m1 statements that m2 also holds, so {a,b} and {b,c} give {b}.
            if (m2.contains(s)) result.add(s);
        }
        return result;
    }
    
    /**
     * Statements contained in exactly one of the two graphs.
     */
    public static Graph difference(Graph m1, Graph m2) {
        // Example: {a,b} and {b,c} give {a,c}; each pass checks against the other input graph, not
        // against result.
        Iterator<Statement> iterator;
        Graph result = new GraphImpl();
        iterator = m1.iterator();
        while(iterator.hasNext()) {
            Statement s = iterator.next();
            if (!m2.contains(s)) result.add(s);
        }
        iterator = m2.iterator();
        while(iterator.hasNext()) {
            Statement s = iterator.next();
            if (!m1.contains(s)) result.add(s);
        }
        return result;
    }
}
