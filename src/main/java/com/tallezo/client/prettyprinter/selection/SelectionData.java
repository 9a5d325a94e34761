/*
 * Holds selection details for a laid-out box: a kind number, a west-to-east array of boxes and a
 * north-to-south index order.
 */
package com.tallezo.client.prettyprinter.selection;

import com.tallezo.client.prettyprinter.LayoutBox;

/**
 * How a laid out box is selected: its kind, the boxes that selection steps through from west to
 * east, and the order in which it steps from north to south.
 * 
 */
public class SelectionData {

    private int selectionType;

    private LayoutBox[] standardEastWestArray = null;

    private int[] traversalNorthSouth = null;

    /**
     * Creates selection data of the given kind.
     */
    public SelectionData(int selectionType) {
        this.selectionType = selectionType;
    }

    /**
     * Takes the box's children, in their order, as the boxes stepped through from west to east.
     */
    public void setStandardEastWestArray(LayoutBox box) {
        // Copies the children as they are at this call, so children added later are not included;
        // a box with no children gives an empty array.
        standardEastWestArray = new LayoutBox[box.numChildren()];
        for (int i = 0; i < standardEastWestArray.length; i++) {
            standardEastWestArray[i] = box.getChild(i);
        }
    }

    /**
     * Sets the indices of the boxes in the order stepped through from north to south.
     */
    public void setTraversalNorthSouth(int[] traversalNorthSouth) {
        // The array is kept as passed, not copied.
        this.traversalNorthSouth = traversalNorthSouth;
    }
}
