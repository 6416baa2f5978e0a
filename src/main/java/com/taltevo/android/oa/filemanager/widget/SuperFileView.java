/*
 * Displays a file's name and formatted size in one centered TextView that fills the frame. The
 * flow has two steps: show() asks the listener for a file, the listener answers by calling
 * displayFile, and displayFile reports back through onCallBackAction. onStopDisplay only clears
 * the text.
 */
package com.taltevo.android.oa.filemanager.widget;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Shows an office document. The document reader engine (Tencent TBS) is a stand-in here, so the
 * view shows the name and size of the file it was given.
 */
public class SuperFileView extends FrameLayout {
    private final TextView mTextView;
    /**
     * Optional. When it is null, show() does nothing and displayFile sets the text without
     * reporting.
     */
    private OnGetFilePathListener mOnGetFilePathListener;

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView superFileView);

        /** The reader's state: 5045 loading, 12 shown, 19 failed. */
        void onCallBackAction(Integer code, Object arg1, Object arg2);
    }

    public SuperFileView(Context context) {
        this(context, null);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mOnGetFilePathListener = listener;
    }

    /** Asks the listener for the file to show; it answers through displayFile. */
    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        // A null or missing file clears any earlier text and reports nothing to the listener.
        if (file == null || !file.exists()) {
            mTextView.setText(null);
            return;
        }
        // The name goes on the first line and the size on the second, formatted by Android's
        // Formatter for this view's context.
        mTextView.setText(file.getName() + "\n" + Formatter.formatFileSize(getContext(), file.length()));
        if (mOnGetFilePathListener != null) {
            // Code 12 is sent only after the text is set, so the listener hears of it once the
            // file is on screen.
            mOnGetFilePathListener.onCallBackAction(12, null, null);
        }
    }

    public void onStopDisplay() {
        mTextView.setText(null);
    }
}
