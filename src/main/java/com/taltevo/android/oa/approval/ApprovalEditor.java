/*
 * Builds and drives the editors of one form block. inflateLayout asks a fresh ApprovalMapping for
 * an editor per field and adds each to one list, which every later query walks. The parent tag
 * name, position and prefill values are held here and handed to the mapping when it is built. So
 * setParentTagName must come before inflateLayout, while setPosition and setFormValues also reach
 * a mapping that already exists. Validation, emptiness, title sizing and value collection all run
 * over that list in field order.
 */
package com.taltevo.android.oa.approval;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.oa.approval.view.SubFormView;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of an approval form (or of one row of a sub-form, or of a work report): it builds
 * them with ApprovalMapping, checks them and gives their values by field name.
 */
public class ApprovalEditor {
    private final Activity mActivity;
    private final int mTextGravity;
    private final String mSourceType;
    private final Bundle mBundle;
    private final List<EditView> mEditViews = new ArrayList<>();
    private ApprovalMapping mMapping;
    /**
     * Kept so that values set before inflateLayout still reach the mapping created there.
     */
    private Map<String, String> mFormValues;
    private String mParentTagName;
    /**
     * -1 until setPosition is called; copied into every mapping this object builds.
     */
    private int mPosition = -1;

    /**
     * @param textGravity gravity of the input texts (e.g. Gravity.RIGHT)
     * @param sourceType  the module the form belongs to
     */
    public ApprovalEditor(Activity activity, int textGravity, String sourceType, Bundle bundle) {
        mActivity = activity;
        mTextGravity = textGravity;
        mSourceType = sourceType;
        // Never null, so the mapping always receives a Bundle.
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    /**
     * Builds the fields into parent.
     *
     * @return false when a field has a type this app can't show
     */
    public boolean inflateLayout(ViewGroup parent, List<GeneralFormFieldDTO> fields, OnRequest onRequest) {
        // A new mapping is made on each call, but the editor list is not reset, so a second call
        // appends to the editors already built unless clear runs first.
        mMapping = new ApprovalMapping(parent, LayoutInflater.from(mActivity), onRequest, mActivity, mSourceType, mBundle, mTextGravity);
        mMapping.setParentTagName(mParentTagName);
        mMapping.setPosition(mPosition);
        if (mFormValues != null) {
            mMapping.setFormValues(mFormValues);
        }
        boolean supported = true;
        if (fields != null) {
            for (GeneralFormFieldDTO field : fields) {
                // Called before the field's editor is added, so the divider logic sees only the
                // editors of earlier fields.
                mMapping.addLineDivider(field, mEditViews);
                EditView editView = mMapping.getEditView(field);
                if (editView == null) {
                    supported = false;
                    // An unsupported field is skipped instead of stopping the loop, so the other
                    // fields are still built and only the return value reports the problem.
                    continue;
                }
                mEditViews.add(editView);
            }
        }
        // Also true for a null field list, in which case nothing is built.
        return supported;
    }

    public List<EditView> getEditViews() {
        return mEditViews;
    }

    public int getSize() {
        return mEditViews.size();
    }

    public void clear() {
        mEditViews.clear();
    }

    public boolean checkValid() {
        for (EditView editView : mEditViews) {
            // Hidden fields are skipped, and the loop stops at the first visible field that fails,
            // so the fields after it are not checked.
            if (editView.visibility && !editView.checkValid()) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        for (EditView editView : mEditViews) {
            // Unlike checkValid, this check counts hidden fields too.
            if (!editView.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Closes an open picker or popup of a field; true when one was open. */
    public boolean isShow() {
        // False before inflateLayout, when there is no mapping.
        return mMapping != null && mMapping.isShow(mEditViews);
    }

    public int getTitleSize() {
        int size = 0;
        for (EditView editView : mEditViews) {
            // Takes the largest title size over the fields, or 0 when there are none; for example,
            // setTitleSize(getTitleSize()) gives every field that size.
            size = Math.max(size, editView.getTitleSize());
        }
        return size;
    }

    public void setTitleSize(int size) {
        for (EditView editView : mEditViews) {
            editView.setTitleSize(size);
        }
    }

    public List<EditAttachments> getEditAttachmentses() {
        List<EditAttachments> list = new ArrayList<>();
        for (EditView editView : mEditViews) {
            if (editView instanceof EditAttachments) {
                list.add((EditAttachments) editView);
            }
        }
        return list;
    }

    public List<EditNumberInput> getEditNumberInputs() {
        List<EditNumberInput> list = new ArrayList<>();
        for (EditView editView : mEditViews) {
            if (editView instanceof EditNumberInput) {
                list.add((EditNumberInput) editView);
            }
        }
        return list;
    }

    public List<SubFormView> getSubFormViews() {
        // Returns an empty list before inflateLayout.
        return mMapping == null ? new ArrayList<>() : mMapping.getSubFormViews(mEditViews);
    }

    /** The values entered, by field name, e.g. to keep them as a draft. */
    public Map<String, String> getFormValues() {
        Map<String, String> values = new HashMap<>();
        for (EditView editView : mEditViews) {
            String tagName = editView.getTagName();
            // Fields without a tag name are left out, and a later field with the same tag name
            // overwrites an earlier one.
            if (!TextUtils.isEmpty(tagName)) {
                values.put(tagName, editView.getString());
            }
        }
        return values;
    }

    /** Values to fill the fields with when they are built. */
    public void setFormValues(Map<String, String> formValues) {
        mFormValues = formValues;
        if (mMapping != null && formValues != null) {
            mMapping.setFormValues(formValues);
        }
    }

    public void setParentTagName(String parentTagName) {
        mParentTagName = parentTagName;
    }

    /** The row of the sub-form these fields belong to. */
    public void setPosition(int position) {
        mPosition = position;
        if (mMapping != null) {
            mMapping.setPosition(position);
        }
        // Editors that are already built also take the new row, through the number inputs.
        for (EditNumberInput input : getEditNumberInputs()) {
            input.setPosition(position);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    /** Fills an empty address field with the user's address in the organization. */
    public void setUserAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        for (EditView editView : mEditViews) {
            String tagName = editView.getTagName();
            // Only empty text inputs whose tag name contains one of the two markers (the second
            // compared in lower case) are filled, and every such field gets the address.
            if (editView instanceof EditTextInput && editView.isEmpty() && tagName != null
                    && (tagName.contains("地址") || tagName.toLowerCase().contains("address"))) {
                ((EditTextInput) editView).setContent(address);
            }
        }
    }
}
