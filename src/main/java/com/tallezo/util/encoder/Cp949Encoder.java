/*
 * Picks the JDK charset x-windows-949 for the shared encode and decode steps.
 */
package com.tallezo.util.encoder;

/**
 * Converts Unicode text to and from its bytes in the Korean code page 949.
 */
public class Cp949Encoder extends AbstractStringEncoder {
    /**
     * Creates a code page 949 encoder.
     */
    public Cp949Encoder() {
        super("x-windows-949");
    }
}
