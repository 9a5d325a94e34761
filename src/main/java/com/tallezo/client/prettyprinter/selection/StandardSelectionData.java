/*
 * Adds nothing to SelectionData beyond passing the kind number to it.
 */
package com.tallezo.client.prettyprinter.selection;

/**
 * The selection data of a single box.
 * 
 */
public class StandardSelectionData extends SelectionData {

    /**
     * Creates selection data of the given kind.
     */
    public StandardSelectionData(int selectionType) {
        super(selectionType);
    }
}
