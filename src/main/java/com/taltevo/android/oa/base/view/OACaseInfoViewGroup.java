/*
 * Builds the field list for a whole form from a flat list of field DTOs. Each field's type picks a
 * child view, using the same mapping as OACaseFormView, which in turn handles nested subforms. The
 * child views are stacked with one-pixel dividers between them.
 */
package com.taltevo.android.oa.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;

import java.util.List;

public class OACaseInfoViewGroup {

    private static final String TAG = OACaseInfoViewGroup.class.getSimpleName();

    private ViewGroup mContainer;
    private Context mContext;

    public OACaseInfoViewGroup(Context context){
        mContext = context;
    }

    public View getView() {
        if(mContainer == null){
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.oa_case_info_view_group, null);
        }
        return mContainer;
    }

    public void bindData(List<GeneralFormFieldDTO> list) {
        // Creating the view here lets bindData run before getView.
        if(mContainer == null){
            getView();
        }
        // A null list keeps the earlier children; only a non-null list clears and rebuilds them.
        if(list == null) return;
        mContainer.removeAllViews();
        for(int i=0; i<list.size(); i++) {
            GeneralFormFieldDTO data = list.get(i);
            GeneralFormFieldType fieldType = GeneralFormFieldType.fromCode(data.getFieldType());
            if(fieldType == null) continue;
            OABaseItemView view = null;
            // Text-like types share one view class; any type not listed here is skipped.
            switch (fieldType){
                case SINGLE_LINE_TEXT:
                case NUMBER_TEXT:
                case INTEGER_TEXT:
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
                        continue;
            }
            View itemView = view.getView();
            if(mContainer.indexOfChild(itemView) < 0){
                mContainer.addView(itemView);
                // A divider follows every added field except the one at the final list index, even
                // when later entries were skipped.
                if(i != list.size() - 1){
                    mContainer.addView(line());
                }
            }
            // getView has already run for this child, which its bindData relies on.
            view.bindData(data);
        }
    }

    private View line(){
        View line = new View(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
