/*
 * Configures the cascade panel for form cascade option DTOs and supplies a builder that opens it.
 * The builder serializes the title, options and selected path into panel arguments at 80% of the
 * display height. The overrides parse those arguments, create CascadeItemFragment levels and
 * define tab names, equality and children through the option's text and child list.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.os.Bundle;

import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldCascadeOptionDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CascadePanelFragment extends BaseCascadePanelFragment<GeneralFormFieldCascadeOptionDTO> {
    /**
     * Null lists are left out of the bundle, so the parse methods receive no value for them. The
     * fixed height is 0.8 × display height truncated to int, for example 1920 becomes 1536.
     */
    public static Builder newBuilder(String title, List<GeneralFormFieldCascadeOptionDTO> optionList, List<GeneralFormFieldCascadeOptionDTO> selectedList) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        if (optionList != null) {
            bundle.putString("list", GsonHelper.toJson(optionList));
        }
        if (selectedList != null) {
            bundle.putString("selectedText", GsonHelper.toJson(selectedList));
        }
        return new BasePanelHalfFragment.Builder()
                .setPanelArguments(bundle)
                .setFixedHeight((int)(StaticUtils.getDisplayHeight() * 0.8))
                .setPanelClassName(CascadePanelFragment.class.getName());
    }

    @Override
    protected List<GeneralFormFieldCascadeOptionDTO> parseSelected(String str) {
        // Reads the argument key directly rather than using str.
        return GsonHelper.fromJson(getArguments().getString("selectedText"), new TypeToken<List<GeneralFormFieldCascadeOptionDTO>>(){}.getType());
    }

    @Override
    protected List<GeneralFormFieldCascadeOptionDTO> parseOptions(String str) {
        return GsonHelper.fromJson(getArguments().getString("list"), new TypeToken<List<GeneralFormFieldCascadeOptionDTO>>(){}.getType());
    }

    @Override
    protected BaseCascadeItemFragment<GeneralFormFieldCascadeOptionDTO> newInstanceItemFragment(int index, List<GeneralFormFieldCascadeOptionDTO> sourceOptions, GeneralFormFieldCascadeOptionDTO selected) {
        return CascadeItemFragment.newInstance(index, sourceOptions, selected);
    }

    @Override
    protected String getTabName(GeneralFormFieldCascadeOptionDTO item) {
        if (item != null) {
            return item.getText();
        }
        return null;
    }

    @Override
    protected boolean isItemEquals(GeneralFormFieldCascadeOptionDTO a, GeneralFormFieldCascadeOptionDTO b) {
        // Stricter than the item level's equality: a null option or null text on a never matches,
        // so an unmatched saved path stops the level walk.
        return a != null && b != null && a.getText() != null && a.getText().equals(b.getText());
    }

    @Override
    protected List<GeneralFormFieldCascadeOptionDTO> getChildOptions(GeneralFormFieldCascadeOptionDTO item) {
        // A null item yields null, which the panel treats as a leaf.
        if (item != null) {
            return item.getChildOptions();
        }
        return null;
    }
}
