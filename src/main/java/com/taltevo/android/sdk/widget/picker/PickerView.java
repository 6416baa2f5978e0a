/*
 * Wraps an inflated layout holding a NumberPicker and cancel and confirm texts; the root view's
 * visibility is the open or closed state. setDataList copies the strings into mDataList, which
 * feeds the wheel's labels and also backs getItem. The position handed to the confirm callback can
 * therefore be turned back into its text with getItem.
 */
package com.taltevo.android.sdk.widget.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column wheel picker that slides over the screen: the caller adds {@link #getView()} to its
 * content root, fills it with {@link #setDataList(List)} and opens it with {@link #show()}; the
 * confirm button hands the chosen position to the {@link OnPositiveClickListener} and closes it.
 */
public class PickerView {

    public interface OnPositiveClickListener {
        void onClick(int position);
    }

    private final View mView;
    private final NumberPicker mPicker;
    private final TextView mTvCancel;
    private final TextView mTvPositive;
    private final List<String> mDataList = new ArrayList<>();
    private OnPositiveClickListener mOnPositiveClickListener;

    public PickerView(Context context) {
        // Inflated without a parent, so its layout params come from wherever the caller adds
        // getView().
        mView = LayoutInflater.from(context).inflate(R.layout.layout_picker_view, null);
        mPicker = mView.findViewById(R.id.picker_view_wheel);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setWrapSelectorWheel(false);
        mTvCancel = mView.findViewById(R.id.picker_view_cancel);
        mTvPositive = mView.findViewById(R.id.picker_view_positive);
        mView.setVisibility(View.GONE);
        // A tap on the backdrop or on the cancel text only hides the view; no listener is told.
        mView.setOnClickListener(v -> hide());
        mTvCancel.setOnClickListener(v -> hide());
        mTvPositive.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Hides before calling back. No callback fires when the list is empty, because the
                // wheel's value 0 would then name no item.
                hide();
                if (mOnPositiveClickListener != null && !mDataList.isEmpty()) {
                    mOnPositiveClickListener.onClick(mPicker.getValue());
                }
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void setDataList(List<String> dataList) {
        // The strings are copied, so later changes to the caller's list leave the wheel alone; the
        // chosen position always restarts at 0.
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // The range is reset before the labels, so a shorter list never indexes past its end.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(Math.max(mDataList.size() - 1, 0));
        mPicker.setDisplayedValues(mDataList.isEmpty() ? null : mDataList.toArray(new String[0]));
        mPicker.setValue(0);
    }

    public String getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mOnPositiveClickListener = listener;
    }

    public void setCancelButtonVisibility(boolean visible) {
        // INVISIBLE rather than GONE, so the cancel text keeps its space in the layout.
        mTvCancel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** The confirm button's text colour (a colour value). */
    public void setPositiveTextColor(int color) {
        mTvPositive.setTextColor(color);
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
        // Raises the view above its siblings in the parent, so it draws over the content it was
        // added next to.
        mView.bringToFront();
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mView.getVisibility() == View.VISIBLE;
    }
}
