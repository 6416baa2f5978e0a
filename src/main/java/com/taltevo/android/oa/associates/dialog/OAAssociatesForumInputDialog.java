/*
 * Shows a text input pinned to the bottom of the screen with a send button. Tapping send passes
 * the current text to the registered OnForumInputListener. Callers reset the field with clearInput
 * and raise the keyboard with showKeyBoard. The window spans the full width, wraps its height and
 * resizes with the soft keyboard, so the input stays visible above it. The image list belongs to
 * the dialog: getImages returns it directly and clearPreviewImg empties it.
 */
package com.taltevo.android.oa.associates.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.module.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment input of a moment, at the bottom of the screen above the keyboard.
 */
public class OAAssociatesForumInputDialog extends Dialog {
    private final Activity mActivity;
    private final View mAnchor;
    private final EditText mEtContent;
    private final List<Image> mImages = new ArrayList<>();
    private OnForumInputListener mOnForumInputListener;

    public interface OnForumInputListener {
        void sendText(String content);

        void sendRecord(String path, int length);
    }

    /**
     * @param anchor the operation bar the comment belongs to
     */
    public OAAssociatesForumInputDialog(Activity activity, View anchor) {
        super(activity);
        mActivity = activity;
        mAnchor = anchor;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated without a parent, so its root layout params are dropped; the
        // window layout set below decides the dialog's size instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_oa_associates_forum_input, null, false);
        setContentView(view);
        mEtContent = view.findViewById(R.id.et_content);
        TextView tvSend = view.findViewById(R.id.tv_send);
        // With no listener registered a tap does nothing, and the field is not cleared here, so
        // after a send the caller resets it with clearInput.
        tvSend.setOnClickListener(v -> {
            if (mOnForumInputListener != null) {
                mOnForumInputListener.sendText(getTextContent());
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_VISIBLE asks for
            // the keyboard as soon as the dialog gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setOnForumInputListener(OnForumInputListener listener) {
        mOnForumInputListener = listener;
    }

    public String getTextContent() {
        return mEtContent.getText().toString();
    }

    public List<Image> getImages() {
        return mImages;
    }

    /** Empties the input and shows the given hint (e.g. "Reply to ..."). */
    public void clearInput(String hint) {
        // Only the text and hint change; the images in mImages stay until clearPreviewImg is
        // called.
        mEtContent.setText(null);
        mEtContent.setHint(hint);
    }

    public void clearPreviewImg() {
        mImages.clear();
    }

    public void showKeyBoard() {
        mEtContent.requestFocus();
        // showSoftInput is posted so it runs after the focus request has been handled and the
        // window is attached; called at once it can be ignored while the dialog window is not yet
        // focused.
        mEtContent.post(() -> {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mEtContent, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
