/*
 * A form field that edits text in an EditText under a title. getView inflates the layout once and
 * fills it from the constructor values, and later calls return the same view. Line breaks are
 * removed from the text as the user types. getString wraps the current text in a
 * PostApprovalFormTextValue and turns it into JSON, and setText parses that JSON back. Drafts go
 * into a SparseArray keyed by a hash of the form id and tag name. Several methods use the views
 * without a null check, so getView must run before them.
 */
package com.taltevo.android.editor;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormTextValue;

/**
 * 输入框
 */
public class EditTextInput extends EditView implements TextWatcher, View.OnFocusChangeListener {

    private View mView;
    private EditText mEditText;
    private TextView mTvTitle;
    public String mTitle;
    public String mContent;
    public String mHint;
    public int inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    public boolean mIsRequire;
    /**
     * Holds the last parsed or built value; setText keeps the parsed object, so getString rewrites
     * only its text and carries any other parsed fields along.
     */
    private PostApprovalFormTextValue dto;
    private String tag;
    private String tagName;

    public EditTextInput(int id, String tag, String tagName, String title, String hint, String content, int inputType, boolean isRequire) {
        super(tagName);
        this.id = id;
        this.tag = tag;
        this.tagName = tagName;
        this.mTitle = title;
        this.mContent = content;
        this.mHint = hint;
        this.inputType = inputType;
        this.mIsRequire = isRequire;
    }

    /**
     * Passes -1 as the input type, which getView takes to mean the layout's own input settings
     * stay as they are.
     */
    public EditTextInput(int id, String tag, String tagName, String title, String hint, String content, boolean isRequire) {
        this(id, tag, tagName, title, hint, content, -1, isRequire);
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        // The view is inflated only once; later calls return the cached view even when given a
        // different parent.
        if (null == mView) {
            mView = layoutInflater.inflate(R.layout.topic_editer_text_input, parent, false);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mEditText = (EditText) mView.findViewById(R.id.et_edit_text_content);
            mTvTitle.setText(mTitle);
            // An empty content or hint keeps whatever the layout defines.
            if(!TextUtils.isEmpty(mContent)) {
                mEditText.setText(mContent);
            }
            if(!TextUtils.isEmpty(mHint)) {
                mEditText.setHint(mHint);
            }
            // 监听内容改变事件
            mEditText.addTextChangedListener(this);
            mEditText.setOnFocusChangeListener(this);
            // When an input type is given it is applied, and the field stays multi-line, wrapping
            // instead of scrolling sideways.
            if (-1 != inputType) {
                mEditText.setInputType(inputType);
                mEditText.setSingleLine(false);
                mEditText.setHorizontallyScrolling(false);
            }
            // Applies the flag stored by setVisibility, so a call made before inflation still
            // takes effect here.
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

        return mView;
    }

    @Override
    public void setVisibility(boolean vis) {
        super.setVisibility(vis);
        if (null != mView) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString(){
        // Before getView has run there is no text to read, and an empty string is returned instead
        // of JSON.
        if (mEditText != null){
            if(dto == null) {
                dto = new PostApprovalFormTextValue();
            }
            String stringValue = mEditText.getText().toString();
            dto.setText(stringValue);
            String json = GsonHelper.toJson(dto);
            return json;
        }
        return "";
    }

    @Override
    public boolean checkValid() {
        // Text made only of whitespace counts as blank; on failure a short toast names the field's
        // title.
        if (mIsRequire && TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.form_required_format, mTvTitle.getText()));
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        // A hidden field always counts as empty.
        boolean visible = mView.getVisibility() == View.VISIBLE;
        // True when the field is blank or cannot take focus, so a field the user can't edit counts
        // as empty.
        boolean blankOrUneditable = Utils.isNullString(mEditText.getText().toString()) || !getEditText().isFocusable() || !getEditText().isFocusableInTouchMode();
        return !visible || blankOrUneditable;
    }

    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public void useDraft(String formOriginId, SparseArray<String> drafts) {
        if (mEditText != null && null != tagName){
            // The key is the hash of formOriginId followed by tagName, e.g. "f1" and "name" give
            // "f1name".hashCode(), and it must match the key saveDraft writes.
            mEditText.setText(drafts.get((formOriginId + tagName).hashCode()));
        }
    }

    @Override
    public void saveDraft(String formOriginId, SparseArray<String> drafts) {
        if (mEditText != null && null != tagName){
            // Stores the raw, untrimmed text under the same key useDraft reads.
            drafts.put((formOriginId + tagName).hashCode(), mEditText.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String string = editable.toString();

        // Example: "ab\ncd" becomes "abcd" with the caret at 4. The setText call fires this
        // listener again, but the new text has no line break, so the second pass changes nothing.
        if(string.contains("\n")){
            String replaceText = string.replaceAll("\n", "");
            mEditText.setText(replaceText);
            mEditText.setSelection(replaceText.length());
        }
    }

    public String getTag() {
        return tag;
    }

    public void setText(String json){
        if(!Utils.isNullString(json) && mEditText != null){
            dto = GsonHelper.newGson().fromJson(json, PostApprovalFormTextValue.class);
            String content;
            if(dto.getText() == null) {
                content = "";
            } else {
                content = dto.getText();
            }
            // Empty content leaves the current text untouched rather than clearing it.
            if(!TextUtils.isEmpty(content)) {
                int length = content.length();
                // A limit of 0 or less means no limit; with a limit of 5, "abcdefg" becomes
                // "abcde" and the caret goes to 5.
                if(textNumLimit > 0 && length > textNumLimit) {
                    content = content.substring(0, textNumLimit);
                }
                mEditText.setText(content);
                mEditText.setSelection(content.length());
            }
        }
    }

    public void setContent(String data) {
        // Same truncation as setText, but this takes plain text, not JSON, and empty input also
        // leaves the field as it is.
        if(!TextUtils.isEmpty(data)) {
            int length = data.length();
            if(textNumLimit > 0 && length > textNumLimit) {
                data = data.substring(0, textNumLimit);
            }
            mEditText.setText(data);
            mEditText.setSelection(data.length());
        }
    }

    /**
     * Maximum number of characters; the default 0 turns off truncation in setText and setContent.
     */
    private int textNumLimit;

    /**
     * 限制输入文本长度
     */
    public void setTextNumLimit(int textNumLimit) {
        this.textNumLimit = textNumLimit;
        // The message handed over is the format string filled in with the limit.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(TaltevoApp.getContext(), mEditText, textNumLimit, TaltevoApp.getContext().getString(R.string.form_most_input_num_format, textNumLimit));
    }

    public void setRequire(boolean isRequire) {
        this.mIsRequire = isRequire;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The caret move is posted 10 ms later, so it runs after the focus change has been
            // handled and leaves the caret at the end of the text.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditText.setSelection(mEditText.getText().toString().length());
                }
            }, 10);
        }
    }

    @Override
    public int getTitleSize() {
        // Counts title characters after trimming, e.g. " Name " gives 4.
        return mTvTitle.getText().toString().trim().length();
    }

    @Override
    public void setTitleSize(int maxChunk) {
        // Caps the title width in ems and ends any overflow with an ellipsis.
        mTvTitle.setMaxEms(maxChunk);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }
}
