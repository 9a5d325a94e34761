/*
 * Stacks each argument's layout under the one before, in argument order, and wraps the stack in
 * the bracket pair 95 and 96, the pair MatrixTemplate also uses. With no arguments the brackets
 * enclose an empty stack.
 */
package com.tallezo.client.prettyprinter.template;

import com.tallezo.client.dag.Dag;
import com.tallezo.client.prettyprinter.LayoutBox;
import com.tallezo.client.prettyprinter.LayoutFormatter;
import com.tallezo.client.prettyprinter.LayoutVector;

/**
 * Lays out the entries of a vector in one column, inside the vector brackets.
 * 
 */
public class VectorTemplate implements SpecialFunctionTemplate {

    /**
     * Stacks the entries, replacement, each laid out by the formatter, inside 95 and 96.
     */
    public LayoutBox apply(LayoutFormatter formatter, Dag original, Dag[] replacement) {
        LayoutBox[] entries = new LayoutBox[replacement.length];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = formatter.format(replacement[i]);
        }
        // Each entry goes under the last, left-aligned: x and y land at (1,0) and (1,1) in
        // LayoutFormatterTest.
        return BracketTemplate.apply(formatter,
                BracketTemplate.arrange(LayoutVector.SOUTHWEST, LayoutVector.NORTHWEST, entries), 95, 96);
    }
}
