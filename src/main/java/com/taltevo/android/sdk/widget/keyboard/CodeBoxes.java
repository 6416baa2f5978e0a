/*
 * Creates equal-width one-character boxes inside a horizontal row and reads their joined text.
 * SquareEditText and VerificationCodeView both build and read their boxes through these two
 * helpers.
 */
package com.taltevo.android.sdk.widget.keyboard;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Builds a row of character boxes for the code views of this package.
 */
final class CodeBoxes {

    private CodeBoxes() {
    }

    /**
     * Appends count new boxes to row and returns them in left-to-right order. A count of zero or
     * less adds nothing and returns an empty list.
     */
    static ArrayList<KeyBoardEdtiText> fill(LinearLayout row, int count) {
        Context context = row.getContext();
        ArrayList<KeyBoardEdtiText> boxes = new ArrayList<>();
        // 3 dp turned into pixels for the current screen, for example 6 px at a density of 2. It
        // is applied to both sides of every box.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            KeyBoardEdtiText box = new KeyBoardEdtiText(context);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            box.setBackgroundResource(com.taltevo.android.sdk.widget.R.drawable.search_hint_bar_background);
            // Width 0 with weight 1 splits the row's width evenly among the boxes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, 0, margin, 0);
            row.addView(box, params);
            boxes.add(box);
        }
        return boxes;
    }

    /**
     * Empty boxes add nothing, so boxes holding "1", "" and "3" give "13".
     */
    static String text(ArrayList<KeyBoardEdtiText> boxes) {
        StringBuilder builder = new StringBuilder();
        for (KeyBoardEdtiText box : boxes) {
            builder.append(box.getText() == null ? "" : box.getText().toString());
        }
        return builder.toString();
    }
}
