/*
 * Builds a bracketed box from three boxes placed side by side. It also holds arrange, the shared
 * helper that chains boxes with anchors and lays them out in a new DefaultLayoutBox. With one-unit
 * cells, brackets around a box of width w give a box of width w + 2.
 */
package com.tallezo.client.prettyprinter.template;

import com.tallezo.client.prettyprinter.DefaultLayoutBox;
import com.tallezo.client.prettyprinter.LayoutAnchor;
import com.tallezo.client.prettyprinter.LayoutBox;
import com.tallezo.client.prettyprinter.LayoutFormatter;
import com.tallezo.client.prettyprinter.LayoutVector;
import com.tallezo.client.prettyprinter.NotationLayoutBox;

/**
 * Puts a box between a pair of brackets. The brackets are given by number: 95 is the left vector
 * bracket '[' and 96 the right one ']'.
 * 
 */
public class BracketTemplate {

    /**
     * Returns the box between the left and right bracket boxes, side by side.
     */
    public static LayoutBox apply(LayoutFormatter formatter, LayoutBox box, int left, int right) {
        return arrange(LayoutVector.NORTHEAST, LayoutVector.NORTHWEST,
                createBracket(formatter, left), box, createBracket(formatter, right));
    }

    private static LayoutBox createBracket(LayoutFormatter formatter, int bracket) {
        // Any number other than 95 gives "]".
        return NotationLayoutBox.createCustomBox(formatter, (bracket == 95) ? "[" : "]");
    }

    /**
     * Lays the boxes out in a new box, each one's next point meeting the previous one's previous
     * point: NORTHEAST to NORTHWEST puts them side by side, SOUTHWEST to NORTHWEST stacks them.
     */
    static LayoutBox arrange(LayoutVector previous, LayoutVector next, LayoutBox... boxes) {
        LayoutBox result = new DefaultLayoutBox();
        // The first box gets no anchor and stays at the origin, and each later box is anchored to
        // the one before it.
        for (int i = 0; i < boxes.length; i++) {
            result.addChild(boxes[i]);
            if (i > 0) {
                result.addLayoutAnchor(new LayoutAnchor(i - 1, previous, i, next));
            }
        }
        // applyLayout runs once, after all anchors are added, so the new box's size covers every
        // child. For example, stacking heights 1 and 2 with SOUTHWEST to NORTHWEST gives height 3.
        result.applyLayout();
        return result;
    }
}
