/*
 * Checks email and phone formats with precompiled patterns, and limits EditText input by appending
 * a LengthFilter to the field's existing filters. The filter counts the text that would remain
 * around the edit, lets the input through whole when it fits, and otherwise cuts it to the room
 * left and shows the tip through ToastManager. isChinese decides which characters count double, so
 * getCharacterCount and the filter always agree.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.taltevo.android.utils.manager.ToastManager;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Input checks and input length limits. getCharacterCount and lengthFilter count a Chinese
 * character as 2 and any other character as 1 (a limit of 16 holds 8 Chinese characters);
 * lengthFilterIgnoreChineseOrEnglish counts every character as 1.
 */
public class ValidatorUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Only the leading 1 is fixed; the other ten positions may be any digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static int getCharacterCount(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += isChinese(text.charAt(i)) ? 2 : 1;
        }
        return count;
    }

    public static boolean isEmail(CharSequence text) {
        // Surrounding spaces are trimmed before matching, which isPhoneNumber does not do.
        return text != null && EMAIL.matcher(text.toString().trim()).matches();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * Limits the text to maxCount, a Chinese character counting 2; input beyond it is cut and the
     * tip (if any) is shown.
     */
    public static void lengthFilter(Context context, EditText editText, int maxCount, String tip) {
        addFilter(editText, new LengthFilter(context, maxCount, tip, true));
    }

    /**
     * Limits the text to maxCount characters of any kind; input beyond it is cut and the tip (if
     * any) is shown.
     */
    public static void lengthFilterIgnoreChineseOrEnglish(Context context, EditText editText, int maxCount, String tip) {
        addFilter(editText, new LengthFilter(context, maxCount, tip, false));
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] filters = editText.getFilters();
        // Keeps the field's existing filters and adds this one last; each call adds one more, so
        // calling twice stacks two limits.
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = filter;
        editText.setFilters(all);
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Besides ideographs, CJK punctuation and full-width forms count as Chinese, so "，" and
        // "Ａ" each count 2.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    private static class LengthFilter implements InputFilter {
        private final Context context;
        private final int maxCount;
        private final String tip;
        /**
         * True counts a Chinese character as 2; false counts every char as 1.
         */
        private final boolean chineseDouble;

        LengthFilter(Context context, int maxCount, String tip, boolean chineseDouble) {
            this.context = context;
            this.maxCount = maxCount;
            this.tip = tip;
            this.chineseDouble = chineseDouble;
        }

        private int count(CharSequence text) {
            return chineseDouble ? getCharacterCount(text.toString()) : text.length();
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the text outside the replaced range dstart..dend is counted, so typing over a
            // selection frees the selection's room.
            int kept = count(dest.subSequence(0, dstart)) + count(dest.subSequence(dend, dest.length()));
            int room = maxCount - kept;
            CharSequence input = source.subSequence(start, end);
            // Returning null keeps the input unchanged.
            if (count(input) <= room) {
                return null;
            }
            if (!TextUtils.isEmpty(tip)) {
                ToastManager.show(context, tip);
            }
            // Takes whole characters while they fit: with room 3 and input "中文a", 中 uses 2 and 文
            // would make 4, so only "中" is kept.
            int i = 0;
            int used = 0;
            while (i < input.length()) {
                int n = chineseDouble && isChinese(input.charAt(i)) ? 2 : 1;
                if (used + n > room) {
                    break;
                }
                used += n;
                i++;
            }
            // With no room left the result is empty, which rejects the input entirely.
            return input.subSequence(0, i);
        }
    }
}
