/*
 * Shows a subform field: a title, then every nested field of every subform, stacked in the content
 * container. Each field's type picks a child OABaseItemView, and nested subforms recurse through a
 * new OACaseFormView. bindData creates the view itself if needed and clears the container first,
 * so binding again replaces the earlier content.
 */
package com.taltevo.android.oa.base.view;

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

public class OACaseFormView extends OABaseItemView {

    private static final String TAG = OACaseInfoViewGroup.class.getSimpleName();

    private ViewGroup mContainer;
    private LinearLayout mContentContainer;
    private TextView mTitle;

    public OACaseFormView(Context context){
        super(context);
    }

    @Override
    public View getView() {
        if(mContainer == null){
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.oa_case_form_view, null);
            mContentContainer = mContainer.findViewById(R.id.content_container);
            mTitle = mContainer.findViewById(R.id.case_title);
        }
        return mContainer;
    }

    @Override
    public void bindData(GeneralFormFieldDTO formField) {
        // Because the view is created here, callers may call bindData before getView.
        if(mContainer == null){
            getView();
        }
        if(formField == null) return;
        mContentContainer.removeAllViews();
        String fieldName = formField.getFieldName();
        String value = formField.getFieldValue();
        mTitle.setText(TextUtils.isEmpty(fieldName) ? "" : fieldName);
        // With an empty value only the title shows, and the container stays cleared.
        if(Utils.isNullString(value)){
            return;
        }
        // 子表单
        GeneralFormSubFormValue subFormValue = GsonHelper.fromJson(value, GeneralFormSubFormValue.class);
        // A null parse result or a null subform list leaves the container empty.
        if(subFormValue != null && subFormValue.getSubForms() != null){
            for (GeneralFormSubFormValueDTO dto : subFormValue.getSubForms()) {
                List<GeneralFormFieldDTO> formFields = dto.getFormFields();
                if(formFields == null) continue;
                // i counts within the current subform, so no divider follows the last field of
                // each subform. For example, two subforms with two fields each give field, line,
                // field, field, line, field.
                for(int i=0; i<formFields.size(); i++){
                    GeneralFormFieldDTO data = formFields.get(i);
                    GeneralFormFieldType fieldType = GeneralFormFieldType.fromCode(data.getFieldType());
                    // Unknown codes are skipped. The divider depends only on position, so when the
                    // last field is skipped the line after the one before it stays.
                    if(fieldType == null) continue;
                    OABaseItemView view = null;
                    switch (fieldType){
                        case SINGLE_LINE_TEXT:
                        case INTEGER_TEXT:
                        case NUMBER_TEXT:
                        case DROP_BOX:
                        case DATE:
                        case MULTI_LINE_TEXT:
                            view = new OAMultiTextView(mContext);
                            break;
                        case IMAGE:
                            view = new OAPictureView(mContext);
                            break;
                        case FILE:
                            view = new OACaseFileView(mContext);
                            break;
                        case SUBFORM:
                            view = new OACaseFormView(mContext);
                            break;
                        default:
                            // Any other type adds neither a view nor a divider.
                            continue;
                    }
                    View itemView = view.getView();
                    // A freshly created item view is not a child yet, so it and its divider are
                    // added.
                    if(mContentContainer.indexOfChild(itemView) < 0){
                        mContentContainer.addView(itemView);
                        if(i != formFields.size() - 1){
                            mContentContainer.addView(line());
                        }
                    }
                    // Binding comes after getView, which the file and text views need to have
                    // filled their widget fields.
                    view.bindData(data);
                }
            }
        }
    }

    /**
     * Builds a one-pixel, full-width divider in sdk_color_107.
     */
    private View line(){
        View line = new View(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
