package com.tallezo.client.prettyprinter.template;

import com.tallezo.client.dag.Dag;
import com.tallezo.client.prettyprinter.LayoutBox;
import com.tallezo.client.prettyprinter.LayoutFormatter;

/**
 * Lays out a call of one function in a form of its own.
 * 
 */
public interface SpecialFunctionTemplate {

    /**
     * Lays out the call.
     * 
     * @param formatter the formatter that lays out the parts
     * @param original the function call
     * @param replacement its arguments
     * @return the box, or null if the call is not in a form the template handles
     */
    LayoutBox apply(LayoutFormatter formatter, Dag original, Dag[] replacement);
}
