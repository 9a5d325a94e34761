/*
 * Holds the only text in a layout tree and is built only through createCustomBox.
 */
package com.tallezo.client.prettyprinter;

/**
 * A leaf box that shows a line of text.
 * 
 */
public class NotationLayoutBox extends LayoutBox {

    private String text;

    private NotationLayoutBox(String text, double width, double height) {
        super(width, height);
        this.text = text;
    }

    /**
     * Returns a box that shows the text, as wide as the text in the formatter's character cells
     * and one cell high.
     */
    public static LayoutBox createCustomBox(LayoutFormatter formatter, String text) {
        // With the default one-unit cells, "x + y" gives a box 5 wide and 1 high.
        return new NotationLayoutBox(text, text.length() * formatter.getCellWidth(), formatter.getCellHeight());
    }

    /**
     * Returns the text shown.
     */
    public String getText() {
        return text;
    }
}
