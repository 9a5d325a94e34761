/*
 * Picks UTF-8, which every Java platform supports, for the shared encode and decode steps.
 */
package com.tallezo.util.encoder;

/**
 * Converts Unicode text to and from its UTF-8 bytes.
 */
public class UTF8Encoder extends AbstractStringEncoder {
    /**
     * Creates a UTF-8 encoder.
     */
    public UTF8Encoder() {
        super("UTF-8");
    }
}
