/*
 * Exercises StringTools and StringToolsJapanese: charset round trips with XML escaping, bundle
 * choice by default locale, breaking of long input, whole-word substitution, bundle lookups,
 * hotkey extraction, CJK character classes, Japanese text and font checks, and filename decoding.
 * Tests that depend on JVM-wide state set it themselves, and the locale is restored afterwards.
 */
package com.tallezo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * Tests of StringTools and StringToolsJapanese.
 */
@SuppressWarnings("deprecation")
public class StringToolsTest {
    /**
     * Base name of a Labels bundle whose Japanese variant has a different greeting from the base
     * one.
     */
    private static final String BUNDLE = "com.tallezo.util.Labels";

    /** UTF-8 encoding escapes the XML entities after encoding, and decoding undoes both. */
    @Test
    public void utf8EncodeEscapesForXmlAndDecodesBack() {
        // The literal "&lt;" checks that '&' is escaped too, so decoding gives "&lt;" back rather
        // than "<".
        String text = "\u00e9<&lt;>\"'";
        String encoded = StringTools.UTF8Encode(text, true);
        // The non-ASCII character becomes two chars, one per UTF-8 byte, and escaping follows, so
        // the "&lt;" in the text turns into "&amp;lt;".
        assertEquals("\u00c3\u00a9&lt;&amp;lt;&gt;&quot;&apos;", encoded);
        assertEquals(text, StringTools.UTF8Decode(encoded, true));
    }

    /** Korean text survives a round trip through code page 949. */
    @Test
    public void cp949EncodeAndDecodeRoundTrip() {
        String text = "\ud55c\uae00<";
        String encoded = StringTools.cp949Encode(text, true);
        // Only '<' is escaped; the two characters of text become four chars, one per byte.
        assertEquals("\u00c7\u00d1\u00b1\u00db&lt;", encoded);
        assertEquals(text, StringTools.cp949Decode(encoded, true));
    }

    /** Japanese text survives a round trip through Shift_JIS with XML escaping. */
    @Test
    public void shiftJISEncodeAndDecodeRoundTrip() {
        String text = "\u65e5\u672c<";
        String encoded = StringToolsJapanese.shiftJISEncode(text, true);
        // shiftJISDecode has no escape flag: it always unescapes before decoding.
        assertEquals("\u0093\u00fa\u0096{&lt;", encoded);
        assertEquals(text, StringToolsJapanese.shiftJISDecode(encoded));
    }

