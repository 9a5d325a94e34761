package com.tallezo.util;

import com.tallezo.util.encoder.AbstractStringEncoder;
import com.tallezo.util.encoder.Cp949Encoder;
import com.tallezo.util.encoder.UTF8Encoder;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

/**
 * This class provides various String utility methods.
 * 
 */
public class StringTools {
    /**
     * It is created on first use by getCP949Encoder and reused for every later encode or decode.
     */
    private static Cp949Encoder cp949Encoder = null;

    // Constant to limit what the user might try to copy/paste.
    public static final int TOO_LONG_TO_PASTE = 5000;
    
    // maximum line length of pretty print text.
    public static final int MAX_LINE_LENGTH = 80;

    // Factor by which we allow the StringBuffer used to contain the text converted by convertLongInput to grow
    // over the input text size due to the addition of new '\' characters.
    private static final float BUFFER_EXPANSION_FACTOR = 1.025F;

    //
    // Useful start and end character codes for some languages using the CJK characters sets:
    //
    public static final char[] HIRAGANA = new char[] {'\u3040', '\u309f'};
    public static final char[] KATAKANA = new char[] {'\u30a0', '\u30ff'};
    public static final char[] KATAKANA_EXT = new char[] {'\u31f0', '\u31ff'};
    public static final char[] HANGUL1 = new char[] {'\u3130', '\u318f'};
    public static final char[] HANGUL2 = new char[] {'\uac00', '\ud7af'};
    public static final char[] CJK1 = new char[] {'\u3000', '\u303f'};
    public static final char[] CJK2 = new char[] {'\u3200', '\u4dbf'};
    public static final char[] CJK3 = new char[] {'\u4e00', '\u9faf'};
    public static final char[] CJK4 = new char[] {'\ufe30', '\ufe4f'};
    public static final char[] CJK5 = new char[] {'\uff00', '\uffef'};
    public static final int[]  CJK6 = new int[] {0x20000, 0x2A6DF};
    public static final int[]  CJK7 = new int[] {0x2F800, 0x2FA1F};

    // Tags marking a filename whose characters are escaped as XML entities:
    private static final String UNICODE_START_TAG = "<unicode>";
    private static final String UNICODE_END_TAG = "</unicode>";

    // For Japanese quotations:
    public static final char DOUBLE_RIGHT_ANGLE_BRACKET = '\u300b';
    public static final char DOUBLE_LEFT_ANGLE_BRACKET = '\u300a';

    // Upper limit of Unicode values of the Latin character subset:
    private static final int LATIN_UNICODE_LIMIT = 639;
    private static final int DELIMITER_TABLE_SIZE = LATIN_UNICODE_LIMIT;

    // ASCII and Latin-1 ranges of word delimiters:
    private static final int LATIN_1_DELIMITER_LOW = 0x80;
    private static final int LATIN_1_DELIMITER_HIGH = 0xbf;
    private static final char LATIN_1_EXPLICIT_TIMES = (char)0xd7;
    private static final char LATIN_1_INLINE_DIVIDE  = (char)0xf7;

    // Latin Extended-B's control delimiters:
    private static final int LATIN_EXT_B_DELIMITER_LOW = 0x1c0;
    private static final int LATIN_EXT_B_DELIMITER_HIGH = 0x1c3;

    // The complete ASCII white space is assumed to be delimiters.  Non-ASCII
    // whitespace characters are not.
    private static final char[] DELIMITERS = new char[]{
        '.', ',', '?', '!',             // Punctuation
        '"', '\'', '(', ')', ';', ':',  // punctuation
        '{', '}', '[', ']',             // parentheses
        '<', '>',                       // brackets
        '@', '#', '$', '%', '^', '&',   // symbols
        '*', '+', '~', '`', '\\', '/',  // symbols
        '|', '=',
        LATIN_1_EXPLICIT_TIMES,         // multiplication sign
        LATIN_1_INLINE_DIVIDE           // division sign 
    };
    // A Table of booleans that specifies whether or not a character
    // will be treated as a word delimiter. This allows quick
    // lookups to determine if a character is in the set of delimiters
    private static boolean[] delimiterTable = null;

