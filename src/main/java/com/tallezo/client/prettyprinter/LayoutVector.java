/*
 * Names the four corners that LayoutAnchor joins.
 */
package com.tallezo.client.prettyprinter;

/**
 * A corner point of a box, as fractions of its width and height from its top-left corner.
 * 
 */
public enum LayoutVector {

    /** The top-left corner. */
    NORTHWEST(0.0, 0.0),

    /** The top-right corner. */
    NORTHEAST(1.0, 0.0),

    /** The bottom-left corner. */
    SOUTHWEST(0.0, 1.0),

    /** The bottom-right corner. */
    SOUTHEAST(1.0, 1.0);

    /**
     * A fraction, not a distance; applyLayout multiplies it by the box's width or height.
     */
    final double x;

    final double y;

    LayoutVector(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
