/*
 * Turns a formula into a number string. It pulls field values from DataPoolHelper for the given
 * form key and hands the substituted arithmetic to Calculator.evaluate. The form's current text is
 * returned on every failure, including an empty formula.
 */
package com.taltevo.android.modual.form.datahelper;

import android.text.TextUtils;

import com.taltevo.android.editor.helper.Calculator;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Works out a formula field of a form: each ${field} is replaced by that field's value (the sum
 * when several fields, e.g. sub-form rows, have the tag), then the arithmetic is evaluated.
 */
public class FormDataHelper {
    private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]+)\\}");

    /**
     * @param key the form's data pool key
     * @param formula the formula
     * @param current the text shown now, kept when the formula can't be worked out
     */
    public static String transform(String key, String formula, String current) {
        if (TextUtils.isEmpty(formula)) {
            return current;
        }
        // Whitespace is stripped first, so "${ a }" and "${a}" both refer to tag "a" and the
        // evaluator gets a compact expression.
        Matcher m = REFERENCE.matcher(formula.replaceAll("\\s+", ""));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            BigDecimal sum = BigDecimal.ZERO;
            List<String> values = DataPoolHelper.getData(key, m.group(1));
            for (String value : values) {
                try {
                    sum = sum.add(new BigDecimal(value.trim()));
                } catch (RuntimeException ignored) {
                    // A field without a number counts as 0.
                }
            }
            // Each sum is bracketed so a negative or empty total stays one operand: "${a}*2" with
            // a = -3 becomes "(-3)*2", and an unknown tag becomes "(0)".
            m.appendReplacement(sb, "(" + sum.toPlainString() + ")");
        }
        m.appendTail(sb);
        try {
            BigDecimal value = Calculator.evaluate(sb.toString());
            // The result is rounded half up to two places and trailing zeros are dropped: 15.005
            // becomes "15.01", and 15.00 becomes "15".
            return value.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return current;
        }
    }
}
