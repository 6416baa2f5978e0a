/*
 * Binds the cascade level list to form cascade option DTOs, passing options and the selection as
 * JSON in the fragment arguments. Rows show the option text, and the tick appears on the row whose
 * text matches the selection.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldCascadeOptionDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CascadeItemFragment extends BaseCascadeItemFragment<GeneralFormFieldCascadeOptionDTO> {
    /**
     * A null selection is serialized as well, and the base class reads it back as no selection.
     */
    public static CascadeItemFragment newInstance(int index, List<GeneralFormFieldCascadeOptionDTO> list, GeneralFormFieldCascadeOptionDTO item) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("list", GsonHelper.toJson(list));
        bundle.putString("selectedText", GsonHelper.toJson(item));
        CascadeItemFragment fragment = new CascadeItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected GeneralFormFieldCascadeOptionDTO parseSelected(String str) {
        // Ignores str and reads the same argument key directly from getArguments().
        return GsonHelper.fromJson(getArguments().getString("selectedText"), GeneralFormFieldCascadeOptionDTO.class);
    }

    @Override
    protected List<GeneralFormFieldCascadeOptionDTO> parseOptions(String str) {
        return GsonHelper.fromJson(getArguments().getString("list"), new TypeToken<List<GeneralFormFieldCascadeOptionDTO>>(){}.getType());
    }

    @Override
    protected boolean isItemEquals(GeneralFormFieldCascadeOptionDTO a, GeneralFormFieldCascadeOptionDTO b) {
        // Options are equal when their texts match. A null option or null text is treated as empty
        // text, so two such options compare equal.
        String aValue = "";
        if (a != null && a.getText() != null) {
            aValue = a.getText();
        }
        String bValue = "";
        if (b != null && b.getText() != null) {
            bValue = b.getText();
        }
        return aValue.equals(bValue);
    }

    @Override
    protected void bindItemData(TextView tvTitle, ImageView ivChoose, GeneralFormFieldCascadeOptionDTO item, GeneralFormFieldCascadeOptionDTO selected) {
        tvTitle.setText(item.getText());
        // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned whether or
        // not it is ticked.
        ivChoose.setVisibility(isItemEquals(item, selected) ? View.VISIBLE : View.INVISIBLE);
    }
}