    // U+3000 ideographic space
    public static final char IDEOGRAPHIC_SPACE    = '\u3000';

    // The following font names are deprecated in favour of JAPANESE_UI_FONT_NAME and JAPANESE_CONTENT_FONT_NAME.
    /** 
     * @deprecated use {@link #JAPANESE_UI_FONT_NAME} instead
     */
    @Deprecated
    public static String MS_MINCHO_ENGLISH = StringToolsJapanese.MINCHO_FONT_NAME;

    /** 
     * @deprecated use {@link #JAPANESE_UI_FONT_NAME} instead
     */
    @Deprecated
    public static String MS_MINCHO_JAPANESE = StringToolsJapanese.MINCHO_ALTERNATE_NAME;

    /** 
     * Proportional spaced Mincho font.
     * @deprecated use {@link #JAPANESE_UI_FONT_NAME} instead
     */
    @Deprecated
    public static String MS_PMINCHO_ENGLISH = StringToolsJapanese.PMINCHO_FONT_NAME;
    @Deprecated
    public static String MS_PMINCHO_JAPANESE = StringToolsJapanese.PMINCHO_ALTERNATE_NAME;

    /**
     * @deprecated use {@link #JAPANESE_CONTENT_FONT_NAME} instead
     */
    @Deprecated
    public static String MS_GOTHIC_ENGLISH = StringToolsJapanese.GOTHIC_FONT_NAME;
    @Deprecated
    public static String MS_GOTHIC_JAPANESE = StringToolsJapanese.GOTHIC_ALTERNATE_NAME;
    @Deprecated
    public static String MS_PGOTHIC_ENGLISH = StringToolsJapanese.PGOTHIC_FONT_NAME;
    @Deprecated
    public static String MS_PGOTHIC_JAPANESE = StringToolsJapanese.PGOTHIC_ALTERNATE_NAME;

    /** This is the font used for Maple and Java Maple UI text (such as menu items, dialog text, etc.) for the Japanese locale. */
    public static final String JAPANESE_UI_FONT_NAME = FontTools.JAPANESE_UI_FONT_NAME;
    
    /**
     * This is the font used for Maple content (such as worksheets,
     * definitions, helppages, etc.) for the Japanese locale.
     */
    public static final String JAPANESE_CONTENT_FONT_NAME = FontTools.JAPANESE_CONTENT_FONT_NAME;
    
    /**
     * Gets the cached CP949Encoder
     * @return a CP949Encoder
     */
    private static Cp949Encoder getCP949Encoder() {
        if (cp949Encoder == null) {
            cp949Encoder = new Cp949Encoder();
        }
        return cp949Encoder;
    }

