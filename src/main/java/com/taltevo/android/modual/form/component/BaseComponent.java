/*
 * Base of every form field built by FormLayoutController. The constructor reads the controller's
 * config, so the controller must hold its final config before any component is made, which
 * inflateLayout ensures. Components that implement IFormDataProvider are registered into the data
 * pool under the controller's key, the same key their Calculator reads, so formulas can see other
 * fields' values. The default methods describe a field with no input of its own: always valid,
 * never empty, no pictures to upload and no title width. Activity results and permission requests
 * go through the controller so they come back to this component.
 */
package com.taltevo.android.modual.form.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.editor.helper.Calculator;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One field of a form built by FormLayoutController: it makes its view (createView), checks its
 * input, and gives back the field with the value filled in (getInput).
 */
public abstract class BaseComponent {
    protected Context mContext;
    protected FormLayoutController mFormLayoutController;
    protected GeneralFormFieldDTO mFormFieldDTO;
    protected LayoutInflater mLayoutInflator;
    /** The field is shown, not edited (form viewed, or the field read-only). */
    protected boolean mReadOnly;
    /**
     * True only when the field's requiredFlag is 1.
     */
    protected boolean mIsRequire;
    /** Title above the value instead of beside it. */
    protected boolean mIsVerticalMode;
    /** Formula the value is worked out from, if any. */
    protected String mFormula;
    protected Calculator mFormCalculator;
    /** Business data the form was opened with (JSON), for fields that prefill from it. */
    protected String mBusinessData;

    private View mView;
    private String mFieldDesc;

    public BaseComponent(Context context, FormLayoutController controller, GeneralFormFieldDTO formFieldDTO) {
        mContext = context;
        mFormLayoutController = controller;
        mFormFieldDTO = formFieldDTO;
        mLayoutInflator = LayoutInflater.from(context);
        FormLayoutController.Config config = controller.getConfig();
        // Read-only when viewing, or when editing a field whose readonly value is 1. In edit mode,
        // a null readonly leaves the field editable.
        mReadOnly = !config.isEditMode || (formFieldDTO.getReadonly() != null && formFieldDTO.getReadonly() == 1);
        // A null or 0 requiredFlag makes the field optional. The null check comes first because
        // comparing the boxed value with 1 unboxes it.
        mIsRequire = formFieldDTO.getRequiredFlag() != null && formFieldDTO.getRequiredFlag() == 1;
        mIsVerticalMode = config.isVerticalViewer;
        mBusinessData = controller.getBusinessData();
        // The calculator uses the same key as the controller's data pool, so a formula reads
        // values from this form only.
        mFormCalculator = new Calculator(controller.getDataPoolKey());
        // Registration happens in the base constructor, before the subclass's constructor body
        // runs, so the subclass's own fields are still unset at that moment.
        if (this instanceof IFormDataProvider) {
            DataPoolHelper.registDataProvider(controller.getDataPoolKey(), (IFormDataProvider) this);
        }
    }

    /**
     * Called only by getView, and only once.
     */
    public abstract View createView();

    /** The view of the field, made once; a description set while making it is shown below. */
    public View getView() {
        if (mView == null) {
            View view = createView();
            // mFieldDesc is read right after createView, so setFieldDesc must be called inside
            // createView (or before the first getView) to have any effect.
            if (!TextUtils.isEmpty(mFieldDesc)) {
                LinearLayout wrapper = new LinearLayout(mContext);
                wrapper.setOrientation(LinearLayout.VERTICAL);
                wrapper.addView(view);
                TextView desc = (TextView) mLayoutInflator.inflate(R.layout.form_component_desc, wrapper, false);
                desc.setText(mFieldDesc);
                wrapper.addView(desc);
                // When a description is present, the field's view is the wrapper, not the view
                // createView returned.
                view = wrapper;
            }
            mView = view;
        }
        return mView;
    }

    protected void setFieldDesc(String desc) {
        mFieldDesc = desc;
    }

    public FormLayoutController getFormLayoutController() {
        return mFormLayoutController;
    }

    public GeneralFormFieldDTO getFormFieldDTO() {
        return mFormFieldDTO;
    }

    /** The name formulas refer to this field by. */
    public String getDataTag() {
        return mFormFieldDTO.getFieldName();
    }

    /**
     * @param report whether the check is for a submit (every rule applies) or only to see if
     *               the required input is there
     */
    public CheckResult checkInput(boolean report) {
        // By default the field is not empty and is valid, so it never blocks a check.
        return new CheckResult(false, true, null);
    }

    public boolean isInputEmpty() {
        // False by default, so a field that does not override this keeps the whole form from
        // counting as empty.
        return false;
    }

    protected boolean isContentEmpty() {
        return false;
    }

    /** The field with the value entered. */
    public GeneralFormFieldDTO getInput() {
        return mFormFieldDTO;
    }

    /** Local pictures that have to be uploaded before the form is posted. */
    public List<Image> getWaitingUploadImages() {
        return new ArrayList<>();
    }

    /**
     * 0 by default, which never wins the controller's widest-title comparison.
     */
    public int getTitleViewWidth() {
        return 0;
    }

    public void updateTitleViewWidth(int width) {
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        // Going through the controller records this component under the request code, so the
        // result comes back to its onActivityResult.
        mFormLayoutController.startActivityForResult(this, intent, requestCode);
    }

    /**
     * Note the argument order differs here: this takes the code first, while the controller's
     * method takes the permissions first.
     */
    protected void requestPermissions(int requestCode, String[] permissions) {
        mFormLayoutController.requestPermissions(this, permissions, requestCode);
    }

    /** @return true when the result was this field's */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** @return true when the permission request was this field's */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }

    public void onDestroy() {
    }
}
