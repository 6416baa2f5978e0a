/*
 * Static helpers shared by the approval screens: they read a required flag, extract the text a
 * field starts with, and pick a list icon.
 */
package com.taltevo.android.oa.approval;

import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.officeauto.rest.general_approval.GeneralApprovalAttribute;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;

import org.json.JSONObject;

/**
 * Helpers of the approval forms.
 */
public class ApprovalUtils {

    /** Whether a field is required (requiredFlag 1). */
    public static boolean isRequired(Byte requiredFlag) {
        // Null and every value other than 1, including 0, mean the field is not required.
        return requiredFlag != null && requiredFlag == 1;
    }

    /**
     * The text a field starts with: the "text" of its value when the value is a text value JSON,
     * otherwise the value itself.
     */
    public static String getDynamicFieldContent(GeneralFormFieldDTO dto) {
        String value = dto == null ? null : dto.getFieldValue();
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // For example, {"text":"abc"} gives abc, and a JSON object without "text" gives the
            // whole value; plain text or anything that isn't a JSON object fails to parse and is
            // returned unchanged.
            JSONObject object = new JSONObject(value);
            return object.has("text") ? object.optString("text") : value;
        } catch (Exception e) {
            return value;
        }
    }

    /** The icon of an approval in the list of approvals to start. */
    public static int getImageResourceId(Object approvalAttribute) {
        // Both sides are compared as strings, so the code matches whether it is passed as a number
        // or as text; null becomes "null" and gets the default icon.
        if (String.valueOf(GeneralApprovalAttribute.ABNORMAL_PUNCH.getCode()).equals(String.valueOf(approvalAttribute))) {
            return R.drawable.approval_icon_abnormal_punch;
        }
        return R.drawable.approval_icon_default;
    }
}