    /**
     * Determines if Maple needs to break the given input into multiple lines. 
     * If Maple can handle the entire string at once it returns the given string unchanged. 
     * If the string exceeds TOO_LONG_TO_PASTE then it is broken into lines and the 
     * '\' character is inserted into the string before line breaks. 
     * */
	public static String convertLongInput(String instr) {
		String result = instr;
		// Null input, and input of at most TOO_LONG_TO_PASTE characters, are returned unchanged.
		if (instr != null && instr.length() > TOO_LONG_TO_PASTE) {
			int i=0;
			// For a 10000-character input the capacity is 1 + 10250 = 10251, room for about 2.5%
			// of inserted continuations. The buffer still grows past that if needed.
			StringBuffer buff = new StringBuffer(1 + (int)( instr.length() * BUFFER_EXPANSION_FACTOR) );
			boolean noMoreNewlines = false;
			boolean finished = false;
			while(i<instr.length()) {
				// Once no newline remains after i, none can appear later, so the search is skipped
				// from then on.
				int nl = noMoreNewlines ? -1 : instr.indexOf('\n',i);
				if (nl == -1) {
					noMoreNewlines = true;
				}
				// Without a newline the break falls MAX_LINE_LENGTH characters ahead. With one,
				// the break is at the newline itself, however far away it is.
				int breakIndex = nl >= 0 ? nl : i + MAX_LINE_LENGTH;
				// Clamp the break index to the last character of the string.
				if (breakIndex >= (instr.length() -1) ) {
					breakIndex = instr.length() - 1;
					finished = true;
				}
				// If the line is too long, append up to breakIndex, add the '\' continuation and
				// resume at breakIndex. Otherwise append through breakIndex.
				if ( (nl == -1 && (instr.length() - i > MAX_LINE_LENGTH)) 
						|| (nl - i > MAX_LINE_LENGTH) ) {
					// A line longer than MAX_LINE_LENGTH that ends in a newline is not split: the
					// backslash-newline goes just before its own newline, which the next pass then
					// copies. Text with no newline left is cut every MAX_LINE_LENGTH characters,
					// so a 200-character tail becomes 80, 80 and a final 40 appended whole.
					buff.append(instr.substring(i,breakIndex) );
					if (!finished) {
						// Only add the continuation if this is not the last line.
						buff.append("\\\n");
					}
					// The character at breakIndex is not yet copied, so it starts the next line.
					i=breakIndex;
				}
				// Its just one line, leave it
				else if (buff != null) {
					buff.append(instr.substring(i,breakIndex+1));
					i = breakIndex+1;
				}

			}
			if (buff != null) {
				result = buff.toString();
			}
		}
		return result;
	}

    /**
     * Replaces an arbitrary substring within a String with a 
     * new substring.
     * @deprecated use <code>String.replaceAll(regex per Pattern, replaceString)<code> or
     *                  <code>StringBuffer.replace(start, end, replaceString)<code> instead
     * 
     * @param string the original string.
     * @param original the substring to be replaced within string.
     * @param replacement the new substring which will replace the original str.
     * @return the modified string.
     */
    @Deprecated
    public static String replace(String string, String original, String replacement){
        // Matches are found left to right without overlap, and inserted replacement text is never
        // searched again.
        int start = 0;
        int next;
        StringBuffer buff = new StringBuffer();
        while((next = string.indexOf(original, start)) >= 0){
            buff.append(string.substring(start, next));
            buff.append(replacement);
            start = next + original.length();
        }
        buff.append(string.substring(start));
        return buff.toString();
    }

    /**
     * Does a single pass over <code>string</code> trying for
     * any possible match in <code>key</code>. If there is a 
     * match, it then replaces the element in <code>key</code> for
     * that index with the corresponding element in <code>val</code>.
     * 
     */
    public static String simultaneousSubs(String[] key, String[] val, String string){
        int i = 0;
        int length = string.length();
        StringBuffer buff = new StringBuffer();
        while(i < length){
            boolean isReplaced = false;
            // Keys are tried in array order and the first whole-word match wins. val[j] replaces
            // key[j], so val must be at least as long as key. Replaced text is not scanned again.
            for(int j = 0; j<key.length; j++){
                if(isWordPrefix(key[j], string, i)){
                    buff.append(val[j]);
                    i += key[j].length();
                    isReplaced = true;
                    break;
                }
            }
            if(!isReplaced){
                buff.append(string.charAt(i));
                i++;
            }
        }
        return buff.toString();
        
    }

    /**
     * Returns an initialized StringTokenizer which treats spaces,
     * tab stops, newlines, returns, form feeds, and full-width Japanese 
     * spaces as delimiters.
     */
    public static StringTokenizer createStringTokenizer(String text) {
        // ideographic space = \u3000
        return new StringTokenizer(text, " \t\n\r\f\u3000");
    }

