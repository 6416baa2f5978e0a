/*
 * Builds two parallel lists from the region resource, one of DTOs and one of display names, so a
 * tapped row's position indexes straight into mRegions. The tapped DTO goes back as JSON with
 * RESULT_OK. Backing out leaves the default canceled result.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.region.RegionCodeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the country or region of a phone number. The list is the resource array
 * region_code_list ("name,+code" a line); the choice goes back as the extra "region_json", a
 * RegionCodeDTO whose regionCode is the shown code ("+86") and code the number ("86").
 */
public class ChoiceCountryAndRegionActivity extends BaseFragmentActivity {

    public static final String KEY_REGION_JSON = "region_json";

    /**
     * Always the same order and length as the adapter's names, because both lists are filled in
     * the same loop pass.
     */
    private final List<RegionCodeDTO> mRegions = new ArrayList<>();

    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChoiceCountryAndRegionActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_country_and_region);
        List<String> names = new ArrayList<>();
        for (String line : getResources().getStringArray(R.array.region_code_list)) {
            // The last comma is the split point, so a name that contains commas stays whole. Lines
            // with no comma, or with one at the very start, are skipped for both lists alike.
            int comma = line.lastIndexOf(',');
            if (comma <= 0) {
                continue;
            }
            String regionCode = line.substring(comma + 1).trim();
            RegionCodeDTO dto = new RegionCodeDTO();
            dto.setRegionCode(regionCode);
            // For example, the line "Name, +1" gives regionCode "+1", code "1" and the row text
            // "Name  +1".
            dto.setCode(regionCode.replace("+", ""));
            mRegions.add(dto);
            names.add(line.substring(0, comma).trim() + "  " + regionCode);
        }
        ListView listView = (ListView) findViewById(R.id.list_region);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra(KEY_REGION_JSON, GsonHelper.toJson(mRegions.get(position)));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
