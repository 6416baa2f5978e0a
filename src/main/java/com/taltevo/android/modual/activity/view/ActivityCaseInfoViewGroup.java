/*
 * Builds the top-level list of form fields: one child item view per field, chosen by field type,
 * stacked in a container with one-pixel lines between them. getView inflates the layout once.
 * bindData clears the container and rebuilds it from the given list, using the same type-to-view
 * mapping as ActivityCaseFormView.
 */
package com.taltevo.android.modual.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;

import java.util.List;

public class ActivityCaseInfoViewGroup {

    private static final String TAG = "OACaseInfoViewGroup";

    private Context mContext;
    private ViewGroup mContainer;
    private ViewGroup mView;

    public ActivityCaseInfoViewGroup(Context context) {
        this.mContext = context;
    }

    public View getView() {

        // The inner container marks whether the layout exists, but callers receive the outer
        // inflated view.
        if (mContainer == null) {
            mView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_case_info_view_group, null);
            mContainer = (ViewGroup) mView.findViewById(R.id.ll_container);
        }
        return mView;
    }

    public void bindData(List<GeneralFormFieldDTO> list) {

        if (mContainer == null) {
            getView();
        }

        // A null list leaves previous children in place; an empty one clears them.
        if (list == null) {
            return;
        }

        mContainer.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            GeneralFormFieldDTO dto = list.get(i);

            // Unrecognised type codes yield null here, and those fields are skipped.
            GeneralFormFieldType fieldType = GeneralFormFieldType.fromCode(dto.getFieldType());

            if(fieldType == null) {
                continue;
            }

            ActivityBaseItemView itemView = null;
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
            if (mContainer.indexOfChild(view) < 0) {
                mContainer.addView(view);

                // No line follows the last list entry. For example, with four fields, lines follow
                // fields 0, 1 and 2, even if field 3 is then skipped for its type.
                if (i != list.size() - 1) {
                    View line = line();
                    mContainer.addView(line);
                }
            }

            // Binding after getView matters because the children's bindData uses views cached
            // there.
            itemView.bindData(dto);
        }
    }

    private View line() {
        View line = new View(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
