/*
 * Lays out a matrix given as rows of entries. It builds one vertical stack per column, puts a
 * one-space box between neighbouring columns, sets the columns side by side and wraps the whole in
 * the bracket pair 95 and 96. Every row must have at least as many entries as the first, since the
 * column count comes from the first row only.
 */
package com.tallezo.client.prettyprinter.template;

import com.tallezo.client.dag.BranchDag;
import com.tallezo.client.dag.Dag;
import com.tallezo.client.prettyprinter.LayoutBox;
import com.tallezo.client.prettyprinter.LayoutFormatter;
import com.tallezo.client.prettyprinter.LayoutVector;
import com.tallezo.client.prettyprinter.NotationLayoutBox;

/**
 * Lays out the entries of a matrix in aligned rows and columns, inside the vector brackets.
 * 
 */
public class MatrixTemplate implements SpecialFunctionTemplate {

    /**
     * Lays out the rows, replacement, each a list with as many entries as the first: each column
     * is a stack of its entries, and the columns stand side by side with a blank between them.
     */
    public LayoutBox apply(LayoutFormatter formatter, Dag original, Dag[] replacement) {
        // An empty replacement gives 0 columns, so the slot array is empty and only the brackets
        // are laid out.
        int columnCount = (replacement.length > 0) ? ((BranchDag) replacement[0]).getChildrenAsArray().length : 0;
        // The even places hold the columns and the odd ones the blanks.
        LayoutBox[] columns = new LayoutBox[Math.max(0, 2 * columnCount - 1)];
        for (int j = 0; j < columns.length; j++) {
            if (j % 2 == 0) {
                LayoutBox[] entries = new LayoutBox[replacement.length];
                for (int i = 0; i < entries.length; i++) {
                    // Slot j holds column j / 2. For the rows [1, 22] and [333, 4], slots 0 and 2
                    // are columns 0 and 1, and the test places them at x 1 and 5, because column 0
                    // is three wide and the blank takes x 4.
                    entries[i] = formatter.format(replacement[i].getChild(j / 2));
                }
                columns[j] = BracketTemplate.arrange(LayoutVector.SOUTHWEST, LayoutVector.NORTHWEST, entries);
            } else {
                columns[j] = NotationLayoutBox.createCustomBox(formatter, " ");
            }
        }
        return BracketTemplate.apply(formatter,
                BracketTemplate.arrange(LayoutVector.NORTHEAST, LayoutVector.NORTHWEST, columns), 95, 96);
    }
}
