/*
 * Builds a multi-line text field for a dynamic form and keeps its text in step with other fields.
 * createView reads the length limits, placeholder, description and default value from the field's
 * extra JSON, restores any saved text from the field value, and shows the text either disabled
 * (read-only) or editable with a character counter. If the formula produces a non-empty
 * subscription list, the view registers as a data observer, and calculate() rewrites the text on
 * form-load events and on sub-form additions to its own controller. In read-only mode it also
 * recomputes when a subscribed key changes. Each edit posts FormInputUpdateEvent and notifies the
 * data pool. getInput, checkInput and getData read the EditText, so createView must run before
 * them.
 */
package com.taltevo.android.modual.form.component.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.IFormDataObserver;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.datahelper.FormDataHelper;
import com.taltevo.android.modual.form.event.AddSubFormLayoutEvent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormMultiLineTextDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormTextValue;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiLineInputView extends BaseComponent implements IFormDataObserver, IFormDataProvider {

    private TextView mTvTitle;
    private EditText mEditText;
    private TextView mTvTextLimit;
    private String mTitle;

    private GeneralFormMultiLineTextDTO mGeneralFormMultiLineTextDTO;
    /**
     * Integer.MAX_VALUE means no maximum. It is only replaced in edit mode, so read-only fields
     * never get a counter or a length filter.
     */
    private int mInputTextMaxLimit = Integer.MAX_VALUE;          // 默认无最大输入字数限制
    /**
     * Zero means no minimum, because checkInput only enforces this when it is greater than 0.
     */
    private int mInputTextMinLimit = 0;                         // 默认无最小输入字数限制
    /**
     * Keys that mFormula depends on, as returned by mFormCalculator.subscribe. A non-empty list is
     * what enables calculate() and onDataChanged.
     */
    private List<String> mSubscribeList;
    private TextView mTvFieldDesc;

    public MultiLineInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    /**
     * Runs on the main thread because calculate() writes to the EditText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFormLayoutFinishLoad(FormLayoutFinishLoadEvent event) {
        calculate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnAddSubFormLayoutEvent(AddSubFormLayoutEvent event) {
        // Recomputes only for a sub-form added to this view's own controller, and not for a copied
        // one.
        if (event.getFormLayoutController() == getFormLayoutController() && !event.isCopy()) {
            calculate();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        // The view is inflated without a parent, which is what the InflateParams suppression
        // covers.
        View view = mLayoutInflator.inflate(R.layout.form_component_input_multiline, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mEditText = view.findViewById(R.id.edit_text);
        mTvTextLimit = view.findViewById(R.id.tv_text_limit);

        mTitle = mFormFieldDTO.getFieldName();

        // The guard matters because EventBus throws if an already registered subscriber registers
        // again, for example when createView runs a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String defaultValue = null;
        try {
            // If the extra JSON is missing or bad, the exception is swallowed and
            // mGeneralFormMultiLineTextDTO stays null. The description check further down then
            // skips the description.
            mGeneralFormMultiLineTextDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormMultiLineTextDTO.class);
            // The maximum is applied only when editing.
            if (!mReadOnly && mGeneralFormMultiLineTextDTO.getMaxLength() != null) {
                mInputTextMaxLimit = mGeneralFormMultiLineTextDTO.getMaxLength();
            }
            if (mGeneralFormMultiLineTextDTO.getMinLength() != null) {
                mInputTextMinLimit = mGeneralFormMultiLineTextDTO.getMinLength();
            }
            if (!Utils.isNullString(mGeneralFormMultiLineTextDTO.getPlaceholder())) {
                mEditText.setHint(mGeneralFormMultiLineTextDTO.getPlaceholder());
            }

            defaultValue = mGeneralFormMultiLineTextDTO.getDefaultValue();
            if (!Utils.isNullString(defaultValue)) {
                // The default value becomes the formula, so it serves both as the initial text and
                // as the input to calculate().
                mFormula = defaultValue;
            }
        } catch (Exception e) {
        }

        String text = null;
        if (mFormFieldDTO.getFieldValue() != null) {
            try {
                // A parse failure only prints the stack trace and leaves text null, so the field
                // falls back to the default value.
                PostGeneralFormTextValue value = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormTextValue.class);
                if (value != null) {
                    text = value.getText();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mTvFieldDesc = view.findViewById(R.id.tv_field_desc);
        mTvFieldDesc.setVisibility(View.GONE);
        // The description is shown only when it is non-blank after trimming.
        if (mGeneralFormMultiLineTextDTO != null && mGeneralFormMultiLineTextDTO.getDescription() != null && !TextUtils.isEmpty(mGeneralFormMultiLineTextDTO.getDescription().trim())) {
            mTvFieldDesc.setText(mGeneralFormMultiLineTextDTO.getDescription());
            mTvFieldDesc.setVisibility(View.VISIBLE);
        }

        // 阅读模式下, 填充输入值, 隐藏字数提示
        if (mReadOnly) {
            mTvTitle.setText(mTitle);
            mEditText.setEnabled(false);
            mTvTextLimit.setVisibility(View.GONE);
            // In read-only mode the default value wins over saved text. With neither, the
            // form_empty string is shown, which makes isInputEmpty return false.
            if (!Utils.isNullString(defaultValue)) {
                mEditText.setText(defaultValue);
            } else if (!Utils.isNullString(text)) {
                mEditText.setText(text);
            } else {
                mEditText.setText(R.string.form_empty);
            }
        }
        // 编辑模式下, 填充输入值, 设置最大输入上限
        else {
            mEditText.setEnabled(true);
            mTvTextLimit.setVisibility(View.VISIBLE);
            FormUtils.formatTitle(mTvTitle, mTitle, mIsRequire);
            // 如果有草稿字数, 则优先表单历史草稿数据
            if (!Utils.isNullString(text)) {
                mEditText.setText(text);
                // Puts the cursor at the end of the restored text.
                mEditText.setSelection(text.length());
            } else if (!Utils.isNullString(defaultValue)) {
                mEditText.setText(defaultValue);
                mEditText.setSelection(defaultValue.length());
            }
        }

        // The counter and filter appear only for a real positive limit. For example, with
        // maxLength 200 and 12 restored characters, the counter is formatted with 12 and 200.
        // Otherwise the counter is hidden, even in edit mode.
        if (mInputTextMaxLimit < Integer.MAX_VALUE && mInputTextMaxLimit > 0) {
            mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, mEditText.getText().toString().length(), mInputTextMaxLimit));
            ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(mContext, mEditText, mInputTextMaxLimit, "");
        } else {
            mTvTextLimit.setVisibility(View.GONE);
        }

        mSubscribeList = mFormCalculator.subscribe(mFormula);
        if (CollectionUtils.isNotEmpty(mSubscribeList)) {
            // Registers under the calculator's key, so DataPoolHelper can call onDataChanged for
            // this view.
            DataPoolHelper.registDataObserver(mFormCalculator.getKey(), this);
        }
        // Listeners are attached after the initial setText calls, so restoring saved or default
        // text posts no update event.
        initListeners();
        return view;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        if (isInputEmpty()) {
            // An empty field clears the value to null rather than storing JSON with empty text.
            mFormFieldDTO.setFieldValue(null);
        } else {
            PostGeneralFormTextValue value = new PostGeneralFormTextValue();
            value.setText(mEditText.getText().toString());
            mFormFieldDTO.setFieldValue(GsonHelper.toJson(value));
        }
        return mFormFieldDTO;
    }

    @Override
    public CheckResult checkInput(boolean mustCheck) {
        // Checks run in order: required-but-empty first, then minimum length, then the base class
        // checks.
        if (mIsRequire && isInputEmpty()) {
            return new CheckResult(true, false, mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName()));
        }
        String text = mEditText.getText().toString();
        // The minimum applies only to non-empty text, so an optional field left blank passes. For
        // example, with a minimum of 10, four characters fail. The focus and keyboard prompt
        // happen only when mustCheck is false.
        if (!isInputEmpty() && mInputTextMinLimit > 0 && text.length() < mInputTextMinLimit) {
            if (!mustCheck) {
                mEditText.requestFocus();
                mEditText.setSelection(text.length());
                SmileyUtils.showKeyBoard(mContext, mEditText);
            }
            return new CheckResult(false, false, mContext.getString(R.string.form_edit_limit_hint, mInputTextMinLimit, mInputTextMaxLimit));
        }
        return super.checkInput(mustCheck);
    }

    @Override
    public boolean isInputEmpty() {
        // Whitespace alone counts as input.
        return TextUtils.isEmpty(mEditText.getText());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change tells the form and the data pool that this field changed.
                // Dependents then recompute through their own onDataChanged.
                EventBus.getDefault().post(new FormInputUpdateEvent());
                DataPoolHelper.notifyChange(mFormLayoutController.getDataPoolKey(), getDataTag());
                mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, s.length(), mInputTextMaxLimit));
                // The counter turns red once the length reaches the maximum. For example, 200 of
                // 200 is red and 199 of 200 is grey.
                boolean isOverLimit = s.length() >= mInputTextMaxLimit;
                mTvTextLimit.setTextColor(isOverLimit ? ContextCompat.getColor(mContext, R.color.sdk_color_red) : Color.parseColor("#B2B2B2"));
            }
        });
        mTvTextLimit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Tapping the counter brings up the keyboard for the editor.
                SmileyUtils.showKeyBoard(mContext, mEditText);
            }
        });
    }

    @Override
    public void onDataChanged(String key) {
        // Only read-only fields recompute on data changes, so the user's typing in an editable
        // field is never overwritten here.
        if (mReadOnly && mSubscribeList != null && mSubscribeList.contains(key)) {
            calculate();
        }
    }

    private void calculate() {
        if (CollectionUtils.isNotEmpty(mSubscribeList)) {
            // transform gets the pool key, the formula and the current text. In edit mode, writing
            // the result fires afterTextChanged, which in turn notifies the pool of this field's
            // new value.
            mEditText.setText(FormDataHelper.transform(mFormLayoutController.getDataPoolKey(), mFormula, mEditText.getText().toString()));
        }
    }

    @Override
    public String getData() {
        // Supplies the raw text that other fields' formulas read from the data pool.
        return mEditText.getText().toString();
    }
}
