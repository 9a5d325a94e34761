/*
 * Reports whether the JVM's default locale has the Japanese language; StringToolsTest switches it
 * with Locale.setDefault.
 */
package com.tallezo.util;

import java.util.Locale;

/**
 * Tells which locale the application runs in.
 */
public class RuntimeLocale {
    /**
     * Checks whether the default locale's language is Japanese.
     *
     * @return true if the default locale is Japanese.
     */
    public static boolean isJapanese() {
        // Only the language codes are compared, so any country or variant counts.
        return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
