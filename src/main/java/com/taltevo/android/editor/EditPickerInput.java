/*
 * Shows a form row whose value is chosen from a list in a pop-up picker rather than typed. The
 * constructor attaches the picker's view to the activity's content view. getView inflates the row
 * once and wires two actions: a tap on the row hides the soft keyboard and opens the picker, and
 * the picker's confirm button writes the chosen item into the content text. That content TextView
 * holds the value. getString wraps it in a PostApprovalFormTextValue JSON, setText reads such JSON
 * back, and the draft methods store the plain text. getString and getContent return an empty
 * string until getView has run.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormTextValue;
import com.google.gson.Gson;

import java.util.List;

public class EditPickerInput extends EditView implements TextWatcher {

    /**
     * Form value sent by getString. It is created on first use or replaced by setText, then kept.
     * Fields parsed from JSON other than text therefore survive later getString calls.
     */
    private PostApprovalFormTextValue dto;
    private String tag;
    //最初传入的tag完整的名称
    private String tagName;

    /**
     * Initial text shown when the row is first inflated; later changes live only in the TextView.
     */
    public String mContent;
    public String mTitle;
    public String mHint;
    public boolean mIsRequire;

    private View mView;
    private TextView mTvTitle;
    private TextView mTvContent;
    private PickerView mPickerView;

    /**
     * Adds the picker's view to the activity's content root at construction, so the picker exists
     * before the form row is inflated.
     */
    public EditPickerInput(Activity activity, int id, String tag, String tagName, String title, String hint, String value, boolean isRequire) {
        super(tagName);
        this.id = id;
        this.tag = tag;
        this.tagName = tagName;
        this.mTitle = title;
        this.mContent = value;
        this.mHint = hint;
        this.mIsRequire = isRequire;
        mPickerView = new PickerView(activity);
        View view = mPickerView.getView();
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        viewGroup.addView(view);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Built only once; later calls return the same row even with a different inflater or
        // container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.topic_editer_picker_input, container, false);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_edit_text_content);
            mPickerView.setOnPositiveClickListener(new PickerView.OnPositiveClickListener() {
                @Override
                public void onClick(int position) {
                    String text = mPickerView.getItem(position);
                    // A null item from the picker is written as an empty string.
                    mTvContent.setText(text == null ? "":text);
                }
            });

            mTvTitle.setText(mTitle);
            // Only a non-empty initial value replaces what the layout shows. The hint is applied
            // only when Utils does not treat it as a null string.
            if (!TextUtils.isEmpty(mContent)) {
                mTvContent.setText(mContent);
            }
            if (!Utils.isNullString(mHint)) {
                mTvContent.setHint(mHint);
            }

            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The soft keyboard is closed before the picker opens. HIDE_NOT_ALWAYS leaves
                    // a keyboard open if it was forced open.
                    mTvContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(mView.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    mPickerView.show();
                }
            });

            mTvContent.addTextChangedListener(this);
            // Applies the visibility flag from the base class, which may have been set before
            // inflation.
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    /**
     * Zero-pads to two digits: 7 gives "07", 12 gives "12".
     */
    public static String formatTime(int time) {
        return  (time>9 ? "":"0")+time;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void setVisibility(boolean v) {
        super.setVisibility(v);
        // Before inflation only the base flag changes; getView applies it later.
        if (mView != null) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        // The DTO is created only once a content view exists; before getView this returns an empty
        // string.
        if (mTvContent != null && dto == null) {
            dto = new PostApprovalFormTextValue();
        }

        if (mTvContent != null) {
            String text = mTvContent.getText().toString();
            dto.setText(text);
            return GsonHelper.toJson(dto);
        }
        return "";
    }

    public String getContent() {
        if (mTvContent != null) {
            return mTvContent.getText().toString();
        }
        return "";
    }

    @Override
    public boolean checkValid() {
        // Whitespace-only text counts as missing: "  " trims to "" and fails when the field is
        // required. The toast names the field by its current title text.
        if (mIsRequire && TextUtils.isEmpty(mTvContent.getText().toString().trim())) {
            Context context = TaltevoApp.getContext();
            ToastManager.showToastShort(context, context.getString(R.string.form_required_format, mTvTitle.getText()));
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        boolean isEmpty = true;
        // A hidden row always counts as empty, whatever its text.
        if (mView.getVisibility() == View.VISIBLE) {
            isEmpty = Utils.isNullString(mTvContent.getText().toString());
        }
        return isEmpty;
    }

    public TextView getContentView() {
        return mTvContent;
    }

    @Override
    public void useDraft(String key, SparseArray<String> draft) {
        if (mTvContent != null && tagName != null) {
            // Draft slots are keyed by the hash of key plus tagName. For example, key "k" and
            // tagName "t" give "kt".hashCode() = 107*31+116 = 3433. A missing entry yields null,
            // which clears the field.
            mTvContent.setText(draft.get((key + tagName).hashCode()));
        }
    }

    @Override
    public void saveDraft(String key, SparseArray<String> draft) {
        if (mTvContent != null && tagName != null) {
            draft.put((key + tagName).hashCode(), mTvContent.getText().toString());
        }
    }

    public String getTag() {
        return tag;
    }

    public void setText(String json) {
        if (json != null && mTvContent != null) {
            Gson gson = GsonHelper.newGson();
            // Replaces dto with the parsed value; a null dto or null text shows an empty string.
            dto = gson.fromJson(json, PostApprovalFormTextValue.class);
            String text = "";
            if (dto != null && dto.getText() != null) {
                text = dto.getText();
            }
            mTvContent.setText(text);
        }
    }

    public void setContent(String text) {
        if (text != null && mTvContent != null) {
            mTvContent.setText(text);
        }
    }

    public void setRequire(boolean must) {
        mIsRequire = must;
    }

    public void setDataList(List<String> mDataList) {
        mPickerView.setDataList(mDataList);
    }

    public boolean isShow(){
        return mPickerView.isShow();
    }

    public void show(){
        mPickerView.show();
    }

    public void hide(){
        mPickerView.hide();
    }

    @Override
    public int getTitleSize() {
        // Length of the trimmed title, e.g. "Type " gives 4.
        return mTvTitle.getText().toString().trim().length();
    }

    @Override
    public void setTitleSize(int size) {
        mTvTitle.setMaxEms(size);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }
}
