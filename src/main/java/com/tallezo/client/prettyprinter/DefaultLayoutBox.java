/*
 * A box with no content of its own: it starts at zero size, and applyLayout sizes it from its
 * children's bounds.
 */
package com.tallezo.client.prettyprinter;

/**
 * The plain container box: it shows nothing itself and takes its size from its children.
 * 
 */
public class DefaultLayoutBox extends LayoutBox {

    /**
     * Creates an empty box.
     */
    public DefaultLayoutBox() {
        super(0.0, 0.0);
    }
}
