package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.R;
import com.taltevo.android.sdk.widget.tagflow.FlowLayout;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.List;

/**
 * A sheet at the bottom of the screen with tags laid out in rows, as wide as the given width, and
 * a cancel row; tapping a tag closes the sheet and passes the tag to the listener.
 */
public class BottomTagDialog extends Dialog {

    public interface OnBottomDialogClickListener {
        void onClick(TagDTO dto);
    }

    private final TextView mTvMessage;
    private OnBottomDialogClickListener mListener;

    public BottomTagDialog(Context context, List<TagDTO> items, int width) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mTvMessage = findViewById(R.id.tv_bottom_dialog_message);
        LinearLayout layoutItems = findViewById(R.id.layout_bottom_dialog_items);
        FlowLayout flow = new FlowLayout(context);
        int padding = dp(12);
        flow.setPadding(padding, padding, padding, padding);
        layoutItems.addView(flow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (items != null) {
            for (final TagDTO item : items) {
                TextView tag = new TextView(context);
                tag.setText(item.getName());
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tag.setTextColor(ContextCompat.getColor(context, R.color.bottom_dialog_text));
                tag.setBackgroundResource(R.drawable.search_hint_bar_background);
                tag.setPadding(dp(12), dp(6), dp(12), dp(6));
                tag.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        dismiss();
                        if (mListener != null) {
                            mListener.onClick(item);
                        }
                    }
                });
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(dp(4), dp(4), dp(4), dp(4));
                flow.addView(tag, params);
            }
        }
        findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mListener = listener;
    }

    /** A line above the tags; an empty message hides it. */
    public void setMessage(String message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
