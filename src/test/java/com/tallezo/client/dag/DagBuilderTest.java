/*
 * Checks DagBuilder on one expression that mixes a negative and a positive integer, a name, a
 * string, a range, lists and a table reference. It checks the one-line printed form, that the DotM
 * text parses back to the same DotM and print, and that malformed DotM text is refused.
 */
package com.tallezo.client.dag;

import static com.tallezo.client.dag.Dags.branch;
import static com.tallezo.client.dag.Dags.call;
import static com.tallezo.client.dag.Dags.leaf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DagBuilderTest {

    /**
     * The string "a:1(b)" holds ':' and '(', characters that also appear in the DotM samples
     * below, so the round trip shows they survive inside data; the empty list covers a branch with
     * no children.
     */
    private static final Dag EXPRESSION = call("f", leaf(Dag.INTNEG, "5"), leaf(Dag.INTPOS, "42"),
            leaf(Dag.NAME, "x"), leaf(Dag.STRING, "a:1(b)"),
            branch(Dag.RANGE, leaf(Dag.INTPOS, "1"), leaf(Dag.INTPOS, "3")),
            branch(Dag.LIST, leaf(Dag.NAME, "a"), leaf(Dag.NAME, "b")), branch(Dag.LIST),
            branch(Dag.TABLEREF, leaf(Dag.NAME, "float"), branch(Dag.EXPSEQ, leaf(Dag.INTPOS, "8"))));

    @Test
    public void lPrintGivesOneLineOfText() {
        assertEquals("f(-5, 42, x, \"a:1(b)\", 1..3, [a, b], [], float[8])", DagBuilder.lPrint(EXPRESSION));
    }

    @Test
    public void parseDotmGivesTheDagBack() {
        String dotm = DagBuilder.createDotm(EXPRESSION);
        Dag parsed = DagBuilder.parseDotm(dotm);
        // The Dags are compared through their DotM and printed text rather than by equality.
        assertEquals(dotm, DagBuilder.createDotm(parsed));
        assertEquals(DagBuilder.lPrint(EXPRESSION), DagBuilder.lPrint(parsed));
    }

    @Test
    public void malformedDotmIsRefused() {
        for (String dotm : new String[] {"", "x", "8:5:abc", "8;1:a", "29(2)8:1:a", "8:1:ab", "29(1"}) {
            // Passing the input as the message makes a failure name the string that was not
            // refused.
            assertThrows(dotm, IllegalArgumentException.class, () -> DagBuilder.parseDotm(dotm));
        }
    }
}
