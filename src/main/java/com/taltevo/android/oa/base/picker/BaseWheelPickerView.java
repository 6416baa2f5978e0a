/*
 * Owns a full-screen dimmed FrameLayout with a WheelPanel at its bottom. Subclasses add wheels
 * with addColumn and implement onConfirm. The root view's visibility is the only record of whether
 * the picker is open. It starts hidden, so nothing appears until getView() has been attached and
 * show() is called.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * A wheel picker that slides over the screen: the caller adds getView() to its content root and
 * opens it with show(); a tap on the dimmed part or on cancel closes it, confirm calls onConfirm()
 * and closes it.
 */
public abstract class BaseWheelPickerView {

    protected final Context mContext;
    private final FrameLayout mView;
    private final WheelPanel mPanel;

    public BaseWheelPickerView(Context context) {
        mContext = context;
        mView = new FrameLayout(context);
        mView.setBackgroundColor(0x66000000);
        // Clickable so touches on the dim layer are consumed instead of reaching the views
        // beneath; the click itself closes the picker.
        mView.setClickable(true);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPanel = new WheelPanel(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mView.addView(mPanel.root, params);
        // GONE keeps the layer from taking space or touches until it is shown.
        mView.setVisibility(View.GONE);
        mView.setOnClickListener(v -> hide());
        mPanel.cancel.setOnClickListener(v -> hide());
        mPanel.confirm.setOnClickListener(v -> {
            // Hidden before onConfirm runs, so if onConfirm opens the picker again, this handler
            // does not hide it afterwards.
            hide();
            onConfirm();
        });
    }

    protected NumberPicker addColumn() {
        return mPanel.addColumn();
    }

    protected abstract void onConfirm();

    public View getView() {
        return mView;
    }

    public void setTitle(String title) {
        mPanel.title.setText(title);
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
        // Moves the layer to the end of its parent's child order so it draws above siblings added
        // after it.
        mView.bringToFront();
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mView.getVisibility() == View.VISIBLE;
    }
}