    /** The Japanese bundle is chosen in a Japanese locale, the base one in the US locale. */
    @Test
    public void getResourceBundleFollowsTheDefaultLocale() {
        // Locale.setDefault is JVM-wide, so the old locale is put back in finally.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.JAPANESE);
            assertTrue(RuntimeLocale.isJapanese());
            assertEquals("Konnichiwa", StringTools.getResourceBundle(BUNDLE).getString("greeting"));
            Locale.setDefault(Locale.US);
            assertFalse(RuntimeLocale.isJapanese());
            assertEquals("Hello", StringTools.getResourceBundle(BUNDLE).getString("greeting"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    /** Long input is cut into pieces of at most 80 characters, after a leading newline too. */
    @Test
    public void convertLongInputBreaksOnlyLongInput() {
        // The text starts with a newline and a short line before a run of TOO_LONG_TO_PASTE
        // letters, so the whole input is longer than that constant.
        String input = "\nfirst line\n" + repeat('a', StringTools.TOO_LONG_TO_PASTE);
        String result = StringTools.convertLongInput(input);
        // Breaks are backslash-newline pairs inserted into the text; removing them gives the input
        // back.
        assertEquals(input, result.replace("\\\n", ""));
        // 62 breaks of two chars each were added.
        assertEquals(input.length() + 2 * 62, result.length());
        // The split accepts either an inserted break or a newline of the input, and no piece
        // between them may exceed MAX_LINE_LENGTH.
        for (String piece : result.split("\\\\\n|\n")) {
            assertTrue(piece.length() <= StringTools.MAX_LINE_LENGTH);
        }
        String shortInput = repeat('a', StringTools.TOO_LONG_TO_PASTE);
        // An input of exactly TOO_LONG_TO_PASTE chars does not count as long: the very same String
        // object comes back.
        assertSame(shortInput, StringTools.convertLongInput(shortInput));
    }

    /** Keys are replaced as whole words only, and replacements are not replaced again. */
    @Test
    public void simultaneousSubsReplacesWholeWords() {
        // The substitution is simultaneous, so x becomes y without that y then becoming z, and
        // "xy" stays as it is because it is not a whole-word key.
        assertEquals("y+z xy", StringTools.simultaneousSubs(new String[] {"x", "y"}, new String[] {"y", "z"}, "x+y xy"));
    }

    /** Missing keys map to themselves (or null), and %1 takes the argument literally. */
    @Test
    public void mapStringLooksUpKeysAndFillsPlaceholders() {
        ResourceBundle rb = ResourceBundle.getBundle(BUNDLE, Locale.ROOT);
        // A key missing from the bundle maps to itself by default, and to null when the last flag
        // is false.
        assertEquals("missing", StringTools.mapString("missing", rb));
        assertNull(StringTools.mapString("missing", rb, false));
        // The '$' in the argument checks that the argument goes in as it is.
        assertEquals("Saved $5", StringTools.mapString("saved", "$5", rb));
    }

    /** The '~' is removed from the label and the hotkey index reported. */
    @Test
    public void mapComponentNameReportsTheHotkey() {
        // The platform is shared static state that other tests change, so it is set before
        // mapping.
        RuntimePlatform.setOS("win");
        int[] hotkey = new int[1];
        assertEquals("Open", StringTools.mapComponentName("open", ResourceBundle.getBundle(BUNDLE, Locale.ROOT), hotkey));
        // The hotkey comes back through the one-element array, as an index into the returned
        // label.
        assertEquals(2, hotkey[0]);
    }

    /** Hangul, ideographs and kana are told apart, and the double angle brackets are no ideographs. */
    @Test
    public void classifiesCJKCharacters() {
        assertTrue(StringTools.isKoreanHangul('\ud55c'));
        assertFalse(StringTools.isKoreanHangul('\u65e5'));
        assertTrue(StringTools.isSharedCJKIdeograph('\u65e5'));
        assertTrue(StringTools.isSharedCJKIdeograph('\u3001'));
        assertFalse(StringTools.isSharedCJKIdeograph(StringTools.DOUBLE_LEFT_ANGLE_BRACKET));
        assertFalse(StringTools.isSharedCJKIdeograph(StringTools.DOUBLE_RIGHT_ANGLE_BRACKET));
        assertTrue(StringTools.isCJKCharacter('\u3042'));
        assertFalse(StringTools.isCJKCharacter('a'));
    }

    /** Text is Japanese if it holds a kana or an ideograph, not if it holds only Hangul or Latin. */
    @Test
    public void isJapaneseTextFindsKanaAndIdeographs() {
        assertTrue(StringTools.isJapaneseText("abc\u3042"));
        assertTrue(StringTools.isJapaneseText("\u65e5"));
        // Hangul and Latin letters alone do not make text Japanese.
        assertFalse(StringTools.isJapaneseText("\ud55c\uae00 abc"));
    }

    /** The proportional fonts count only with the P flag, which is the default. */
    @Test
    public void isJapaneseFontHonoursThePFlag() {
        assertTrue(StringTools.isJapaneseFont("\uff2d\uff33 \u660e\u671d", false));
        assertTrue(StringTools.isJapaneseFont("MS Gothic", false));
        assertFalse(StringTools.isJapaneseFont("MS PGothic", false));
        // The one-argument form counts the proportional fonts, the same as passing true.
        assertTrue(StringTools.isJapaneseFont("MS PGothic"));
        assertFalse(StringTools.isJapaneseFont("Arial", true));
    }

    /** Only a name inside the unicode tags has its character references decoded. */
    @Test
    public void decodeFilenameDecodesOnlyTaggedNames() {
        assertEquals("abc", StringTools.decodeFilename("<unicode>a&#98;c</unicode>"));
        // Without the unicode tags the character reference is left as it is.
        assertEquals("a&#98;c", StringTools.decodeFilename("a&#98;c"));
    }

    /**
     * Builds a string of count copies of c.
     */
    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
