/*
 * Parses the field's options and its saved value in the constructor, then inflates a titled row
 * that shows the chosen texts. A tap opens a dialog: multi-choice with confirm and cancel when
 * mMultiSwitch is set, otherwise single choice that closes on a pick. mChosen is the one piece of
 * state behind the shown text, the empty check and the submitted value, all joined with
 * mItemSeperator. Each pick refreshes the row and calls notifyDataChanged.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormRadioDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormRadioValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice among the options the field lists: a row with the chosen text; a tap opens the
 * options in a dialog.
 */
public class CollapseSingleSwitchStyleView extends BaseStyleView {
    /**
     * Option texts in the field's order; empty if the field extra is absent or cannot be parsed.
     */
    protected final List<String> mOptions = new ArrayList<>();
    /**
     * Chosen texts; after a single-choice pick it holds one, but a saved value may load several.
     */
    protected final List<String> mChosen = new ArrayList<>();
    protected View mView;
    protected TextView mTvResult;

    public CollapseSingleSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO formFieldDTO,
                                         List<String> moduleTypeList, List<String> moduleIdList, String dataSourceUrl) {
        super(context, baseComponent, formFieldDTO, moduleTypeList, moduleIdList, dataSourceUrl);
        try {
            GeneralFormRadioDTO radio = GsonHelper.fromJson(formFieldDTO.getFieldExtra(), GeneralFormRadioDTO.class);
            if (radio != null && radio.getOptions() != null) {
                mOptions.addAll(radio.getOptions());
            }
        } catch (Exception ignored) {
            // A field without options offers nothing to choose.
        }
        try {
            PostGeneralFormRadioValue value = GsonHelper.fromJson(formFieldDTO.getFieldValue(), PostGeneralFormRadioValue.class);
            if (value != null && !TextUtils.isEmpty(value.getText())) {
                // Split on the same separator that getDisplayData joins with, so a saved value
                // round-trips; note that split treats mItemSeperator as a regular expression.
                for (String item : value.getText().split(mItemSeperator)) {
                    mChosen.add(item);
                }
            }
        } catch (Exception ignored) {
            // Nothing chosen yet.
        }
    }

    @Override
    public View getView() {
        mView = mLayoutInflater.inflate(R.layout.layout_form_switcher_row, null, false);
        mTitleView = mView.findViewById(R.id.tv_title);
        mTvResult = mView.findViewById(R.id.tv_result);
        mTitleView.setText(mFormFieldDTO.getFieldName());
        // The hint shows while nothing is chosen, since the result text is then empty.
        mTvResult.setHint(mPlaceHolder);
        mTvResult.setText(getDisplayData());
        // A read-only field gets no click listener, so the dialog never opens.
        if (!mReadOnly) {
            mView.setOnClickListener(v -> choose());
        }
        return mView;
    }

    protected void choose() {
        // With no options, a tap does nothing.
        if (mOptions.isEmpty()) {
            return;
        }
        String[] items = mOptions.toArray(new String[0]);
        if (mMultiSwitch) {
            // A working copy of the checks: toggles edit only this array, so Cancel leaves mChosen
            // unchanged.
            boolean[] checked = new boolean[items.length];
            for (int i = 0; i < items.length; i++) {
                checked[i] = mChosen.contains(items[i]);
            }
            new AlertDialog.Builder(mContext)
                    .setTitle(mFormFieldDTO.getFieldName())
                    .setMultiChoiceItems(items, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        // Rebuilt in option order, not tap order: ticking C and then A among A, B
                        // and C gives A, C.
                        mChosen.clear();
                        for (int i = 0; i < items.length; i++) {
                            if (checked[i]) {
                                mChosen.add(items[i]);
                            }
                        }
                        onChosen();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            // Preselects the current choice; a saved text that is not among the options makes
            // indexOf return -1, so nothing is preselected.
            new AlertDialog.Builder(mContext)
                    .setTitle(mFormFieldDTO.getFieldName())
                    .setSingleChoiceItems(items, mChosen.isEmpty() ? -1 : mOptions.indexOf(mChosen.get(0)), (dialog, which) -> {
                        // A single pick replaces whatever was chosen, including several texts
                        // loaded from a saved value.
                        mChosen.clear();
                        mChosen.add(items[which]);
                        onChosen();
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    private void onChosen() {
        // Refreshes the shown text before telling listeners, so they see the row already updated.
        mTvResult.setText(getDisplayData());
        notifyDataChanged();
    }

    @Override
    public CheckResult checkInput() {
        CheckResult result = new CheckResult();
        // Only a required field fails, and only when nothing is chosen.
        if (mIsRequire && isInputEmpty()) {
            result.isEmpty = true;
            result.isValid = false;
            result.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
        }
        return result;
    }

    @Override
    public boolean isInputEmpty() {
        return mChosen.isEmpty();
    }

    @Override
    public String getDisplayData() {
        // The chosen texts joined by mItemSeperator; an empty string when none are chosen.
        return TextUtils.join(mItemSeperator, mChosen);
    }

    @Override
    public String getFieldValue() {
        // The value is the same joined text wrapped as PostGeneralFormRadioValue JSON, the form
        // the constructor reads back.
        PostGeneralFormRadioValue value = new PostGeneralFormRadioValue();
        value.setText(getDisplayData());
        return GsonHelper.toJson(value);
    }
}
