/*
 * Renders a single-select region field as a text row that opens a half-screen cascading region
 * panel. getView restores the saved text and region ids, then wires the click listener and a text
 * watcher. The panel callbacks update selectedList and the shown names together. getFieldValue
 * builds the saved value from selectedList and the current text. The text drives validation and
 * display, while the saved value also needs selectedList to be non-empty.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.editor.switcher.widget.BaseCascadePanelFragment;
import com.taltevo.android.modual.form.component.editor.switcher.widget.RegionCascadePanelFragment;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFragment;
import com.taltevo.android.sdk.widget.panel.base.OnShowPanelFragmentListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormRadioValue;
import com.taltevo.rest.region.RegionTreeDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 地域组件
 * */
public class RegionSwitchStyleView extends BaseStyleView {
    private TextView mTvResult;
    private View mView;
    //已选地域
    private List<RegionTreeDTO> selectedList;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            // The context must be an Activity, otherwise this cast throws when the row is tapped.
            new PanelHalfDialog.Builder((Activity) mContext)
                    .setDraggable(false)
                    .setOutsideTouchable(true)
                    .setPanelFragmentBuilder(RegionCascadePanelFragment.newBuilder(mFormFieldDTO.getFieldName(), selectedList))
                    .setOnShowPanelFragmentListener(new OnShowPanelFragmentListener() {
                        @Override
                        public void onShowPanelFragment(BasePanelFragment panelFragment) {
                            // The callback is attached after the fragment is shown, so it is bound
                            // to the panel instance actually displayed.
                            if (panelFragment instanceof  RegionCascadePanelFragment) {
                                ((RegionCascadePanelFragment) panelFragment).setCallback(new BaseCascadePanelFragment.Callback<RegionTreeDTO>() {
                                    @Override
                                    public void onConfirm(List<RegionTreeDTO> items) {
                                        // The confirmed list itself is kept, and getFieldValue
                                        // later reads its ids from it.
                                        selectedList = items;
                                        StringBuilder builder = new StringBuilder();
                                        if (CollectionUtils.isNotEmpty(items)) {
                                            for (RegionTreeDTO addressDTO: items) {
                                                if (addressDTO != null) {
                                                    builder.append(addressDTO.getName());
                                                    builder.append("/");
                                                }
                                            }
                                        }
                                        // Names are joined with slashes and the trailing one is
                                        // cut: regions named A and B give A/B.
                                        String content = builder.length() > 0 ? builder.substring(0, builder.length() - 1): "";
                                        mTvResult.setText(content);
                                        // setText has already notified through the text watcher,
                                        // so listeners hear this change twice.
                                        notifyDataChanged();
                                    }

                                    @Override
                                    public void onClear() {
                                        mTvResult.setText("");
                                        if (selectedList != null) {
                                            // The list is emptied in place, so getFieldValue
                                            // returns null after a clear.
                                            selectedList.clear();
                                        }
                                        notifyDataChanged();
                                    }
                                });
                            }
                        }
                    })
                    .show();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable editable) {
            // Fires on every text change made after getView attaches the watcher, including
            // changes from the panel callbacks.
            notifyDataChanged();
        }
    };


    public RegionSwitchStyleView(Context context, BaseComponent baseComponent,
                                 GeneralFormFieldDTO formFieldDTO, List<String> moduleTypeList,
                                 List<String> moduleIdList, String dataSourceUrl) {
        super(context, baseComponent, formFieldDTO, moduleTypeList, moduleIdList, dataSourceUrl);
        // Sets the base class's dynamic title width flag, alongside single-select mode on the next
        // line.
        this.mDynamicTitleWidth = true;
        mMultiSwitch = false;
    }

    @Override
    public View getView() {
        // Only the stub matching mIsVerticalMode is inflated, while the whole template is
        // returned.
        View toolbar = mLayoutInflater.inflate(R.layout.layout_form_switcher_collapse_style, null, false);
        if (mIsVerticalMode) {
            ViewStub viewstub_vertical = toolbar.findViewById(R.id.viewstub_vertical);
            mView =  viewstub_vertical.inflate();
        } else {
            ViewStub viewstub_horizontal = toolbar.findViewById(R.id.viewstub_horizontal);
            mView =  viewstub_horizontal.inflate();
        }
        mTitleView = mView.findViewById(R.id.tv_title);
        mTvResult = mView.findViewById(R.id.tv_result);

        if(!Utils.isNullString(mPlaceHolder)) {
            mTvResult.setHint(mPlaceHolder);
        }
        try {
            PostGeneralFormRadioValue value = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormRadioValue.class);
            if(value != null) {
                mTvResult.setText(value.getText());
                //设置默认地址
                int[] regions = value.getRegions();
                // The list is reused and cleared, so calling getView again does not pile up old
                // regions.
                if(selectedList == null){
                    selectedList = new ArrayList<>();
                }
                selectedList.clear();
                if(regions != null){
                    for (int region : regions) {
                        // Entries carry only an id; for example saved regions 11 and 1101 become
                        // two entries with those ids and no names.
                        RegionTreeDTO regionDTO = new RegionTreeDTO();
                        regionDTO.setId((long) region);
                        selectedList.add(regionDTO);
                    }
                }
            }
        } catch (Exception e) {
            // A malformed saved value is logged and leaves the row empty with no regions selected.
            e.printStackTrace();
        }

        if(mReadOnly) {
            mView.setEnabled(false);
            mTvResult.setEnabled(false);
            // Read-only rows lose their drawables and are disabled, so Android does not deliver
            // their clicks.
            mTvResult.setCompoundDrawables(null,null,null,null);
            // 只读状态且内容为空时的特殊处理
            if(Utils.isNullString(mTvResult.getText())) {
                // This sets real text rather than a hint, so getDisplayData returns the
                // placeholder string and isInputEmpty reports false.
                mTvResult.setText(R.string.form_empty);
            }
        }
        mView.setOnClickListener(mMildClickListener);
        // The watcher is attached last, so restoring the saved text and the read-only placeholder
        // do not notify listeners.
        mTvResult.addTextChangedListener(mTextWatcher);
        return toolbar;
    }

    @Override
    public CheckResult checkInput() {
        CheckResult result = new CheckResult();
        // Only a required field with no text fails; other cases return the default CheckResult.
        if(mIsRequire && isInputEmpty()) {
            result.isEmpty = true;
            result.isValid = false;
            result.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
        }
        return result;
    }

    @Override
    public boolean isInputEmpty() {
        // Reads mTvResult directly, so getView must run before this is called.
        return Utils.isNullString(mTvResult.getText().toString());
    }

    @Override
    public String getFieldValue() {
        // A selection saves only when selectedList holds entries; text alone, such as the
        // read-only placeholder, gives null.
        if(CollectionUtils.isNotEmpty(selectedList)) {
            PostGeneralFormRadioValue postGeneralFormRadioValue = new PostGeneralFormRadioValue();
            postGeneralFormRadioValue.setText(mTvResult.getText().toString());
            /*
             * collect region ids
             */
            int[] regionArray = new int[selectedList.size()];
            int index = 0;
            for (RegionTreeDTO regionTreeDTO: selectedList) {
                int regionId = 0;
                // A null entry or null id is saved as 0; intValue keeps only the low 32 bits of an
                // id outside int range.
                if (regionTreeDTO != null && regionTreeDTO.getId() != null) {
                    regionId = regionTreeDTO.getId().intValue();
                }
                regionArray[index] = regionId;
                index++;
            }
            /*
             * join
             */
            String regionString = "";
            for(int regionId : regionArray) {
                // The separator goes before each id except the first: ids 11 and 1101 give 11,
                // then mItemSeperator, then 1101.
                if(!Utils.isNullString(regionString)) {
                    regionString += mItemSeperator;
                }
                regionString += regionId;
            }
            postGeneralFormRadioValue.setValue(regionString);
            // The value carries the ids twice, once joined as a string and once as the array that
            // getView restores from.
            postGeneralFormRadioValue.setRegions(regionArray);
            return GsonHelper.toJson(postGeneralFormRadioValue);
        }
        return null;
    }

    @Override
    public String getDisplayData() {
        // Unlike the cascade view there is no null guard, so this also needs getView to have run.
        return mTvResult.getText().toString();
    }
}
