/*
 * Holds one Charset and converts in two steps. fromUnicode encodes text with it and reads the
 * bytes back as ISO-8859-1, giving a string of one char per byte, and toUnicode reverses both
 * steps. The static helpers escape and unescape the five XML characters, and callers such as
 * StringToolsJapanese apply them around the conversions. Subclasses only choose the charset name.
 */
package com.tallezo.util.encoder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Converts Unicode text to and from the bytes of one charset. The bytes are held in a String, one
 * char per byte (the ISO-8859-1 reading of the bytes).
 */
public abstract class AbstractStringEncoder {
    /**
     * Set once in the constructor and never changed afterwards.
     */
    private final Charset charset;

    /**
     * Creates an encoder for the given charset.
     *
     * @param charsetName the name of a charset the JDK supports.
     */
    protected AbstractStringEncoder(String charsetName) {
        // Charset.forName throws IllegalCharsetNameException or UnsupportedCharsetException for a
        // bad or unsupported name, so a subclass fails at construction rather than at first use.
        charset = Charset.forName(charsetName);
    }

    /**
     * Encodes Unicode text in this encoder's charset.
     *
     * @param str the text to encode.
     * @return the encoded bytes, one char per byte.
     */
    public String fromUnicode(String str) {
        // ISO-8859-1 maps every byte value 0 to 255 to the char with that code, so no byte is
        // lost; characters the charset cannot map become its replacement bytes.
        return new String(str.getBytes(charset), StandardCharsets.ISO_8859_1);
    }

    /**
     * Decodes text produced by {@link #fromUnicode(String)} back to Unicode.
     *
     * @param str the encoded bytes, one char per byte.
     * @return the decoded text.
     */
    public String toUnicode(String str) {
        // Chars above U+00FF have no ISO-8859-1 byte and turn into '?', so str must hold only
        // chars up to U+00FF, as fromUnicode's output does.
        return new String(str.getBytes(StandardCharsets.ISO_8859_1), charset);
    }

    /**
     * Escapes the five XML special characters as entities.
     *
     * @param str the text to escape.
     * @return the text with &amp;, &lt;, &gt;, &quot; and &apos; in place of the characters.
     */
    public static String xmlEncode(String str) {
        // '&' goes first so the '&' of the other entities is not escaped again.
        return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Turns the five XML entities back into their characters, the reverse of
     * {@link #xmlEncode(String)}.
     *
     * @param str the escaped text.
     * @return the unescaped text.
     */
    public static String xmlDecode(String str) {
        // "&amp;" goes last so that "&amp;lt;" gives "&lt;" rather than "<".
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
