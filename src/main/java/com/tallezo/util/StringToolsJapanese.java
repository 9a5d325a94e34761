/*
 * Holds the English and Japanese names of the Mincho and Gothic fonts and of their proportional
 * forms, and tests text and font names against them. It also converts text to and from Shift_JIS
 * through one shared encoder. Encoding turns the text into its bytes, one char each, and then
 * optionally escapes the five XML characters. Decoding undoes the escaping first and only then
 * turns the bytes back into text.
 */
package com.tallezo.util;

import com.tallezo.util.encoder.AbstractStringEncoder;

/**
 * String utility methods for Japanese: font names, detection of Japanese text and Shift_JIS
 * conversion.
 */
public class StringToolsJapanese {
    /** English name of the Mincho font. */
    public static final String MINCHO_FONT_NAME = "MS Mincho";

    /** Japanese name of the Mincho font. */
    public static final String MINCHO_ALTERNATE_NAME = "\uff2d\uff33 \u660e\u671d";

    /** English name of the proportional Mincho font. */
    public static final String PMINCHO_FONT_NAME = "MS PMincho";

    /** Japanese name of the proportional Mincho font. */
    public static final String PMINCHO_ALTERNATE_NAME = "\uff2d\uff33 \uff30\u660e\u671d";

    /** English name of the Gothic font. */
    public static final String GOTHIC_FONT_NAME = "MS Gothic";

    /** Japanese name of the Gothic font. */
    public static final String GOTHIC_ALTERNATE_NAME = "\uff2d\uff33 \u30b4\u30b7\u30c3\u30af";

    /** English name of the proportional Gothic font. */
    public static final String PGOTHIC_FONT_NAME = "MS PGothic";

    /** Japanese name of the proportional Gothic font. */
    public static final String PGOTHIC_ALTERNATE_NAME = "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af";

    // Stateless, so one instance serves every call.
    private static final AbstractStringEncoder SHIFT_JIS_ENCODER = new AbstractStringEncoder("Shift_JIS") {};

    /**
     * Checks whether a string holds a hiragana, a katakana or a CJK ideograph.
     *
     * @param str the text to check.
     * @return true if any character of the text is Japanese.
     */
    public static boolean isJapaneseText(String str) {
        // Returns at the first match; an empty string gives false, and a null one throws at
        // str.length().
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Both character tests belong to StringTools; Latin letters pass neither.
            if (StringTools.isJapaneseHiraganaOrKatakana(c) || StringTools.isSharedCJKIdeograph(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether a font name is one of the Mincho or Gothic fonts, in English or Japanese.
     *
     * @param name the font name.
     * @param usePSmall whether the proportional (P) fonts count as well.
     * @return true if the name is one of those fonts.
     */
    public static boolean isJapaneseFont(String name, boolean usePSmall) {
        // The constants are the receivers of equals, so a null name gives false. The proportional
        // names count only when usePSmall is true, so "MS PGothic" with false gives false.
        return MINCHO_FONT_NAME.equals(name) || MINCHO_ALTERNATE_NAME.equals(name)
                || GOTHIC_FONT_NAME.equals(name) || GOTHIC_ALTERNATE_NAME.equals(name)
                || (usePSmall && (PMINCHO_FONT_NAME.equals(name) || PMINCHO_ALTERNATE_NAME.equals(name)
                        || PGOTHIC_FONT_NAME.equals(name) || PGOTHIC_ALTERNATE_NAME.equals(name)));
    }

    /**
     * Encodes a string in Shift_JIS, one char per byte, optionally escaped for XML.
     *
     * @param str the text to encode.
     * @param escapeForXML whether to escape the XML special characters after encoding.
     * @return the encoded text.
     */
    public static String shiftJISEncode(String str, boolean escapeForXML) {
        // Characters Shift_JIS cannot represent become the charset's replacement bytes, as
        // String.getBytes does with a Charset.
        String result = SHIFT_JIS_ENCODER.fromUnicode(str);
        // Escaping runs after encoding, on the one-char-per-byte string, so the entities stay
        // plain ASCII bytes.
        return escapeForXML ? AbstractStringEncoder.xmlEncode(result) : result;
    }

    /**
     * Decodes XML-escaped Shift_JIS text, one char per byte, into Unicode.
     *
     * @param str the encoded text.
     * @return the decoded text.
     */
    public static String shiftJISDecode(String str) {
        // Unescaping has to come first: the encoder reads each char as a byte, so an entity left
        // in would be decoded as its ASCII letters rather than as the character.
        return SHIFT_JIS_ENCODER.toUnicode(AbstractStringEncoder.xmlDecode(str));
    }
}
