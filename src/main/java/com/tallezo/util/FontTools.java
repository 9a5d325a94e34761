package com.tallezo.util;

/**
 * Names of the fonts used for Japanese text.
 */
public class FontTools {
    /** The font for user interface text (menus, dialogs) in the Japanese locale. */
    public static final String JAPANESE_UI_FONT_NAME = StringToolsJapanese.MINCHO_FONT_NAME;

    /** The font for document content in the Japanese locale. */
    public static final String JAPANESE_CONTENT_FONT_NAME = StringToolsJapanese.GOTHIC_FONT_NAME;
}
