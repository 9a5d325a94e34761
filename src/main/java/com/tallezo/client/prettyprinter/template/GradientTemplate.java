/*
 * Lays out a one-argument call as a symbol followed by the argument inside the bracket pair 95 and
 * 96, set side by side. A list argument is first rebuilt as an expression sequence, so its entries
 * print comma-separated, as "x, y, z" does in LayoutFormatterTest.
 */
package com.tallezo.client.prettyprinter.template;

import com.tallezo.client.dag.BranchDag;
import com.tallezo.client.dag.Dag;
import com.tallezo.client.dag.ExpseqDagFactory;
import com.tallezo.client.prettyprinter.LayoutBox;
import com.tallezo.client.prettyprinter.LayoutFormatter;
import com.tallezo.client.prettyprinter.LayoutVector;
import com.tallezo.client.prettyprinter.NotationLayoutBox;

/**
 * This template will format a gradient expression so that it contains the standard gradient
 * symbol and vector as argument. The vector argument will be surrounded by the standard
 * VectorBracket pair, whether it is in the input expression or not.
 * 
 */
public class GradientTemplate implements SpecialFunctionTemplate {

    /**
     * Returns the type tag of the operator; 87 is the gradient keyword.
     */
    public int getType() {
        return 87;
    }

    /**
     * Lays out the operator symbol that getType names (the divergence tag 88 gives its own)
     * followed by the vector argument, replacement[0], inside 95 and 96. A list argument puts its
     * entries inside the pair; any other argument is laid out whole inside it. Returns null when
     * there is no argument.
     */
    public LayoutBox apply(LayoutFormatter formatter, Dag original, Dag[] replacement) {
        LayoutBox result = null;
        if (replacement.length > 0) {
            Dag vector = replacement[0];
            if (vector.getType() == Dag.LIST) {
                vector = ExpseqDagFactory.createExpseqDag(((BranchDag) vector).getChildrenAsArray());
            }
            // getType is called virtually, so an override returning 88 gets the two-character
            // symbol; with the 87 above, the symbol is one character.
            String symbol = (getType() == 88) ? "\u2207\u00b7" : "\u2207";
            // Each box goes to the right of the one before: in the tests the "[" follows the
            // two-character symbol at x 2.
            result = BracketTemplate.arrange(LayoutVector.NORTHEAST, LayoutVector.NORTHWEST,
                    NotationLayoutBox.createCustomBox(formatter, symbol),
                    BracketTemplate.apply(formatter, formatter.format(vector), 95, 96));
        }
        return result;
    }
}