    /**
     * This method tests if a pattern in a string is a word,
     * defined here as the pattern bounded by a word delimiter
     * on either side.
     *
     * @param pattern The pattern under test
     * @param string The string being tested
     * @param start The index in the string where the pattern should be found
     * @return boolean true if the pattern is found, and bounded on either side
     * by a word boundary, otherwise false.
     */
    public static boolean isWordPrefix(String pattern, String string, int start){
        // Check if the preceding and following characters are word boundaries
        if(start > 0){
            if(! isWordDelimiter(string.charAt(start - 1))){
                return false;
            }
        }

        // A pattern that reaches the end of the string needs no following delimiter, just as index
        // 0 needs no preceding one.
        if(start + pattern.length() < string.length()){
            if(! isWordDelimiter(string.charAt(start + pattern.length()))){
                return false;
            }            
        }

        // Both boundaries are checked before the text itself. Pattern "x" gives true in "x+y" at
        // index 0 and false in "xy".
        if(string.startsWith(pattern, start)){
            return true;
        }

        return false;
    }

    // Doubles every backslash when running on Windows.
    public static String escapeWindowsBackslashes(String str) {
        // On other platforms, and for null, the argument is returned as is. On Windows "C:\temp"
        // becomes "C:\\temp".
        if(RuntimePlatform.isWindows() && str != null) {
            StringBuffer buff = new StringBuffer();
            for(int i = 0; i < str.length(); i++) {
                if(str.charAt(i) == '\\') {
                    buff.append("\\\\");
                } else {
                    buff.append(str.charAt(i));
                }
            }
            str = buff.toString();
        }
        return str;
    }


    /**
     * Returns the locale-specific ResourceBundle: the Japanese one when running in Japanese,
     * otherwise the one for the default Locale.
     * 
     * @param rbName The name of a ResourceBundle to retrieve.
     * @return The bundle, or null if the name is null.
     * @throws MissingResourceException Thrown if no ResourceBundle object could be found.
     */
    public static ResourceBundle getResourceBundle(String rbName) throws MissingResourceException {
        ResourceBundle rb = null;

        if (rbName != null) {
            // The Japanese check takes precedence over whatever the default Locale is.
            Locale locale = RuntimeLocale.isJapanese() ? Locale.JAPAN : Locale.getDefault();
            rb = ResourceBundle.getBundle(rbName, locale);
        }

        return rb;
    }

    /**
     * Convenience method for mapping an (optional) component key to an English (or other-non-ML-language)
     * String from the given ResourceBundle.  If the key can't be found, it is simply returned
     * as the label.
     */
    static public String mapComponentName(String key, ResourceBundle rb, int[] hotkeyPosition) {
        String result = key;
        int hotkeyIndex = -1;

        if (result != null) {
            if (rb != null) {
                String str = null;
                // Any failure to find the key, including a non-string value, leaves the key as the
                // label.
                try {
                    str = rb.getString(result);
                }
                catch (Throwable t) {
                }

                if (str != null) {
                    result = str;
                }
            }

            // The '~' marks the keyboard accelerator; remove it from the label
            if ((hotkeyIndex = result.indexOf('~')) >= 0) {
                // hotkeyIndex is where the '~' stood, which after removal is the index of the
                // hotkey character: "~File" gives "File" and 0.
                result = StringTools.removeTilde(result);
            }

            // The caller's array needs at least one slot. Without a '~' the reported position is
            // -1.
            if (hotkeyPosition != null) {
                // No hotkey position is reported on Mac
                hotkeyPosition[0] = RuntimePlatform.isMac() ? -1 : hotkeyIndex;
            }
        }

        return result;
    }

    /**
     * A convenience method for finding a string of the given key in the given ResourceBundle.  If
     * the string is found, it is returned, otherwise the key is returned.  The key is also returned
     * if the bundle itself is null.
     */
    static public String mapString(String key, ResourceBundle rb) {
        return(mapString(key, rb, true));
    }

    /**
     * A convenience method for finding a string of the given key in the given ResourceBundle.
     * If the string is found, it is returned.  Otherwise (including when the bundle is null)
     * the key is returned if allowDefaultToKey is set, and null if not.
     * @param key The key to find
     * @param rb The resource bundle to search
     * @param allowDefaultToKey flag to indicate whether the key should be used as the default string if
     * the <code>key<code> isn't found in the bundle.
     * @return The mapped string, or the default described above if the key can't be found in the bundle.
     */
    static public String mapString(String key, ResourceBundle rb, boolean allowDefaultToKey) {
        // The default is chosen before the lookup, so a null bundle or a missing key yields either
        // the key or null.
        String result = allowDefaultToKey ? key : null;

        if (key != null && rb != null) {
            String str = null;
            try {
                str = rb.getString(key);
            }
            catch (Throwable t) {
            }

            if (str != null) {
                result = str;
            } 
        }

        return result;
    }

