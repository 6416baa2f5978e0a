/*
 * Renders a single-select cascade field as one text row that opens a half-screen panel of nested
 * options. getView builds the row, restores the saved text from the field value, and reads the
 * option tree from the field extra. A click splits the shown text back into a path for the panel.
 * The panel's confirm or clear callback rewrites the text and calls notifyDataChanged. Validation,
 * the saved value and the display data are all derived from that text, so the text is the only
 * selection state kept.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.editor.switcher.widget.BaseCascadePanelFragment;
import com.taltevo.android.modual.form.component.editor.switcher.widget.CascadePanelFragment;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFragment;
import com.taltevo.android.sdk.widget.panel.base.OnShowPanelFragmentListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldCascadeOptionDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormRadioDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormRadioValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * <p>级联组件UI样式</p>
 */
public class CascadeSwitchStyleView extends BaseStyleView{

    /**
     * The inflated vertical or horizontal row; it receives the click that opens the panel.
     */
    protected View mView;
    private TextView mTvResult;
    /**
     * Option tree from the field extra, passed unchanged to every panel that opens.
     */
    private List<GeneralFormFieldCascadeOptionDTO> cascadeOptionDTOS;

    public CascadeSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO formFieldDTO, List<String> moduleTypeList, List<String> moduleIdList, String dataSourceUrl) {
        super(context, baseComponent, formFieldDTO, moduleTypeList, moduleIdList, dataSourceUrl);
        // Marks this view as single-select in the base class.
        mMultiSwitch = false;
    }

    @Override
    public View getView() {
        // Both layouts live in one template; only the stub matching mIsVerticalMode is inflated,
        // while the whole template is returned.
        View toolbar = mLayoutInflater.inflate(R.layout.layout_form_switcher_collapse_style, null, false);
        if (mIsVerticalMode) {
            ViewStub viewstub_vertical = toolbar.findViewById(R.id.viewstub_vertical);
            mView =  viewstub_vertical.inflate();
        } else {
            ViewStub viewstub_horizontal = toolbar.findViewById(R.id.viewstub_horizontal);
            mView=  viewstub_horizontal.inflate();
        }
        mTitleView = mView.findViewById(R.id.tv_title);
        mTvResult = mView.findViewById(R.id.tv_result);

        if(!Utils.isNullString(mPlaceHolder)) {
            mTvResult.setHint(mPlaceHolder);
        }
        try {
            // Any parsing failure is caught and logged, leaving the result empty so the hint
            // shows.
            PostGeneralFormRadioValue value = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(),
                    PostGeneralFormRadioValue.class);
            mTvResult.setText(value.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }

        GeneralFormRadioDTO generalFormRadioDTO = null;
        try {
            generalFormRadioDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormRadioDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Falling back to an empty DTO lets getCascadeOptions run even when the extra is
            // missing or malformed.
            if (generalFormRadioDTO == null) {
                generalFormRadioDTO = new GeneralFormRadioDTO();
            }
        }
        cascadeOptionDTOS = generalFormRadioDTO.getCascadeOptions();
        if(mReadOnly) {
            // Read-only rows drop their indicator drawables and are disabled, so Android does not
            // deliver their clicks.
            mTvResult.setCompoundDrawables(null, null, null, null);
            mView.setEnabled(false);
            mTvResult.setEnabled(false);
            // 只读状态且内容为空时的特殊处理
            if(Utils.isNullString(mTvResult.getText())) {
                // Only the hint changes, so getDisplayData still returns an empty string for a
                // read-only empty field.
                mTvResult.setHint(R.string.form_empty);
            }
        }
        mView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                List<GeneralFormFieldCascadeOptionDTO> slectedOptions = new ArrayList<>();
                // Rebuilds the current path as text-only options for the panel to preselect; for
                // example Asia/China/Beijing becomes three options with those texts.
                String[] items = Utils.isNullString(getDisplayData()) ? null : getDisplayData().split("/");
                if (items != null) {
                    for (String item : items) {
                        GeneralFormFieldCascadeOptionDTO optionDTO = new GeneralFormFieldCascadeOptionDTO();
                        optionDTO.setText(item);
                        slectedOptions.add(optionDTO);
                    }
                }
                // The context must be an Activity, otherwise this cast throws when the row is
                // tapped.
                new PanelHalfDialog.Builder((Activity) mContext)
                        .setDraggable(false)
                        .setOutsideTouchable(true)
                        .setPanelFragmentBuilder(CascadePanelFragment.newBuilder(mFormFieldDTO.getFieldName(), cascadeOptionDTOS, slectedOptions))
                        .setOnShowPanelFragmentListener(new OnShowPanelFragmentListener() {
                            @Override
                            public void onShowPanelFragment(BasePanelFragment panelFragment) {
                                // The callback is attached once the panel fragment is shown, since
                                // the builder creates the fragment.
                                if (panelFragment instanceof  CascadePanelFragment) {
                                    ((CascadePanelFragment) panelFragment).setCallback(new BaseCascadePanelFragment.Callback<GeneralFormFieldCascadeOptionDTO>() {
                                        @Override
                                        public void onConfirm(List<GeneralFormFieldCascadeOptionDTO> options) {
                                            StringBuilder builder = new StringBuilder();
                                            if (CollectionUtils.isNotEmpty(options)) {
                                                for (GeneralFormFieldCascadeOptionDTO optionDTO: options) {
                                                    // Null options are skipped rather than written as
                                                    // text.
                                                    if (optionDTO != null) {
                                                        builder.append(optionDTO.getText());
                                                        builder.append("/");
                                                    }
                                                }
                                            }
                                            // Drops the trailing slash: options A and B build
                                            // A/B/, which becomes A/B; no options give an empty
                                            // string.
                                            String content = builder.length() > 0 ? builder.substring(0, builder.length() - 1): "";
                                            mTvResult.setText(content);
                                            notifyDataChanged();
                                        }

                                        @Override
                                        public void onClear() {
                                            mTvResult.setText("");
                                            notifyDataChanged();
                                        }
                                    });
                                }
                            }
                        })
                        .show();
            }
        });
        return toolbar;
    }

    @Override
    public CheckResult checkInput() {
        CheckResult result = new CheckResult();
        // Only a required field with no text fails; any other case returns the default
        // CheckResult.
        if(mIsRequire && isInputEmpty()) {
            result.isEmpty = true;
            result.isValid = false;
            result.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
        }
        return result;
    }

    @Override
    public boolean isInputEmpty() {
        return TextUtils.isEmpty(getDisplayData());
    }

    @Override
    public String getFieldValue() {
        // An empty selection saves as null rather than as a JSON object with no text.
        if(isInputEmpty()) {
            return null;
        }
        PostGeneralFormRadioValue value = new PostGeneralFormRadioValue();
        value.setText(getDisplayData());
        // Only the text is stored, so the saved value holds the joined path, for example A/B, and
        // no option ids.
        return GsonHelper.toJson(value);
    }

    @Override
    public String getDisplayData() {
        // Returns an empty string before getView has created the result view.
        return (mTvResult != null && mTvResult.getText() != null) ? mTvResult.getText().toString(): "";
    }
}
