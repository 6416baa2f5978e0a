/*
 * Lets the user pick a building in a community and then a floor in it. onCreate builds a search
 * field over a list in code and requests the community's buildings. The reply fills mBuildings,
 * and filter() rebuilds the visible rows from it whenever the keyword or the data changes. Tapping
 * a row opens a number dialog; a valid floor both posts the event and sets the activity result
 * before finishing.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.ListBuildingsForAppRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseBuildingEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.BuildingDTO;
import com.taltevo.rest.community.ListBuildingsForAppCommand;
import com.taltevo.rest.community.ListBuildingsForAppRestResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the space of a device in a community (the "communityId" extra): a building from the
 * community's buildings, searchable by name, then the floor number. The choice is posted as a
 * ChooseBuildingEvent and returned as "buildingName" and "floorName".
 */
public class SearchSpaceActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * mBuildings holds the full server list. mShown is kept in the same order as the adapter's
     * rows, so a tapped position maps back to its BuildingDTO.
     */
    private final List<BuildingDTO> mBuildings = new ArrayList<>();
    private final List<BuildingDTO> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * The keyword is stored trimmed and starts empty, so the first load shows every building.
     */
    private String mKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText search = new EditText(this);
        search.setHint(R.string.aclink_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mKeyword = s.toString().trim();
                filter();
            }
        });
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        // The position indexes mShown, not mBuildings, because the list shows only the filtered
        // buildings.
        listView.setOnItemClickListener((parent, view, position, id) -> chooseFloor(mShown.get(position)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(search);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        ListBuildingsForAppCommand cmd = new ListBuildingsForAppCommand();
        // A launch without the extra asks for community 0.
        cmd.setCommunityId(getIntent().getLongExtra("communityId", 0L));
        ListBuildingsForAppRequest request = new ListBuildingsForAppRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /** Shows the buildings whose name holds the keyword (all of them for an empty keyword). */
    private void filter() {
        mShown.clear();
        mAdapter.clear();
        for (BuildingDTO building : mBuildings) {
            String name = building.getBuildingName() == null ? "" : building.getBuildingName();
            // The match is case-sensitive: keyword "Tower" keeps "North Tower" but not "north
            // tower". A building with no name shows a blank row and is kept only for an empty
            // keyword.
            if (mKeyword.isEmpty() || name.contains(mKeyword)) {
                mShown.add(building);
                mAdapter.add(name);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void chooseFloor(BuildingDTO building) {
        EditText floorInput = new EditText(this);
        // The signed flag allows negative floors, so "-1" can be entered.
        floorInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        new AlertDialog.Builder(this)
                .setTitle(building.getBuildingName())
                .setView(floorInput)
                .setPositiveButton(R.string.aclink_confirm, (dialog, which) -> {
                    String floor = floorInput.getText().toString().trim();
                    long floorNum;
                    try {
                        // Empty or non-numeric text, or a value beyond long range, makes the
                        // button just close the dialog with nothing chosen.
                        floorNum = Long.parseLong(floor);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    String buildingName = building.getBuildingName() == null ? "" : building.getBuildingName();
                    long buildingId = building.getBuildingId() == null ? 0L : building.getBuildingId();
                    // The event carries the parsed number but the result extra carries the typed
                    // text, so "-01" is posted as -1 and returned as "-01" in floorName.
                    EventBus.getDefault().post(new ChooseBuildingEvent(buildingName, buildingId, floorNum));
                    // The launch intent itself is returned, so its incoming extras go back along
                    // with the choice.
                    setResult(RESULT_OK, getIntent()
                            .putExtra("buildingName", buildingName)
                            .putExtra("floorName", floor));
                    finish();
                })
                .setNegativeButton(R.string.aclink_cancel, null)
                .show();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof ListBuildingsForAppRestResponse) {
            List<BuildingDTO> buildings = ((ListBuildingsForAppRestResponse) response).getResponse();
            mBuildings.clear();
            if (buildings != null) {
                mBuildings.addAll(buildings);
            }
            // This reapplies the current keyword, so text typed before the reply arrives already
            // filters it; a null list leaves no rows.
            filter();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