    /**
     * Convenience method for mapping an English String to another String containing
     * a "%1", which is usually intended to be replaced at runtime with the original
     * String argument.  In English, the returned String may match the original String,
     * and in ML, the % will be replaced with the original String.
     */
    static public String mapString(String key, String arg, ResourceBundle rb) {
        // quoteReplacement makes '$' and '\' in arg literal. Without it, "$5" would be read as a
        // group reference.
        return mapString(key, rb).replaceAll("%1", Matcher.quoteReplacement(arg));
    }

    /**
     * Convenience method for mapping an English String to another String containing
     * "%1", "%2", ... placeholders, which are replaced at runtime with the
     * corresponding String arguments.
     */
    static public String mapString(String key, String[] args, ResourceBundle rb) {
        String theString = mapString(key, rb);
        for (int i = 0; i< args.length; i++) {
            // Placeholders are replaced in order %1, %2, ..., each with the matching element of
            // args. A following digit is not matched, so %1 leaves %10 alone.
            theString = theString.replaceAll("%" + (i+1) + "(?![0-9])", Matcher.quoteReplacement(args[i]));
        }
        return theString;
    }
    
    /**
     * Convenience method for mapping an array of English Strings to an array of English-equivalent
     * Strings.  If a String can't be found in the given resource bundle, its value will be preserved.
     * This is primarily intended for convenience with list data models.
     */
    static public String[] mapStringArray(String[] data, ResourceBundle rb) {
        String[] mappedData = new String[data.length];

        for (int i = 0; i < data.length; i++) {
            mappedData[i] = mapString(data[i], rb);
        }

        return mappedData;
    }

    static public String removeTilde(String value) {
        String returnValue = value;

        // Remove '~' marking keyboard accelerators
        int tilde = value.indexOf('~');
        if (tilde >= 0) {
            // If the '~' is in a string on Mac, we're removing the "(~X)"
            if (RuntimePlatform.isMac() && tilde > 0 && tilde < value.length() - 2) {
                if ( value.charAt(tilde - 1) == '(' && value.charAt(tilde + 2) == ')') {
                    value = value.replaceAll("\\(~.\\)", "");
                }
            }
            
            // Every remaining '~' is stripped, not just the first.
            returnValue = value.replaceAll("~", "");
        }

        return returnValue;
    }

    /**
     * Determines if a character qualifies as a word delimiter.
     *
     * ASCII Control Characters, Space, the ASCII punctuation and symbols listed
     * in DELIMITERS, the multiplication and division signs, the Latin-1 range
     * 0x80-0xBF and the Latin Extended-B Control Delimiters are considered delimiters.
     *
     * This method uses a boolean lookup table to determine delimiter status.  None
     * of the Unicode whitespace (other than ASCII) are treated as delimiters.
     *
     * @param c The character to be tested.
     * @return boolean True if the character is in the included delimiter
     *         ranges described above, otherwise false.
     */
    public static boolean isWordDelimiter(char c){

        // The table is filled on the first call and kept for all later calls.
        if(delimiterTable == null){
            delimiterTable = new boolean[DELIMITER_TABLE_SIZE];

            // Initialize table
            int i;
            // Set Up the control characters and space. All whitespace is considered delimiters.
            for(i = 0; i<=32; i++){
                delimiterTable[i] = true;
            }
            // Set up rest of Latin range
            for(i = 33; i<DELIMITER_TABLE_SIZE; i++){
                delimiterTable[i] = false;
            }

            // Set up the ASCII delimiter set
            for(i = 0; i<DELIMITERS.length; i++){
                // Each entry of DELIMITERS indexes the table directly, so each must stay below
                // DELIMITER_TABLE_SIZE (639). A larger one would throw
                // ArrayIndexOutOfBoundsException.
                delimiterTable[DELIMITERS[i]] = true;
            }

            // Set up Latin-1 control delimiter range
            for(i = LATIN_1_DELIMITER_LOW; i<=LATIN_1_DELIMITER_HIGH; i++){
                delimiterTable[i] = true;
            }

            // Set up Latin Extended-B Control Character range
            for(i = LATIN_EXT_B_DELIMITER_LOW; i<=LATIN_EXT_B_DELIMITER_HIGH; i++){
                delimiterTable[i] = true;
            }
        }

        // Characters at or above LATIN_UNICODE_LIMIT, including CJK punctuation and the
        // ideographic space, are never delimiters.
        if(c < LATIN_UNICODE_LIMIT){
            return delimiterTable[c];
        } else {
            return false;
        }
    }

   
    public static String UTF8Encode(String str, boolean escapeForXML){
        // The string is encoded first, then XML-escaped. UTF8Decode undoes these steps in reverse
        // order.
        String result = (new UTF8Encoder()).fromUnicode(str);
        if(escapeForXML){
            result = AbstractStringEncoder.xmlEncode(result);
        }
        return result;
    }


