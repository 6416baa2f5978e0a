/*
 * Base of the choice-field style views. The constructor reads the field DTO and the form
 * controller's config once into protected fields, and subclasses build the view, check input and
 * report values from those fields. Read-only, required and vertical mode are fixed at
 * construction, so a later change to the config doesn't reach an existing style view.
 * notifyDataChanged is the helper subclasses can call once a choice changes.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormRadioDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * How a choice field of a form looks and picks (options, region, user, project ...), chosen by
 * the field's data source. The component it belongs to decides read-only, required and layout.
 */
public abstract class BaseStyleView {
    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected final BaseComponent mBaseComponent;
    protected final GeneralFormFieldDTO mFormFieldDTO;
    protected final List<String> mModuleTypeList;
    protected final List<String> mModuleIdList;
    /**
     * Kept for subclasses; the base class never reads it.
     */
    protected final String mDataSourceUrl;
    protected boolean mReadOnly;
    protected boolean mIsRequire;
    /**
     * Copied from the config's isVerticalViewer at construction.
     */
    protected boolean mIsVerticalMode;
    /** Whether several items may be chosen. */
    protected boolean mMultiSwitch;
    /** Whether the title is as wide as its text instead of the form's common width. */
    protected boolean mDynamicTitleWidth;
    /** Put between the chosen items in the value. */
    protected String mItemSeperator = ",";
    /**
     * From the field-extra JSON; stays null when that JSON is missing or fails to parse.
     */
    protected String mPlaceHolder;
    /**
     * Null until a subclass's getView assigns it.
     */
    protected TextView mTitleView;

    public BaseStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO formFieldDTO,
                         List<String> moduleTypeList, List<String> moduleIdList, String dataSourceUrl) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mBaseComponent = baseComponent;
        mFormFieldDTO = formFieldDTO;
        mModuleTypeList = moduleTypeList;
        mModuleIdList = moduleIdList;
        mDataSourceUrl = dataSourceUrl;
        // Read-only when the form is not in edit mode, or when the field's readonly flag is
        // exactly 1. A null flag counts as editable, so edit mode with readonly null or 0 gives
        // false.
        mReadOnly = !baseComponent.getFormLayoutController().getConfig().isEditMode
                || (formFieldDTO.getReadonly() != null && formFieldDTO.getReadonly() == 1);
        // Required only when requiredFlag equals 1; null or any other value means optional.
        mIsRequire = formFieldDTO.getRequiredFlag() != null && formFieldDTO.getRequiredFlag() == 1;
        mIsVerticalMode = baseComponent.getFormLayoutController().getConfig().isVerticalViewer;
        try {
            // The same extra JSON is parsed here only for the placeholder. Any exception is
            // swallowed, so a bad extra still yields a working view.
            GeneralFormRadioDTO radio = GsonHelper.fromJson(formFieldDTO.getFieldExtra(), GeneralFormRadioDTO.class);
            if (radio != null) {
                mPlaceHolder = radio.getPlaceholder();
            }
        } catch (Exception ignored) {
            // No placeholder then.
        }
    }

    /**
     * Subclasses inflate the view here and set mTitleView.
     */
    public abstract View getView();

    public abstract CheckResult checkInput();

    /**
     * The shown subclass counts nothing chosen as empty.
     */
    public abstract boolean isInputEmpty();

    /** The chosen items as shown. */
    public abstract String getDisplayData();

    /** The value posted for the field (JSON). */
    public abstract String getFieldValue();

    /**
     * Returns null if getView has not run yet.
     */
    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * Tells the form and the data pool that the choice changed, so dependent formula fields
     * recompute.
     */
    protected void notifyDataChanged() {
        // The bus event goes to any subscriber of FormInputUpdateEvent on the default bus.
        EventBus.getDefault().post(new FormInputUpdateEvent());
        // The data-pool notice is keyed by the controller's pool key and this component's data
        // tag, so only observers in that pool hear that this tag changed.
        DataPoolHelper.notifyChange(mBaseComponent.getFormLayoutController().getDataPoolKey(), mBaseComponent.getDataTag());
    }
}
