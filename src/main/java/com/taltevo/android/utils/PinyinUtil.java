/*
 * Turns Han characters into toneless lowercase Latin letters with the platform ICU transliterator,
 * which is created on first use and then reused.
 */
package com.taltevo.android.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Pinyin of Chinese text, for sorting and grouping by initial letter.
 */
public class PinyinUtil {
    private static Transliterator sTransliterator;

    /** The text in pinyin without tones, lower case ("宝马" -> "baoma"); null for null. */
    public static String getSortKey(String text) {
        if (text == null) {
            return null;
        }
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Text that is not Han passes through with only spaces removed and lowering applied, so
        // "BMW 3" becomes "bmw3".
        return sTransliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
