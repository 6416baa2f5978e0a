/*
 * A numeric form field for an approval form editor. It inflates its view once, serializes the
 * trimmed text as JSON for submission, and saves or restores drafts in a SparseArray. Its value
 * can also come from a formula through Calculator. setDefaultValue parses the formula, records the
 * paths it depends on and evaluates it, and reCalculator(path) evaluates again when one of those
 * paths changes. Every text edit calls DataPoolHelper.notifyChange with this field's own path, so
 * dependent fields can react. addToPool registers the field under a key so it can be looked up.
 */
package com.taltevo.android.editor;

import android.text.Editable;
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
import com.taltevo.android.editor.helper.Calculator;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormTextValue;

import java.math.BigDecimal;
import java.util.List;

public class EditNumberInput extends EditView implements TextWatcher, View.OnFocusChangeListener{
    private View mView;
    private TextView mTvTitle;

    private String mTag;
    private String mTagName;
    private EditText mEditText;
    private PostApprovalFormTextValue dto;

    public String mTitle;
    public String mContent;
    public String mHint;
    public boolean mIsRequire;

    private Calculator mCalculator;
    private String mKey;
    private List<String> mSubscribeList;
    private String mSourceFormula = "";
    private String mFormula;
    /**
     * -1 means no row position has been given yet; setDefaultValue reapplies the stored position
     * only when it isn't -1, so setPosition may be called before or after the formula is set.
     */
    private int mPosition = -1;
    private String mParentTagName;

