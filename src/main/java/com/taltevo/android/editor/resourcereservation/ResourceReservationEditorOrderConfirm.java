/*
 * Builds an order-confirmation editor whose fields come from the resource's attachment configs.
 * Each known type adds one field, in config order; codes that map to no type are skipped. Getters
 * read the fields by tag name, so a value whose field was not configured comes back null or empty.
 * The attachment and recommended-user fields are also kept in members for direct access. Null
 * configs give an editor with no fields.
 */
package com.taltevo.android.editor.resourcereservation;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.post.PostEditor;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.SiteItemDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra fields of a reservation order that the resource asks for (attachment configs):
 * remark, licence numbers, content to show, pictures, recommended user.
 */
public class ResourceReservationEditorOrderConfirm extends PostEditor {
    private static final String TAG_REMARK = "remark";
    private static final String TAG_LICENSE = "license_number";
    private static final String TAG_SHOW_CONTENT = "show_content";
    private static final String TAG_RECOMMEND_USER = "recommend_user";

    private EditAttachments mEditAttachments;
    private EditTextInput mRecommendUser;

    private ResourceReservationEditorOrderConfirm(Activity activity, RentalBillDTO bill) {
        super(activity);
    }

    public static ResourceReservationEditorOrderConfirm getEditor(Activity activity, RentalBillDTO bill, List<AttachmentConfigDTO> configs) {
        ResourceReservationEditorOrderConfirm editor = new ResourceReservationEditorOrderConfirm(activity, bill);
        if (configs != null) {
            for (AttachmentConfigDTO config : configs) {
                // A config whose code maps to no type adds no field.
                AttachmentType type = AttachmentType.fromCode(config.getAttachmentType());
                if (type == null) {
                    continue;
                }
                switch (type) {
                    case TEXT_REMARK:
                        EditTextMultiLineInput remark = new EditTextMultiLineInput(activity, 0, TAG_REMARK, activity.getString(R.string.resource_reservation_remark_hint));
                        remark.setEditable(true);
                        editor.addEditView(remark);
                        break;
                    case LICENSE_NUMBER:
                        editor.addEditView(new EditTextInput(0, TAG_LICENSE, TAG_LICENSE, activity.getString(R.string.resource_reservation_license_number),
                                activity.getString(R.string.resource_reservation_license_number_hint), null, false));
                        break;
                    case SHOW_CONTENT:
                        EditTextMultiLineInput showContent = new EditTextMultiLineInput(activity, 0, TAG_SHOW_CONTENT, activity.getString(R.string.resource_reservation_show_content_hint));
                        showContent.setEditable(true);
                        editor.addEditView(showContent);
                        break;
                    case ATTACHMENT:
                        // A second ATTACHMENT config adds another field, and this member then
                        // points at the newer one.
                        editor.mEditAttachments = new EditAttachments(TAG_ATTACHMENTS, true, false);
                        editor.mEditAttachments.setTitle(activity.getString(R.string.resource_reservation_attachments));
                        editor.addEditView(editor.mEditAttachments);
                        break;
                    case RECOMMEND_USER:
                        editor.mRecommendUser = new EditTextInput(0, TAG_RECOMMEND_USER, TAG_RECOMMEND_USER, activity.getString(R.string.resource_reservation_recommend_user),
                                activity.getString(R.string.resource_reservation_recommend_user_hint), null, false);
                        // As with attachments, a repeated config leaves the member on the last
                        // field added.
                        editor.addEditView(editor.mRecommendUser);
                        break;
                    default:
                        break;
                }
            }
        }
        return editor;
    }

    public String getRemark() {
        // Null when no remark field was configured.
        return textOf(TAG_REMARK);
    }

    public String getShowContent() {
        return textOf(TAG_SHOW_CONTENT);
    }

    /** The licence numbers, separated by commas or blanks in the input. */
    public List<String> getLicenseNumber() {
        List<String> numbers = new ArrayList<>();
        String text = textOf(TAG_LICENSE);
        if (!TextUtils.isEmpty(text)) {
            // Splits on ASCII commas, full-width commas and whitespace: "A1, B2，C3" gives [A1, B2,
            // C3]. The empty token from a leading separator is dropped.
            for (String number : text.split("[,，\\s]+")) {
                if (!number.isEmpty()) {
                    numbers.add(number);
                }
            }
        }
        return numbers;
    }

    /** Goods rented with the resource; no field of this editor picks any. */
    public List<SiteItemDTO> getGoods() {
        // Always a new empty list.
        return new ArrayList<>();
    }

    public EditAttachments getEditAttachments() {
        // Null unless an ATTACHMENT config was given.
        return mEditAttachments;
    }

    public void setRecommendUser(String name) {
        // Does nothing when no recommended-user field was configured.
        if (mRecommendUser != null) {
            mRecommendUser.setContent(name);
        }
    }
}
