/*
 * Holds one precompiled, case-insensitive URL pattern and matches the trimmed input against all of
 * it.
 */
package com.taltevo.android.oa.base.utils;

import java.util.regex.Pattern;

/**
 * Pattern checks on strings.
 */
public class RegexUtils {

    /**
     * The host must begin with a character other than whitespace, slash, dollar, dot, question
     * mark or hash; any non-whitespace may follow.
     */
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);

    /**
     * True for an http, https or ftp address (as opposed to a local file path).
     */
    public static boolean isURL(String input) {
        return input != null && URL.matcher(input.trim()).matches();
    }
}
