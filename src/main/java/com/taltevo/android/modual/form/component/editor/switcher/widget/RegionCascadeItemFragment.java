/*
 * Binds the cascade level list to region tree DTOs, passing options and the selection as JSON in
 * the fragment arguments. Rows show the region name, and the tick marks the row whose id equals
 * the selected region's id.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.region.RegionTreeDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Objects;

public class RegionCascadeItemFragment extends BaseCascadeItemFragment<RegionTreeDTO> {
    public static RegionCascadeItemFragment newInstance(int index, List<RegionTreeDTO> list, RegionTreeDTO item) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("list", GsonHelper.toJson(list));
        bundle.putString("selectedText", GsonHelper.toJson(item));
        RegionCascadeItemFragment fragment = new RegionCascadeItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RegionTreeDTO parseSelected(String str) {
        // Reads the selection straight from the arguments, so str is not used.
        return GsonHelper.fromJson(getArguments().getString("selectedText"), RegionTreeDTO.class);
    }

    @Override
    protected List<RegionTreeDTO> parseOptions(String str) {
        return GsonHelper.fromJson(getArguments().getString("list"), new TypeToken<List<RegionTreeDTO>>(){}.getType());
    }

    @Override
    protected boolean isItemEquals(RegionTreeDTO a, RegionTreeDTO b) {
        // Equality is by id only, so two regions with the same id but different names match, and
        // two null ids (or null regions) also match.
        Long aId = a != null ? a.getId() : null;
        Long bId = b != null ? b.getId() : null;
        return Objects.equals(aId, bId);
    }

    @Override
    protected void bindItemData(TextView tvTitle, ImageView ivChoose, RegionTreeDTO item, RegionTreeDTO selected) {
        tvTitle.setText(item.getName());
        ivChoose.setVisibility(isItemEquals(item, selected) ? View.VISIBLE : View.INVISIBLE);
    }
}
