/*
 * Reads NUL-terminated text from the kernel's byte stream, one char per byte.
 */
package com.tallezo.client;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for reading the messages that the kernel writes.
 * 
 */
public class KernelUtil {

    /**
     * Reads the bytes up to and including the next NUL, one char per byte (ISO-8859-1).
     * 
     * @throws EOFException if the stream ends before a NUL.
     */
    public static char[] readText(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int b;
        do {
            b = in.read();
            if (b < 0) {
                throw new EOFException("The stream ended before the end of the text");
            }
            // The NUL itself is written before the loop test, so the result always ends with it
            // and has at least one char; readDotm drops it.
            text.write(b);
        } while (b != 0);
        // ISO-8859-1 maps each byte 0–255 to the char of the same value, so no byte is rejected or
        // merged.
        return text.toString("ISO-8859-1").toCharArray();
    }
}
