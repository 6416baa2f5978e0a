/*
 * A form field that shows its text on one scrolling line and edits it on a separate screen. A tap
 * on the row goes to a listener set through setOnClickListener if there is one. Otherwise it
 * starts DefaultMultiLineInputFragment's intent with the title, limit, hint, current text and
 * editable flag, and the "result" extra of an OK result becomes the shown text. getString wraps
 * the trimmed text in PostApprovalFormTextValue JSON, and setText reads it back. The title,
 * gravity and text setters do nothing until getView has inflated the views, and drafts are not
 * stored.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.editor.fragment.DefaultMultiLineInputFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormTextValue;

/**
 * 多行输入框, 输入内容时，弹出框
 */
public class EditTextMultiLineInput extends EditView {

    private View mView;

    private TextView mTvTitle;

    private TextView mTvContent;

    /**
     * Separate from the tag given to the constructor; getTag returns only what setTag stored,
     * which is null until then.
     */
    private String mTag;

    private String mHint;

    private boolean isRequire = false;

    private OnClickListener mOnClickListener;
    private Activity mActivity;

    /**
     * Only passed on to the editing screen; this class does not truncate text itself.
     */
    private int mTextNumLimit;

    private PostApprovalFormTextValue dto;

    /**
     * False by default; it is passed to the editing screen, and while it is false isEmpty reports
     * the field as empty.
     */
    private boolean isEditable;

    /**
     * No title is set here; setTitle works only after getView.
     */
    public EditTextMultiLineInput(Activity activity, int id, String tag, String hint) {
        super(tag);
        this.mActivity = activity;
        this.id = id;
        this.mHint = hint;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        if (null == mView) {
            mView = layoutInflater.inflate(R.layout.topic_editer_text_multiline_input, parent, false);
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);

            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_content);

            if(!TextUtils.isEmpty(mHint)) {
                mTvContent.setHint(mHint);
            }

            // A marquee scrolls only on a single-line TextView that is selected, so these calls go
            // together; focusability lets the click handler give the text focus.
            mTvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTvContent.setSingleLine(true);
            mTvContent.setSelected(true);
            mTvContent.setFocusable(true);
            mTvContent.setFocusableInTouchMode(true);

            initListeners();
        }

        return mView;
    }

    private void initListeners() {
        // The listener sits on the whole row, which onMildClick recognises by the id root.
        mView.setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Clicks from any view without the id root are ignored.
            if (v.getId() == R.id.root) {
                mTvContent.requestFocus();
                // A custom listener replaces the built-in editing screen entirely.
                if ( mOnClickListener == null) {
                    String title = mTvTitle.getText().toString();
                    String content = mTvContent.getText().toString();
                    Intent intent = DefaultMultiLineInputFragment.buildIntent(mActivity, title, mTextNumLimit,
                            mHint, content, isEditable());
                    // Uses request code 0; the edited text comes back through onActivityResult.
                    startActivityForResult(intent, 0);
                } else {
                    mOnClickListener.onClick();
                }
            }
        }
    };

    @Override
    public String getString(){
        // A dto parsed by setText is reused, so only its text changes.
        if(dto == null) {
            dto = new PostApprovalFormTextValue();
        }
        // The text is trimmed, e.g. "  note " is sent as "note".
        String content = mTvContent.getText().toString().trim();
        dto.setText(content);
        String json = GsonHelper.toJson(dto);
        return json;
    }

    public String getContent(){
        return mTvContent.getText().toString().trim();
    }

    @Override
    public boolean checkValid() {
        if (isRequire && TextUtils.isEmpty(mTvContent.getText().toString().trim())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.form_required_format, mTvTitle.getText()));
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        boolean visible = mView.getVisibility() == View.VISIBLE;
        // hasText is true when the text is blank or the field is not editable, so a hidden, blank
        // or read-only field counts as empty.
        boolean hasText = Utils.isNullString(mTvContent.getText().toString()) || !isEditable;
        return !visible || hasText;
    }

    @Override
    public void setVisibility(boolean vis) {
        super.setVisibility(vis);
        if (null != mView) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is accepted, whatever its requestCode, and its "result" string extra
        // replaces the shown text.
        if (resultCode == Activity.RESULT_OK) {
            mTvContent.setText(data.getStringExtra("result"));
        }
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public void setTitle(String title) {
        if(mTvTitle == null)
            return;
        // A blank title hides the title view instead of showing empty text.
        if (Utils.isNullString(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
    }

    public void setText(String json){
        if(mTvContent != null){
            // The JSON is parsed without a blank check, so an empty or null string may leave dto
            // null; the content is then treated as empty.
            dto = GsonHelper.newGson().fromJson(json, PostApprovalFormTextValue.class);
            String content = dto != null ? dto.getText() : null;
            // A missing text, or a dto that stayed null, clears the shown content.
            if(content != null) {
                mTvContent.setText(content);
            } else {
                mTvContent.setText("");
            }
        }
    }

    public void setContent(String str) {
        if (mTvContent != null) {
            // Null clears the shown text.
            if (str != null) {
                mTvContent.setText(str);
            } else {
                mTvContent.setText("");
            }
        }
    }

    public void setRequire(boolean require) {
        isRequire = require;
    }

    @Override
    public void saveDraft(String formOriginId, SparseArray<String> drafts) {

    }

    @Override
    public void useDraft(String formOriginId, SparseArray<String> drafts) {

    }

    public void setInputTextGravity(int gravity) {
        if (mTvContent != null) {
            mTvContent.setGravity(gravity);
        }
    }

    public void setTextNumLimit(int textNumLimit) {
        // Only stored here; it is read when the click handler builds the editing screen's intent.
        mTextNumLimit = textNumLimit;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public interface OnClickListener {
        void onClick();
    }

    @Override
    public int getTitleSize() {
        // Counts title characters after trimming.
        return mTvTitle.getText().toString().trim().length();
    }

    @Override
    public void setTitleSize(int maxEms) {
        mTvTitle.setMaxEms(maxEms);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

}
