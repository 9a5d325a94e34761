/*
 * Forms a tree of laid-out boxes, each with a position in its parent and a size. Children are
 * added in order, anchors tie pairs of them together, and applyLayout then places the children and
 * takes their bounds as the box's size. Leaf boxes keep the size given at construction. Positions
 * stay relative, so a reader sums offsets down the tree.
 */
package com.tallezo.client.prettyprinter;

import com.tallezo.client.prettyprinter.selection.SelectionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A box of a laid out result: its place in its parent, its size, and the children that its
 * anchors place. Drawing it is the caller's part.
 * 
 */
public abstract class LayoutBox {

    private List<LayoutBox> children = new ArrayList<LayoutBox>();

    private List<LayoutAnchor> anchors = new ArrayList<LayoutAnchor>();

    /**
     * Set only through the parent's applyLayout, so a box not placed by an anchor stays at 0, 0
     * before the parent shifts it.
     */
    private double x = 0.0;

    private double y = 0.0;

    /**
     * Comes from the constructor and is replaced by applyLayout for a box that has children.
     */
    private double width;

    private double height;

    private double baseline = 0.0;

    private SelectionData selectionData = null;

    /**
     * Creates a box of the given size at the origin of its parent.
     */
    protected LayoutBox(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Adds a child after the others.
     */
    public void addChild(LayoutBox child) {
        children.add(child);
    }

    /**
     * Returns the child at the index.
     */
    public LayoutBox getChild(int index) {
        return children.get(index);
    }

    /**
     * Returns the number of children.
     */
    public int numChildren() {
        return children.size();
    }

    /**
     * Adds an anchor for applyLayout.
     */
    public void addLayoutAnchor(LayoutAnchor anchor) {
        anchors.add(anchor);
    }

    /**
     * Places the children: the first stays where it is and, anchor by anchor, the anchor's second
     * child is moved so that its vector point meets the first child's. The box then takes the size
     * of its children's bounds, with the top-left one at 0, 0.
     */
    public void applyLayout() {
        // Anchors run in the order added, so a first child must already be placed by an earlier
        // anchor or be left where it is. For example, widths 1 and 3 joined NORTHEAST to NORTHWEST
        // put the second at x = 0 + 1·1 − 0·3 = 1.
        for (LayoutAnchor anchor : anchors) {
            LayoutBox first = children.get(anchor.firstChild);
            LayoutBox second = children.get(anchor.secondChild);
            second.x = first.x + anchor.firstVector.x * first.width - anchor.secondVector.x * second.width;
            second.y = first.y + anchor.firstVector.y * first.height - anchor.secondVector.y * second.height;
        }

        // A box with no children ends at zero size.
        width = 0.0;
        height = 0.0;
        if (!children.isEmpty()) {
            double left = Double.POSITIVE_INFINITY;
            double top = Double.POSITIVE_INFINITY;
            double right = Double.NEGATIVE_INFINITY;
            double bottom = Double.NEGATIVE_INFINITY;
            for (LayoutBox child : children) {
                left = Math.min(left, child.x);
                top = Math.min(top, child.y);
                right = Math.max(right, child.x + child.width);
                bottom = Math.max(bottom, child.y + child.height);
            }
            // Shifts every child so the bounds start at 0, 0. For the example above, left is 0 and
            // right is 4, giving width 4 and height 1; a child moved up or left into negative
            // space is brought back this way.
            for (LayoutBox child : children) {
                child.x -= left;
                child.y -= top;
            }
            width = right - left;
            height = bottom - top;
        }
    }

    /**
     * Returns the left edge, in the parent.
     */
    public double getX() {
        return x;
    }

    /**
     * Returns the top edge, in the parent.
     */
    public double getY() {
        return y;
    }

    /**
     * Returns the width.
     */
    public double getWidth() {
        return width;
    }

    /**
     * Returns the height.
     */
    public double getHeight() {
        return height;
    }

    /**
     * Returns the distance of the baseline from the top.
     */
    public double getBaseline() {
        return baseline;
    }

    /**
     * Sets the distance of the baseline from the top.
     */
    public void setBaseline(double baseline) {
        this.baseline = baseline;
    }

    /**
     * Sets how the box is selected.
     */
    public void setSelectionData(SelectionData selectionData) {
        this.selectionData = selectionData;
    }
}
