/*
 * Dialog with two fields, a link and its title, that hands both back through
 * OnLinkDialogClickListener when confirmed. The constructor keeps the caller's values, and
 * onCreate inflates the layout, pre-fills the fields from those values and wires the two buttons.
 * Confirm refuses an empty link.
 */
package com.taltevo.android.forum.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Asks for a link and its title for a new topic; a link already set (state other than new) is
 * shown for editing.
 */
public class LinkInputDialog extends Dialog {

    /**
     * Called on confirm with the trimmed link first and the trimmed title second; the title may be
     * empty.
     */
    public interface OnLinkDialogClickListener {
        void onClick(String linkLink, String linkName);
    }

    private final OnLinkDialogClickListener mListener;
    private final int mState;
    private final String mLink;
    private final String mName;

    public LinkInputDialog(Context context, OnLinkDialogClickListener listener, int state, String link, String name) {
        super(context);
        this.mListener = listener;
        this.mState = state;
        this.mLink = link;
        this.mName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_link_input);
        final EditText etLink = findViewById(R.id.et_link);
        final EditText etName = findViewById(R.id.et_link_name);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        // A field is filled only for a non-empty value, so a null or empty link or name leaves
        // that field as the layout sets it.
        if (!TextUtils.isEmpty(mLink)) {
            etLink.setText(mLink);
        }
        if (!TextUtils.isEmpty(mName)) {
            etName.setText(mName);
        }
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = etLink.getText().toString().trim();
                // A blank or all-space link shows a toast and returns without dismissing, so the
                // user can correct it; the title gets no such check.
                if (link.isEmpty()) {
                    ToastManager.show(getContext(), R.string.forum_link_empty);
                    return;
                }
                // The listener is optional; with none the dialog still closes.
                if (mListener != null) {
                    mListener.onClick(link, etName.getText().toString().trim());
                }
                dismiss();
            }
        });
    }
}