    /**
     * Method to convert an XML encoded utf8 string into a unicode
     * String. This method calls UTF8Decode(str, true).
     *
     * @deprecated use {@link #UTF8Decode(String, boolean)} instead
     */
    @Deprecated
    public static String UTF8Decode(String str){
        return UTF8Decode(str, true);
    }

    /**
     * Method to convert an xml encoded utf8 string into a unicode
     * String.
     */
    @Deprecated
    public static String UTF8Decode(String str, boolean cleanXML){
        // XML entities are decoded before the UTF-8 conversion, the reverse of UTF8Encode.
        if(cleanXML){
            str = AbstractStringEncoder.xmlDecode(str);
        }
        return (new UTF8Encoder()).toUnicode(str);
    }

    // Some utility methods for working with the Japanese Unicode ranges:

    public static boolean isJapaneseHiraganaOrKatakana(char testCharacter) {
        return (inArrayRange(HIRAGANA, testCharacter) || inArrayRange(KATAKANA, testCharacter) || inArrayRange(KATAKANA_EXT, testCharacter));    
    }

    public static boolean isKoreanHangul(char testCharacter) {
        // Hangul jamo plus Hangul syllables:
        return inArrayRange(HANGUL1, testCharacter) || inArrayRange(HANGUL2, testCharacter);
    }

    public static boolean isSharedCJKIdeograph(char testCharacter) {
        boolean result = false;

        // U+3000 is the lowest start among the ranges tested below, so smaller characters skip
        // every range check.
        if (testCharacter >= CJK1[0]) {
            // That avoids checking the ranges for anything below the CJK blocks
            if (inArrayRange(CJK1, testCharacter)) {
                // The double angle brackets in this block are excluded:
                result = (testCharacter != DOUBLE_LEFT_ANGLE_BRACKET) && (testCharacter != DOUBLE_RIGHT_ANGLE_BRACKET);
            } else {
                if (inArrayRange(CJK2, testCharacter) || inArrayRange(CJK3, testCharacter) ||
                        inArrayRange(CJK4, testCharacter) || inArrayRange(CJK5, testCharacter)) {

                    result = true;
                }
            }
        }

        return result;
    }

    public static boolean isCJKCharacter(char testCharacter) {
        // Includes the little punctuation blocks, hiragana, katakana, Hangul Jamo, and CJK ideographs.
        return isJapaneseHiraganaOrKatakana(testCharacter) || isKoreanHangul(testCharacter) || isSharedCJKIdeograph(testCharacter);
    }


    /**
     * Both ends are inclusive, and only the first two elements are read.
     */
    private static boolean inArrayRange(char[] arraySet, char testCharacter) {
        // Assumes that the array contains pairs giving the start and end of the available Unicode range:
        return (arraySet[0] <= testCharacter && testCharacter <= arraySet[1]);
    }


