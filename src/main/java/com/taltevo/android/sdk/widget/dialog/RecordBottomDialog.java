/*
 * Builds a dialog in code and pins it to the bottom of the screen: a vertical layout with a hint
 * text above a row that starts invisible. recordRevert resets the flag, hides the row and restores
 * the press hint, and the constructor calls it too, so a new dialog and a reverted one look the
 * same. recordFlag and mLlRecordFunctions are public, so other code changes the state and the
 * row's visibility directly.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A bottom dialog for recording a voice clip with RecordButton. recordFlag is the recording state
 * (1: ready to record); the functions row (mLlRecordFunctions) is shown once a clip long enough
 * has been recorded, and recordRevert brings the dialog back to its starting state.
 */
public class RecordBottomDialog extends Dialog {

    /**
     * Only recordRevert writes a value here, and that value is always 1; the field is public, so
     * other code may set other values.
     */
    public int recordFlag = 1;
    public LinearLayout mLlRecordFunctions;
    private final TextView mTvRecordHint;

    public RecordBottomDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTvRecordHint = new TextView(context);
        layout.addView(mTvRecordHint);
        mLlRecordFunctions = new LinearLayout(context);
        mLlRecordFunctions.setVisibility(View.INVISIBLE);
        layout.addView(mLlRecordFunctions, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
        // getWindow may return null, so the gravity is only set when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        recordRevert();
    }

    public void recordRevert() {
        recordFlag = 1;
        mLlRecordFunctions.setVisibility(View.INVISIBLE);
        mTvRecordHint.setText(R.string.record_hint_press);
    }
}
