/*
 * Builds a single-line text field for a dynamic form, laid out vertically or horizontally through
 * one of two ViewStubs. In read-only mode a TextView shows the value and the EditText is hidden;
 * in edit mode the EditText is used with a length filter and a watcher. The parsed extra DTO is
 * replaced by an empty instance when parsing fails, so later getters never meet a null DTO.
 * checkInput adds regex rules from the DTO on top of the required and minimum-length checks.
 * Formula handling matches the multi-line field: subscriptions trigger calculate() on load, on
 * sub-form additions and, when read-only, on data changes. getTitleViewWidth and
 * updateTitleViewWidth expose and set the title width.
 */
package com.taltevo.android.modual.form.component.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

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
import com.taltevo.android.modual.form.ui.FormTextViewerActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormSingleLineTextDTO;
import com.taltevo.rest.generalformv2.GeneralFormSingleLineTextRulesDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormTextValue;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleLineInputView extends BaseComponent implements IFormDataObserver, IFormDataProvider {

    private TextView mTvTitle;
    private EditText mEditText;
    private TextView mTvText;
    private String mTitle;

    private GeneralFormSingleLineTextDTO mGeneralFormSingleLineTextDTO;
    /**
     * Integer.MAX_VALUE means no maximum, and only edit mode replaces it. It is still passed to
     * the length filter in edit mode.
     */
    private int mInputTextMaxLimit = Integer.MAX_VALUE;          // 默认无最大输入字数限制
    private int mInputTextMinLimit = 0;                         // 默认无最小输入字数限制
    /**
     * Loaded lazily on the first checkInput call and cached after that.
     */
    private List<GeneralFormSingleLineTextRulesDTO> mRules;     // 自定义校验规则规则, 采用正则表达
    private List<String> mSubscribeList;
    
    public SingleLineInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFormLayoutFinishLoad(FormLayoutFinishLoadEvent event) {
        calculate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnAddSubFormLayoutEvent(AddSubFormLayoutEvent event) {
        if (event.getFormLayoutController() == getFormLayoutController() && !event.isCopy()) {
            calculate();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        View rootView = mLayoutInflator.inflate(R.layout.form_component_input_singleline, null, false);
        View view;
        // Both stub layouts must provide tv_title, edit_text and tv_text, because the lookups
        // below do not depend on the mode.
        if (mIsVerticalMode) {
            view = ((ViewStub) rootView.findViewById(R.id.viewstub_vertical)).inflate();
        } else {
            view = ((ViewStub) rootView.findViewById(R.id.viewstub_horizontal)).inflate();
        }

        mTvTitle = view.findViewById(R.id.tv_title);
        mEditText = view.findViewById(R.id.edit_text);
        mTvText = view.findViewById(R.id.tv_text);

        mTitle = mFormFieldDTO.getFieldName();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        try {
            mGeneralFormSingleLineTextDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormSingleLineTextDTO.class);
        } catch (Exception e) {

        } finally {
            // The finally block covers both a thrown exception and a null result, so the getters
            // below always have an object to call.
            if (mGeneralFormSingleLineTextDTO == null) {
                mGeneralFormSingleLineTextDTO = new GeneralFormSingleLineTextDTO();
            }
        }
        if (mGeneralFormSingleLineTextDTO.getDescription() != null && !TextUtils.isEmpty(mGeneralFormSingleLineTextDTO.getDescription().trim())) {
            setFieldDesc(mGeneralFormSingleLineTextDTO.getDescription());
        }
        if (!mReadOnly && mGeneralFormSingleLineTextDTO.getMaxLength() != null) {
            mInputTextMaxLimit = mGeneralFormSingleLineTextDTO.getMaxLength();
        }
        if (mGeneralFormSingleLineTextDTO.getMinLength() != null) {
            mInputTextMinLimit = mGeneralFormSingleLineTextDTO.getMinLength();
        }
        if (!Utils.isNullString(mGeneralFormSingleLineTextDTO.getPlaceholder())) {
            mEditText.setHint(mGeneralFormSingleLineTextDTO.getPlaceholder());
            // The placeholder goes on both views, so whichever one is visible shows it.
            mTvText.setHint(mGeneralFormSingleLineTextDTO.getPlaceholder());
        }
        String defaultValue = mGeneralFormSingleLineTextDTO.getDefaultValue();
        if (!Utils.isNullString(defaultValue)) {
            mFormula = defaultValue;
        }

        String text = null;
        if (mFormFieldDTO.getFieldValue() != null) {
            try {
                PostGeneralFormTextValue value = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormTextValue.class);
                if (value != null) {
                    text = value.getText();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mReadOnly) {
            mTvText.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.GONE);
            mTvTitle.setText(mTitle);
            // Read-only mode prefers the default value over saved text, while edit mode below
            // prefers saved text. With neither value, read-only shows form_empty, which
            // isInputEmpty then treats as present.
            if (!Utils.isNullString(defaultValue)) {
                mTvText.setText(defaultValue);
            } else if (!Utils.isNullString(text)) {
                mTvText.setText(text);
            } else {
                mTvText.setText(R.string.form_empty);
            }
        } else {
            mTvText.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
            if (!Utils.isNullString(text)) {
                mEditText.setText(text);
            } else if (!Utils.isNullString(defaultValue)) {
                mEditText.setText(defaultValue);
            }
            FormUtils.formatTitle(mTvTitle, mTitle, mIsRequire && !mReadOnly);
            ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(mContext, mEditText, mInputTextMaxLimit, "");
            // The watcher is added only in edit mode and after the initial setText, so restoring
            // text fires no update. Read-only fields post no edit events.
            mEditText.addTextChangedListener(mTextWatcher);
        }

        mSubscribeList = mFormCalculator.subscribe(mFormula);
        if (CollectionUtils.isNotEmpty(mSubscribeList)) {
            DataPoolHelper.registDataObserver(mFormCalculator.getKey(), this);
        }

        return rootView;
    }

    @Override
    public CheckResult checkInput(boolean mustCheck) {
        String text;
        // Reads from whichever view is visible in the current mode.
        if (mReadOnly) {
            text = mTvText.getText().toString();
        } else {
            text = mEditText.getText().toString();
        }
        // Rules are read once; later checks reuse the cached list.
        if (mRules == null) {
            mRules = mGeneralFormSingleLineTextDTO.getRules();
        }

        if (mIsRequire && isInputEmpty()) {
            return new CheckResult(true, false, mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName()));
        }
        // The minimum is checked only for non-empty text. For example, with a minimum of 6, "abc"
        // fails and "" passes unless the field is required.
        if (!isInputEmpty() && mInputTextMinLimit > 0 && text.length() < mInputTextMinLimit) {
            if (!mustCheck) {
                mEditText.requestFocus();
                mEditText.setSelection(text.length());
                SmileyUtils.showKeyBoard(mContext, mEditText);
            }
            return new CheckResult(false, false, mContext.getString(R.string.form_edit_limit_hint, mInputTextMinLimit, mInputTextMaxLimit));
        }
        if (CollectionUtils.isNotEmpty(mRules)) {
            String errorKeywords = "";
            boolean hasContains = false;
            // 所有有效规则都必须匹配
            for (GeneralFormSingleLineTextRulesDTO rule : mRules) {
                if (rule == null || Utils.isNullString(rule.getName())) {
                    continue;
                }
                if (!Utils.isNullString(errorKeywords)) {
                    errorKeywords += "、";
                }
                errorKeywords += rule.getName();
                // A new Pattern is compiled from the rule's value on every check, and an invalid
                // expression throws PatternSyntaxException.
                if (!Pattern.compile(rule.getValue()).matcher(text).matches()) {
                    hasContains = false;
                    break;
                }
                hasContains = true;
            }
            if (!hasContains) {
                if (!mustCheck) {
                    mEditText.requestFocus();
                    mEditText.setSelection(text.length());
                    SmileyUtils.showKeyBoard(mContext, mEditText);
                }
                // The message combines the rule names with the minimum and maximum lengths.
                return new CheckResult(false, false, mContext.getString(R.string.form_error_msg_for_singleline_input, errorKeywords, mInputTextMinLimit, mInputTextMaxLimit));
            }
        }
        return super.checkInput(mustCheck);
    }

    @Override
    public boolean isInputEmpty() {
        if (mReadOnly) {
            // Read-only emptiness is judged on the TextView, which never holds blank text after
            // createView because form_empty is shown instead.
            return Utils.isNullString(mTvText.getText().toString());
        }
        return Utils.isNullString(mEditText.getText().toString());
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        if (isInputEmpty()) {
            mFormFieldDTO.setFieldValue(null);
        } else {
            PostGeneralFormTextValue value = new PostGeneralFormTextValue();
            // Saves the text of the view that is visible in the current mode.
            if (mReadOnly) {
                value.setText(mTvText.getText().toString());
            } else {
                value.setText(mEditText.getText().toString());
            }
            mFormFieldDTO.setFieldValue(GsonHelper.toJson(value));
        }
        return mFormFieldDTO;
    }

    @Override
    public int getTitleViewWidth() {
        if (mTvTitle != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the title's
            // natural, unconstrained width.
            mTvTitle.measure(0, 0);
            return mTvTitle.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);
        // Fixes the title TextView to the width it is given, after the base class has handled it.
        mTvTitle.setWidth(width);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void calculate() {
        if (CollectionUtils.isNotEmpty(mSubscribeList)) {
            // The result is written to both views, so the visible one shows it whatever the mode.
            // In edit mode the EditText write triggers the watcher, which notifies the pool again.
            String text = FormDataHelper.transform(mFormLayoutController.getDataPoolKey(), mFormula, mEditText.getText().toString());
            mEditText.setText(text);
            mTvText.setText(text);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            FormTextViewerActivity.actionActivity(mContext, mFormFieldDTO.getFieldName(), mEditText.getText().toString());
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit tells the form and the data pool that this field changed, which lets
            // dependent fields recompute.
            EventBus.getDefault().post(new FormInputUpdateEvent());
            DataPoolHelper.notifyChange(mFormLayoutController.getDataPoolKey(), getDataTag());
        }
    };

    @Override
    public void onDataChanged(String key) {
        // Only read-only fields follow data changes, so the user's typing is never overwritten.
        if (mReadOnly && mSubscribeList != null && mSubscribeList.contains(key)) {
            calculate();
        }
    }

    @Override
    public String getData() {
        // Supplies the EditText content to the data pool for other fields' formulas.
        return mEditText.getText().toString();
    }
}
