/*
 * Base page of a form picker panel. The title comes from the "title" argument, and the layout
 * supplies a column row and a confirm text. initViews looks these up, wires confirm and then calls
 * the subclass's initPicker, which adds wheels with addColumn and fills them with setValues.
 * Confirm hands this picker to the OnConfirmListener set by PickerDialog, which calls the
 * subclass's deliver. initPicker must run after mColumns is found, since addColumn adds into it.
 */
package com.taltevo.android.oa.base.picker.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;

/**
 * A form picker page of a PickerDialog: a title, a row of wheels and a confirm button; confirm
 * hands the picked values to the dialog's callback (deliver).
 */
public abstract class BaseFormPicker extends BasePanelHalfFragment {

    interface OnConfirmListener {
        void onConfirm(BaseFormPicker picker);
    }

    /**
     * Set by PickerDialog when the panel is shown; while it is null, confirm does nothing.
     */
    private OnConfirmListener mConfirmListener;
    private LinearLayout mColumns;

    void setOnConfirmListener(OnConfirmListener listener) {
        mConfirmListener = listener;
    }

    /** Calls the callback method that fits this picker's values. */
    abstract void deliver(PickerDialog.CallbackListener listener);

    /** Adds the wheels and fills them from the arguments. */
    protected abstract void initPicker();

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_oa_form_picker;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        // A missing title argument shows an empty title.
        String title = getArguments() == null ? "" : getArguments().getString("title", "");
        return new PanelTitleView.Builder(getActivity())
                .setTitle(title)
                .setShowDivider(true)
                .setNavigatorType(PanelTitleView.NAVIGATOR_CLOSE)
                .createTitleView();
    }

    @Override
    protected void initViews() {
        mColumns = (LinearLayout) findViewById(R.id.ll_picker_columns);
        TextView confirm = (TextView) findViewById(R.id.tv_picker_confirm);
        confirm.setOnClickListener(v -> {
            // Passes this picker so the listener can call its deliver.
            if (mConfirmListener != null) mConfirmListener.onConfirm(this);
        });
        // Called last, so mColumns exists before the subclass adds wheels.
        initPicker();
    }

    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(getContext());
        // Keeps the inner edit field from taking focus, so values are scrolled, not typed; turning
        // wrap off stops the wheel at its ends.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        mColumns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    protected static void setValues(NumberPicker picker, String[] labels, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(labels.length - 1, 0));
        picker.setDisplayedValues(labels.length == 0 ? null : labels);
        // Clamps into range: selected 7 with 5 labels gives 4, and an empty list gives 0.
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    @Override
    protected void show() {
    }

    @Override
    protected void hide() {
    }

    /**
     * Returns the wheel row, which is filled only after initViews has run.
     */
    protected View getContentView() {
        return mColumns;
    }
}