    // Unicode conversion with Korean commands:

    public static String cp949Encode(String str, boolean isXML){
        // The result is XML-escaped after encoding. cp949Decode reverses the two steps.
        String result = getCP949Encoder().fromUnicode(str);
        return isXML ? AbstractStringEncoder.xmlEncode(result) : result;
    }

    public static String cp949Decode(String str, boolean isXML){
        String result = isXML ? AbstractStringEncoder.xmlDecode(str) : str;
        return getCP949Encoder().toUnicode(result);
    }

    /**
     * Checks whether Japanese characters are present in a Unicode string.
     */
    public static boolean isJapaneseText(String str) {
        return StringToolsJapanese.isJapaneseText(str);
    }

    /**
     * Checks whether font_name is a Japanese font, respecting Japanese proportional fonts.
     */
    public static boolean isJapaneseFont(String font_name) {
        return StringToolsJapanese.isJapaneseFont(font_name, true); // default to respecting Japanese proportional fonts
    }

    /**
     * Checks whether font_name is expected to display Japanese Mincho or Gothic fonts.
     * @param use_psmall flag to indicate whether proportional fonts should be considered
     */
    public static boolean isJapaneseFont(String font_name, boolean use_psmall) {
        return StringToolsJapanese.isJapaneseFont(font_name, use_psmall);
    }
    
    /**
     * Method to encode a string in ShiftJIS, optional xml encoding.
     *
     * @deprecated use {@link StringToolsJapanese#shiftJISEncode} instead
     */
    @Deprecated
    public static String shiftJISEncode(String str, boolean escapeForXML){
        return StringToolsJapanese.shiftJISEncode(str, escapeForXML);
    }

    /**
     * Method to decode a string from shift-jis into Unicode
     *
     * @deprecated use {@link StringToolsJapanese#shiftJISDecode} instead
     */
    @Deprecated
    public static String shiftJISDecode(String str){
        return StringToolsJapanese.shiftJISDecode(str);
    }


    //
    // Utility methods to decode Unicode characters escaped as XML entities.
    //
    public static String decodeFilename(String originalFileName) {
        String newFileName = originalFileName;

        // Both tags must be present, otherwise the name is returned unchanged.
        // "<unicode>a&#98;c</unicode>" decodes to "abc".
        if (originalFileName.startsWith(UNICODE_START_TAG) && originalFileName.endsWith(UNICODE_END_TAG)) {
            // That's the special tag that indicates that the Unicode characters need to be unescaped as XML entities:
            String encodedFileName = originalFileName.substring(UNICODE_START_TAG.length(), originalFileName.length() - UNICODE_END_TAG.length());
            newFileName = decodeEscapedUnicode(encodedFileName);
        }

        return newFileName;
    }

    public static String decodeEscapedUnicode(String xmlEncodedUnicode) {
        StringBuffer unicodeBuffer = new StringBuffer();
        int j = 0;
        int n = xmlEncodedUnicode.length();

        while (j < n) {
            char testChar = xmlEncodedUnicode.charAt(j);
            if (testChar == '&') {
                // Only decimal references "&#N;" with N above 0 are decoded. Named entities, hex
                // forms like "&#x41;" and unparsable numbers keep their '&', and scanning resumes
                // at the next character.
                int q = xmlEncodedUnicode.indexOf(";", j);
                if (q > 0) {
                    String entity = xmlEncodedUnicode.substring(j+1, q);
                    if (entity.startsWith("#")) {
                        String charString = entity.substring(1);
                        int rank = -1;

                        try {
                            rank = Integer.parseInt(charString);
                        }
                        catch (NumberFormatException x) {
                        }
                        if(rank > 0) {
                            // The int is narrowed to a single char.
                            unicodeBuffer.append((char)rank);
                            j = q+1;
                            continue;
                        }
                    }
                }
            }

            // Fall through to just append the original character:
            unicodeBuffer.append(testChar);
            j++;
        }

        return unicodeBuffer.toString();
    }

}
