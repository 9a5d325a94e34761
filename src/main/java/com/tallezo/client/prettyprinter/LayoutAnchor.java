/*
 * Records one placement rule that LayoutBox.applyLayout reads directly through the package-level
 * fields.
 */
package com.tallezo.client.prettyprinter;

/**
 * Joins two children of a box: applyLayout moves the second child so that its vector point
 * meets the vector point of the first.
 * 
 */
public class LayoutAnchor {

    /**
     * An index into the parent box's child list, as are the other child fields; an index out of
     * range fails only in applyLayout.
     */
    final int firstChild;

    final LayoutVector firstVector;

    final int secondChild;

    final LayoutVector secondVector;

    /**
     * Creates an anchor between the children at the two indices.
     */
    public LayoutAnchor(int firstChild, LayoutVector firstVector, int secondChild, LayoutVector secondVector) {
        this.firstChild = firstChild;
        this.firstVector = firstVector;
        this.secondChild = secondChild;
        this.secondVector = secondVector;
    }
}
