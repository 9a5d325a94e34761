/*
 * Formats Dags with LayoutFormatter and checks where each text box lands, as "text@x,y", with x
 * and y summed from the offsets of every enclosing box. The rtable tests also drive
 * RtableTemplate's static id translations, which persist from one layout to the next; the ids used
 * here differ from test to test.
 */
package com.tallezo.client.prettyprinter;

import static com.tallezo.client.dag.Dags.branch;
import static com.tallezo.client.dag.Dags.call;
import static com.tallezo.client.dag.Dags.leaf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallezo.client.dag.Dag;
import com.tallezo.client.prettyprinter.template.RtableTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LayoutFormatterTest {

    private static Dag integer(int value) {
        return leaf(Dag.INTPOS, Integer.toString(value));
    }

    private static Dag name(String name) {
        return leaf(Dag.NAME, name);
    }

    private static Dag rtableSummary(int id) {
        return call("rtable", integer(id), branch(Dag.TABLEREF, name("float"), branch(Dag.EXPSEQ, integer(8))),
                name("Matrix"), name("rectangular"), name("Fortran_order"), branch(Dag.LIST), integer(2),
                branch(Dag.RANGE, integer(1), integer(2)), branch(Dag.RANGE, integer(1), integer(3)));
    }

    /** The text boxes of the layout of the Dag, each as its text, '@' and its place. */
    private static List<String> layout(Dag dag) {
        List<String> texts = new ArrayList<String>();
        addTexts(new LayoutFormatter().format(dag), 0.0, 0.0, texts);
        return texts;
    }

    private static void addTexts(LayoutBox box, double left, double top, List<String> texts) {
        // Box offsets are relative to the parent, so the running x and y are passed down to the
        // children.
        double x = left + box.getX();
        double y = top + box.getY();
        // Only NotationLayoutBox boxes are recorded; other boxes only add their offsets.
        if (box instanceof NotationLayoutBox) {
            // The cast to int truncates fractional coordinates.
            texts.add(((NotationLayoutBox) box).getText() + "@" + (int) x + "," + (int) y);
        }
        for (int i = 0; i < box.numChildren(); i++) {
            addTexts(box.getChild(i), x, y, texts);
        }
    }

    @Test
    public void rtableSummaryIsABracketedStack() {
        // The "]" sits at x 23 because the widest lines, " Storage: rectangular " and " Order:
        // Fortran_order ", are 22 chars long and start at x 1, after the "[".
        assertEquals(Arrays.asList("[@0,0", " 2 x 3 Matrix @1,0", " Data Type: float[8] @1,1",
                " Storage: rectangular @1,2", " Order: Fortran_order @1,3", "]@23,0"), layout(rtableSummary(3)));
    }

    @Test
    public void matrixIsAGridAndVectorAColumn() {
        Dag matrix = call("rtable", integer(8), call("MATRIX",
                branch(Dag.LIST, integer(1), integer(22)), branch(Dag.LIST, integer(333), integer(4))));
        // Column 0 (1 and 333) is three wide from x 1, so the blank is at x 4 and column 1 at x 5;
        // column 1 (22 and 4) is two wide, which puts "]" at 7.
        assertEquals(Arrays.asList("[@0,0", "1@1,0", "333@1,1", " @4,0", "22@5,0", "4@5,1", "]@7,0"), layout(matrix));
        Dag vector = call("rtable", integer(9), call("VECTOR", name("x"), name("y")));
        assertEquals(Arrays.asList("[@0,0", "x@1,0", "y@1,1", "]@2,0"), layout(vector));
    }

    @Test
    public void unhandledRtableShowsItsText() {
        // An rtable call with only its id is laid out as its plain text.
        assertEquals(Arrays.asList("rtable(10)@0,0"), layout(call("rtable", integer(10))));
    }

    @Test
    public void divergenceAndGradientPutTheVectorInBrackets() {
        Dag divergence = call("Divergence", branch(Dag.LIST, name("x"), name("y"), name("z")));
        // The list becomes the single text "x, y, z", 7 wide from x 3, so "]" is at 10. The
        // two-character symbol puts "[" at 2, and the one-character one puts it at 1.
        assertEquals(Arrays.asList("\u2207\u00b7@0,0", "[@2,0", "x, y, z@3,0", "]@10,0"), layout(divergence));
        assertEquals(Arrays.asList("\u2207@0,0", "[@1,0", "f@2,0", "]@3,0"), layout(call("Gradient", name("f"))));
    }

    @Test
    public void rtableIdFollowsAClone() {
        Dag rtable = rtableSummary(7);
        // After a layout, adding a translation rewrites the id inside the Dag already laid out, so
        // 7 becomes 12.
        layout(rtable);
        RtableTemplate.addRTableTranslation(7, 12);
        assertEquals("12", rtable.getChild(1).getChild(0).getData());
        assertTrue(RtableTemplate.containsRTableID(12));
        assertEquals(12, RtableTemplate.getCorretedRTableID(7));
        // Releasing the new id removes it, so containsRTableID then gives false.
        RtableTemplate.release(12);
        assertFalse(RtableTemplate.containsRTableID(12));
    }

    @Test
    public void parkedClonesApplyInTurn() {
        // Translations added before any layout are applied one step per layout: the Dag with 20
        // becomes 21, not 22, and only a later Dag with 21 becomes 22.
        RtableTemplate.addRTableTranslation(20, 21);
        RtableTemplate.addRTableTranslation(21, 22);
        Dag original = rtableSummary(20);
        layout(original);
        assertEquals("21", original.getChild(1).getChild(0).getData());
        Dag clone = rtableSummary(21);
        layout(clone);
        assertEquals("22", clone.getChild(1).getChild(0).getData());
    }
}
