package com.taltevo.android.sdk.widget.expression;

/**
 * Layout of the expression (emoji) keyboard.
 */
public class ExpressionConstant {

    /** Columns and rows of one page of the expression grid: 7 columns, 3 rows. */
    public static final int[] EXPRESSION_COLUMNS_ROWS_DEFAULT = {7, 3};
}
