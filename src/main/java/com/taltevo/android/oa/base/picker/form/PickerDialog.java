/*
 * Creates a draggable half-screen panel that closes on an outside touch, using the builder,
 * callback and style kept by BasePanelDialog. When the shown panel fragment is a BaseFormPicker,
 * the dialog gives it a confirm listener. On confirm, the picker delivers its values to the
 * CallbackListener through its own deliver, and then the dialog dismisses. The listener is read
 * when confirm is pressed, so it may be set any time before that.
 */
package com.taltevo.android.oa.base.picker.form;

import android.content.Context;

import com.taltevo.android.sdk.widget.panel.base.BasePanelDialog;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFragment;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelBaseDialogFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelHalfDialogFragment;

/**
 * A half-screen panel holding one of the form pickers (SingleChoosePicker, OADatePicker,
 * DateTimePicker, AskForLeaveDayPicker, AskForLeaveHourPicker); the picker's confirm goes to the
 * CallbackListener and closes the panel.
 */
public class PickerDialog extends BasePanelDialog<BasePanelHalfFragment.Builder> {

    /**
     * One callback per picker kind; a picker calls the one that fits its values.
     */
    public interface CallbackListener {
        /** SingleChoosePicker: the chosen position. */
        void onClick(int position);

        /** OADatePicker: the first moment of the chosen day. */
        void onClick(long timeMillis);

        /** AskForLeaveDayPicker: the chosen day and half day (0 morning, 1 afternoon). */
        void onClick(long time, int dayP);

        /** DateTimePicker (hour, minute) and AskForLeaveHourPicker (hour, half hour). */
        void onClick(long time, int value2, int value3);
    }

    /**
     * Empty bodies for all four callbacks, so a caller overrides only the one its picker calls.
     */
    public static class SimpleCallbackListener implements CallbackListener {
        @Override
        public void onClick(int position) {
        }

        @Override
        public void onClick(long timeMillis) {
        }

        @Override
        public void onClick(long time, int dayP) {
        }

        @Override
        public void onClick(long time, int value2, int value3) {
        }
    }

    private CallbackListener mListener;

    public PickerDialog(Context context) {
        super(context);
        setDraggable(true);
    }

    public void setOnCallBackListener(CallbackListener listener) {
        mListener = listener;
    }

    @Override
    protected PanelBaseDialogFragment onCreatePanel(Context context) {
        return new PanelHalfDialogFragment.Builder(context)
                .setDraggable(draggable)
                .setOutsideTouchable(true)
                .setPanelFragmentBuilder(panelFragmentBuilder)
                .setDialogCallback(dialogCallback)
                .setDialogStyle(dialogStyle)
                .create();
    }

    @Override
    protected void onShowPanelFragment(BasePanelFragment panelFragment) {
        super.onShowPanelFragment(panelFragment);
        // Only form pickers get the confirm hook; other panel fragments are shown unchanged.
        if (panelFragment instanceof BaseFormPicker) {
            ((BaseFormPicker) panelFragment).setOnConfirmListener(picker -> {
                if (mListener != null) {
                    picker.deliver(mListener);
                }
                // Dismisses even without a listener, so confirm always closes the panel.
                dismiss();
            });
        }
    }
}