    public EditNumberInput(int id, String tag, String tagName, String title, String hint, String content, boolean isRequire, String key){
        super(tagName);
        this.id = id;
        this.mTag = tag;
        this.mTagName = tagName;
        this.mTitle = title;
        this.mContent = content;
        this.mHint = hint;
        this.mIsRequire = isRequire;
        this.mKey = key;
        mCalculator = new Calculator(key);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The view and its listeners are created only on the first call; later calls return the
        // same cached view, so listeners are never added twice.
        if(mView == null){
            mView = inflater.inflate(R.layout.topic_editer_number_input, container, false);
            mTvTitle = mView.findViewById(R.id.tv_title);
            mEditText = mView.findViewById(R.id.et_edit_text_content);
            mTvTitle.setText(mTitle);
            if(!TextUtils.isEmpty(mContent))
                mEditText.setText(mContent);
            if(!TextUtils.isEmpty(mHint))
                mEditText.setHint(mHint);
            mEditText.addTextChangedListener(this);
            mEditText.setOnFocusChangeListener(this);
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    @Override
    public void setVisibility(boolean b) {
        super.setVisibility(b);
        if(mView != null)
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getString() {
        // Before getView has run there is no EditText, and an empty string is returned. The dto is
        // reused, so text parsed by setText is replaced by the current field text.
        if(mEditText != null){
            if(dto == null)
                dto = new PostApprovalFormTextValue();
            String strValue = mEditText.getText().toString().trim();
            dto.setText(strValue);
            return GsonHelper.toJson(dto);
        }

        return "";
    }

    @Override
    public boolean checkValid() {
        boolean isValid = true;
        // Requires getView to have run, since mEditText and mTvTitle are dereferenced.
        // Whitespace-only input counts as empty for a required field.
        if(mIsRequire && TextUtils.isEmpty(mEditText.getText().toString().trim())){
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.form_required_format, mTvTitle.getText()));
            return false;
        }
        return isValid;
    }

    @Override
    public boolean isEmpty() {
       // A hidden or non-editable field counts as empty, whatever text it holds.
       return mView.getVisibility() != View.VISIBLE ||
                Utils.isNullString(mEditText.getText().toString()) || !getEditText().isFocusable() || !getEditText().isFocusableInTouchMode();
    }

    public EditText getEditText(){
        return mEditText;
    }

    @Override
    public void useDraft(String key, SparseArray<String> sparseArray) {
        if(mEditText != null && mTagName != null)
        {
            // The draft slot is the hashCode of prefix plus tag name, so saveDraft and useDraft
            // must be given the same key to match.
            String hashKey = key + mTagName;
            mEditText.setText(sparseArray.get(hashKey.hashCode()));
        }
    }

    @Override
    public void saveDraft(String key, SparseArray<String> sparseArray)
    {
        if (mEditText == null || mTagName == null)
        {
            return;
        }
        String hashKey = key + mTagName;
            sparseArray.put(hashKey.hashCode(), mEditText.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Removing newlines and calling setText fires afterTextChanged again, but that second pass
        // finds no newline, so it stops; the cursor is then moved to the end.
        if (text.contains("\n"))
        {
            text = text.replaceAll("\n", "");
            mEditText.setText(text);
            mEditText.setSelection(text.length());
        }

        // The path is the tag name alone, or parent path plus "." plus tag name when addToPool
        // gave a parent path.
        DataPoolHelper.notifyChange(mKey, TextUtils.isEmpty(mParentTagName) ? mTagName : mParentTagName + "." + mTagName);
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    public void setText(String content){
        if(!TextUtils.isEmpty(content)){
            if(mEditText != null){
                // Content is the JSON form produced by getString; its text is then normalized by
                // setData.
                dto = GsonHelper.newGson().fromJson(content, PostApprovalFormTextValue.class);
                setData(dto.getText());
            }
        }
    }

    // Rounds to two decimals and strips trailing zeros and a dangling decimal point
    private void setData(String content){
        if(!TextUtils.isEmpty(content)){
            BigDecimal val = new BigDecimal(content);
            // For example, "12.345" becomes "12.35" then "12.35"; "3" becomes "3.00", then "3.",
            // then "3". Content that is not a number makes the BigDecimal constructor throw
            // NumberFormatException.
            String strVal = val.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            strVal = strVal.replaceAll("0+?$", "");
            strVal = strVal.replaceAll("[.]$", "");
            mEditText.setText(strVal);
            mEditText.setSelection(mEditText.getText().toString().length());
        }
    }

    /**
     * Needs getView first, because mView and mEditText are used.
     */
    public void setTextNumLimit(int maxNum){
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(TaltevoApp.getContext(), mEditText, maxNum,
                mView.getContext().getString(R.string.form_most_input_num_format, maxNum));
    }

    public void setRequire(boolean isRequire){
        mIsRequire = isRequire;
    }

    public void setDefaultValue(String formula){
        if(TextUtils.isEmpty(formula))
            return;
        mSourceFormula = formula;
        // The formatted formula gives the subscribed paths. When a position is already known,
        // setPosition rebuilds mFormula from mSourceFormula before the first evaluation.
        mFormula = mCalculator.formatString(formula);
        mSubscribeList = mCalculator.subscribe(mFormula);
        if(mPosition != -1)
            setPosition(mPosition);
        reCalculator();
    }

    private void reCalculator(){
        // The result goes through setData, so computed values get the same two-decimal rounding as
        // loaded ones.
        Number val = mCalculator.eval(mFormula);
        this.setData(val.toString());
    }

    public void reCalculator(String path){
        // Only changes to subscribed paths cause a recalculation; with no formula set the list is
        // null and every change is ignored.
        if(mSubscribeList != null && mSubscribeList.contains(path))
            reCalculator();
    }

    public void setPosition(int position){
        mPosition = position;
        // The formula is always rebuilt from the unmodified source formula, so repeated calls with
        // different positions don't build on each other.
        mFormula = mCalculator.motifyFormulaPosition(mSourceFormula, mPosition);
    }

    public void addToPool(String path){
        // With a parent path the pool key includes the position, e.g. "items.amount.2"; without
        // one it is just the tag name.
        if(!TextUtils.isEmpty(path)){
            mParentTagName = path;
            DataPoolHelper.putData(mCalculator.getKey(), path + "." + mTagName + "." + mPosition, this);
        }else{
            DataPoolHelper.putData(mCalculator.getKey(), mTagName, this);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus)
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditText.setSelection(mEditText.getText().toString().length());
                }
            },10);

    }

    @Override
    public int getTitleSize() {
        // Trimmed character count of the title.
        return mTvTitle.getText().toString().trim().length();
    }

    @Override
    public void setTitleSize(int length) {
        mTvTitle.setMaxEms(length);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }
}
