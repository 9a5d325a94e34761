/*
 * Chooses how a Dag is drawn. Function calls whose name is in the static template map go to that
 * template, which gets the formatter so it can format arguments and read the cell size. Anything
 * else, or a call whose template returns null, becomes one NotationLayoutBox of its lPrint text.
 * With one-unit cells, layout sizes count chars and lines.
 */
package com.tallezo.client.prettyprinter;

import com.tallezo.client.dag.BranchDag;
import com.tallezo.client.dag.Dag;
import com.tallezo.client.dag.DagBuilder;
import com.tallezo.client.prettyprinter.template.DivergenceTemplate;
import com.tallezo.client.prettyprinter.template.GradientTemplate;
import com.tallezo.client.prettyprinter.template.RtableTemplate;
import com.tallezo.client.prettyprinter.template.SpecialFunctionTemplate;

import java.util.HashMap;

/**
 * Lays out a Dag for display. A fixed character cell stands in for font metrics.
 * 
 */
public class LayoutFormatter {

    /**
     * Maps each function name that has a template to it.
     */
    private static HashMap<String, SpecialFunctionTemplate> templates = new HashMap<String, SpecialFunctionTemplate>();

    static {
        templates.put("rtable", new RtableTemplate());
        templates.put("Gradient", new GradientTemplate());
        templates.put("Divergence", new DivergenceTemplate());
    }

    /**
     * Creates a formatter.
     */
    public LayoutFormatter() {
    }

    /**
     * Returns the width of a character cell.
     */
    public double getCellWidth() {
        // A one-unit cell makes a text box's width equal to its char count.
        return 1.0;
    }

    /**
     * Returns the height of a character cell.
     */
    public double getCellHeight() {
        return 1.0;
    }

    /**
     * Lays out the Dag. A function call whose name has a template is laid out by that template,
     * given the call and its arguments; when the template returns null, and for every other Dag,
     * the result is a box of its lPrint text.
     */
    public LayoutBox format(Dag dag) {
        LayoutBox box = null;
        if (dag.getType() == Dag.FUNCTION) {
            // Reads child 0 as the function name. Child 1 is then cast to BranchDag, so a FUNCTION
            // whose child 1 is a leaf fails here.
            SpecialFunctionTemplate template = templates.get(dag.getChild(0).getData());
            if (template != null) {
                box = template.apply(this, dag, ((BranchDag) dag.getChild(1)).getChildrenAsArray());
            }
        }
        // For example, a call f(a) with no template becomes a text box 4 wide and 1 high.
        if (box == null) {
            box = NotationLayoutBox.createCustomBox(this, DagBuilder.lPrint(dag));
        }
        return box;
    }
}
