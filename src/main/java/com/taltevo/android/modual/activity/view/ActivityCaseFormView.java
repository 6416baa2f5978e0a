/*
 * Renders a sub-form field as a titled block whose body holds one child item view per field of
 * each parsed sub-form. Nested sub-forms are built recursively by this same class. bindData
 * creates the layout on demand, clears old children, parses the JSON value into sub-forms and
 * picks a view for each field type, skipping unknown types.
 */
package com.taltevo.android.modual.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSubFormValue;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSubFormValueDTO;

import java.util.List;

public class ActivityCaseFormView extends ActivityBaseItemView {

    private static final String TAG = "OACaseInfoViewGroup";

    private ViewGroup mContainer;
    private TextView mTitle;
    private LinearLayout mContentContainer;

    public ActivityCaseFormView(Context context) {
        super(context);
    }

    @Override
    public View getView() {

        // The container acts as the built flag; the title and body are cached with it.
        if (mContainer == null) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_case_form_view, null);
            mContentContainer = (LinearLayout) mContainer.findViewById(R.id.content_container);
            mTitle = (TextView) mContainer.findViewById(R.id.case_title);
        }

        return mContainer;
    }

    @Override
    public void bindData(GeneralFormFieldDTO dto) {

        // Ensures the cached children exist, so bindData can run before getView.
        if (mContainer == null) {
            getView();
        }

        if (dto == null) {
            return;
        }

        // Clearing first makes a second bind replace the previous children rather than add to
        // them.
        mContentContainer.removeAllViews();

        String name = dto.getFieldName();
        String value = dto.getFieldValue();

        mTitle.setText(TextUtils.isEmpty(name) ? "" : name);

        if (!Utils.isNullString(value)) {
            GeneralFormSubFormValue formValue = GsonHelper.fromJson(value, GeneralFormSubFormValue.class);

            // With no parsed value or no sub-form list, the block keeps only its title.
            if (formValue == null || formValue.getSubForms() == null) {
                return;
            }

            List<GeneralFormSubFormValueDTO> formDTOs = formValue.getSubForms();
            for (GeneralFormSubFormValueDTO subFormValueDTO : formDTOs) {

                List<GeneralFormFieldDTO> fieldDTOS = subFormValueDTO.getFormFields();

                if (fieldDTOS == null) {
                    continue;
                }

                for (int i = 0; i < fieldDTOS.size(); i++) {

                    GeneralFormFieldDTO fieldDTO = fieldDTOS.get(i);

                    GeneralFormFieldType fieldType = GeneralFormFieldType.fromCode(fieldDTO.getFieldType());

                    // Field type codes that fromCode does not recognise are skipped without a view
                    // or divider.
                    if (fieldType == null) {
                        continue;
                    }

                    ActivityBaseItemView itemView = null;
                    // Text-like types share the multi-line text view. IMAGE and FILE get their own
                    // views, and SUBFORM recurses into a new ActivityCaseFormView.
                    switch (fieldType) {
                        case INTEGER_TEXT:
                        case NUMBER_TEXT:
                        case SINGLE_LINE_TEXT:
                        case MULTI_LINE_TEXT:
                        case DATE:
                        case DROP_BOX:
                        case MULTI_SELECT:
                            itemView = new ActivityMultiTextView(mContext);
                            break;
                        case IMAGE:
                            itemView = new ActivityPictureView(mContext);
                            break;
                        case FILE:
                            itemView = new ActivityCaseFileView(mContext);
                            break;
                        case SUBFORM:
                            itemView = new ActivityCaseFormView(mContext);
                            break;
                    }

                    if(itemView == null) {
                        continue;
                    }

                    View view = itemView.getView();
                    // Item views are newly made on each iteration, so their view is not yet in the
                    // container and is added here.
                    if (mContentContainer.indexOfChild(view) < 0) {
                        mContentContainer.addView(view);

                        // The divider check uses the index within this sub-form's field list, not
                        // the count of views added. With three fields where the last has an
                        // unknown type, lines follow the first two. The last field of one sub-form
                        // also gets no line before the next sub-form begins.
                        if (i != fieldDTOS.size() - 1) {
                            View line = line();
                            mContentContainer.addView(line);
                        }
                    }

                    // The child is bound after its getView has run, which the file and text views
                    // need because their bindData uses fields set there.
                    itemView.bindData(fieldDTO);
                }
            }
        }
    }

    private View line() {
        View line = new View(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
