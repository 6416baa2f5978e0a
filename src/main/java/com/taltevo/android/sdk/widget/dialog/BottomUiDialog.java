package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;

import java.util.List;

/**
 * An action sheet of {@link BottomDialogItem}s like {@link BottomDialog}, whose click listener is
 * set after it is made.
 */
public class BottomUiDialog extends BottomDialog {

    public interface OnBottomDialogClickListener extends BottomDialog.OnBottomDialogClickListener {
    }

    public BottomUiDialog(Context context, List<BottomDialogItem> items) {
        super(context, items);
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        super.setOnBottomDialogClickListener(listener);
    }
}
