/*
 * Evaluates number formulas whose ${path} references are filled with values from the
 * DataPoolHelper pool named by the key. subscribe lists the referenced paths, so a caller can tell
 * which fields a formula depends on. motifyFormulaPosition binds sub-form references to one row.
 * eval swaps each reference for its current value and runs the result through a small
 * recursive-descent parser. Any failure while parsing or computing makes eval return 0.
 */
package com.taltevo.android.editor.helper;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Works out number fields that are given as a formula over other fields, e.g.
 * "${days}*${price}" or, inside a sub-form, "${items.amount}". A reference to a sub-form field
 * without a row number stands for the sum of that field over all rows. Values come from the
 * data pool named by the key.
 */
public class Calculator {
    /**
     * Group 1 is the path between ${ and }, e.g. items.amount in ${items.amount}.
     */
    private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]+)\\}");

    private final String mKey;

    public Calculator(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    /** The formula without blanks. */
    public String formatString(String formula) {
        return formula == null ? "" : formula.replaceAll("\\s+", "");
    }

    /** The fields the formula reads, in order. */
    public List<String> subscribe(String formula) {
        List<String> paths = new ArrayList<>();
        if (formula == null) {
            return paths;
        }
        Matcher m = REFERENCE.matcher(formula);
        while (m.find()) {
            if (!paths.contains(m.group(1))) {
                paths.add(m.group(1));
            }
        }
        return paths;
    }

    /**
     * The formula of the sub-form row at position: a reference "parent.field" becomes
     * "parent.field.position". References of the main form (no dot) stay as they are.
     */
    public String motifyFormulaPosition(String formula, int position) {
        if (formula == null || position < 0) {
            return formatString(formula);
        }
        Matcher m = REFERENCE.matcher(formatString(formula));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String path = m.group(1);
            // Only two-part paths are bound to the row: ${items.amount}*${price} at position 3
            // becomes ${items.amount.3}*${price}. A path that already has a row keeps it.
            String replaced = path.split("\\.").length == 2 ? path + "." + position : path;
            // quoteReplacement is needed because the replacement contains $, which
            // appendReplacement would otherwise read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement("${" + replaced + "}"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The value of the formula; 0 when it can't be worked out. */
    public Number eval(String formula) {
        if (formula == null || formula.isEmpty()) {
            return 0;
        }
        Matcher m = REFERENCE.matcher(formula);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Each value is wrapped in brackets so a negative one still parses: days 3 and price
            // -2 turn ${days}*${price} into (3)*(-2), which gives -6. A path with no field in the
            // pool gives 0. toPlainString avoids exponent notation, which the parser can't read.
            // Its output has only digits, dots and a minus, so this replacement needs no quoting.
            m.appendReplacement(sb, "(" + DataPoolHelper.getValue(mKey, m.group(1)).toPlainString() + ")");
        }
        m.appendTail(sb);
        try {
            return evaluate(sb.toString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Evaluates + - * / and brackets over decimal numbers. */
    public static BigDecimal evaluate(String expression) {
        Parser parser = new Parser(expression.replaceAll("\\s+", ""));
        BigDecimal value = parser.expression();
        // The parser stops at the first character it can't use, so leftover text means the whole
        // input was not one expression, e.g. 2)3.
        if (parser.pos != parser.text.length()) {
            throw new IllegalArgumentException("Unexpected '" + parser.text.charAt(parser.pos) + "'");
        }
        return value;
    }

    private static class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        /**
         * Lowest precedence, applied left to right: 5-2-1 is (5-2)-1 = 2, and 2+3*4 is 14 because
         * term handles the product first.
         */
        BigDecimal expression() {
            BigDecimal value = term();
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                char op = text.charAt(pos++);
                BigDecimal right = term();
                value = op == '+' ? value.add(right) : value.subtract(right);
            }
            return value;
        }

        BigDecimal term() {
            BigDecimal value = factor();
            while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
                char op = text.charAt(pos++);
                BigDecimal right = factor();
                // DECIMAL64 keeps 16 significant digits, so 1/3 gives 0.3333333333333333 instead
                // of the exception an exact divide would throw.
                value = op == '*' ? value.multiply(right) : value.divide(right, MathContext.DECIMAL64);
            }
            return value;
        }

        BigDecimal factor() {
            // Unary minus binds tighter than * and /, and it can repeat: --2 is 2.
            if (pos < text.length() && text.charAt(pos) == '-') {
                pos++;
                return factor().negate();
            }
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                BigDecimal value = expression();
                if (pos >= text.length() || text.charAt(pos) != ')') {
                    throw new IllegalArgumentException("Missing ')'");
                }
                pos++;
                return value;
            }
            int start = pos;
            // Only digits and dots are taken, so a leading + or a letter ends up at the "Number
            // expected" error.
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("Number expected at " + start);
            }
            return new BigDecimal(text.substring(start, pos));
        }
    }
}
