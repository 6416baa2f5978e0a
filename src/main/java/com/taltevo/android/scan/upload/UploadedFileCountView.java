/*
 * Builds its two text views in code, with the count on the left and the edit label on the right.
 * The caller owns the edit state: it sets the count text, switches the label with setIsEdit and
 * reacts to taps through setEditOnClickListener.
 */
package com.taltevo.android.scan.upload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The bar above the uploaded files: their count and an edit/done switch.
 */
public class UploadedFileCountView extends LinearLayout {

    private final TextView mTvCount;
    private final TextView mTvEdit;

    public UploadedFileCountView(Context context) {
        this(context, null);
    }

    public UploadedFileCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp converted to pixels: at density 2 this gives 32 px left and right and 16 px top and
        // bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(0xFFF5F5F5);
        mTvCount = new TextView(context);
        mTvCount.setTextColor(0xFF666666);
        // Zero width with weight 1 lets the count take all free space, which pushes the edit label
        // to the right end.
        addView(mTvCount, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvEdit = new TextView(context);
        // The fixed id lets a shared click listener tell this label apart by view id.
        mTvEdit.setId(R.id.tv_edit);
        mTvEdit.setTextColor(0xFF3D8BFF);
        mTvEdit.setText(R.string.upload_file_edit);
        addView(mTvEdit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUploadedFileCountText(String text) {
        mTvCount.setText(text);
    }

    public void setShowEdit(boolean show) {
        mTvEdit.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsEdit(boolean isEdit) {
        mTvEdit.setText(isEdit ? R.string.upload_file_edit_done : R.string.upload_file_edit);
    }

    public void setEditOnClickListener(OnClickListener listener) {
        mTvEdit.setOnClickListener(listener);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
