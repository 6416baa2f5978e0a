/*
 * Two-step picker: onCreate requests the buildings of the current community, and tapping one
 * requests that building's apartments into the same RecyclerView. Tapping an apartment builds an
 * AddressDTO and returns it, with the building id, as the activity result. Both replies arrive in
 * onRestComplete, told apart by request id. mBuilding holds the chosen building between the two
 * steps.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.adapter.AuthChooseApartmentAdapter;
import com.taltevo.android.modual.address.adapter.AuthChooseBuildingAdapter;
import com.taltevo.android.modual.address.rest.ListApartmentsByKeywordRequest;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.address.ListBuildingsByKeywordRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.BuildingDTO;
import com.taltevo.rest.address.ListBuildingByKeywordCommand;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;
import com.taltevo.rest.address.ListPropApartmentsByKeywordCommand;
import com.taltevo.rest.userauth.controller.ListApartmentsByKeywordRestResponse;

/**
 * Picks the space of a lease: a building of the current community, then one of its apartments.
 * Returns buildingId and the apartment's address (addressDTO_json).
 */
public class ChooseBuildingActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Callers match this code in onActivityResult; a RESULT_OK result is set only by
     * onApartmentChosen.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Set on each request so onRestComplete can tell the building reply from the apartment reply.
     */
    private static final int REST_ID_BUILDINGS = 1;
    private static final int REST_ID_APARTMENTS = 2;

    private RecyclerView mRecyclerView;
    /**
     * Set by listApartments before the apartment request goes out. onApartmentChosen reads it, so
     * it must hold a building whenever an apartment is tapped.
     */
    private BuildingDTO mBuilding;

    public static void actionActivity(Activity activity, Long categoryId) {
        Intent intent = new Intent(activity, ChooseBuildingActivity.class);
        intent.putExtra("categoryId", categoryId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_building);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListBuildingByKeywordCommand cmd = new ListBuildingByKeywordCommand();
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        ListBuildingsByKeywordRequest request = new ListBuildingsByKeywordRequest(this, cmd);
        request.setId(REST_ID_BUILDINGS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listApartments(BuildingDTO building) {
        // Remembered first, because the apartment reply carries no building and the result needs
        // this building's id and name.
        mBuilding = building;
        ListPropApartmentsByKeywordCommand cmd = new ListPropApartmentsByKeywordCommand();
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setBuildingId(building.getBuildingId());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        ListApartmentsByKeywordRequest request = new ListApartmentsByKeywordRequest(this, cmd);
        request.setId(REST_ID_APARTMENTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void onApartmentChosen(ApartmentDTO apartment) {
        AddressDTO address = new AddressDTO();
        address.setId(apartment.getAddressId());
        address.setBuildingName(mBuilding.getBuildingName());
        // The address joins the building and apartment names with a space; for example "Tower 1"
        // and "305" give "Tower 1 305".
        address.setAddress(mBuilding.getBuildingName() + " " + apartment.getApartmentName());
        address.setAreaSize(apartment.getAreaSize());
        Intent data = new Intent();
        // The result carries two extras, buildingId and addressDTO_json, the latter holding the
        // address serialized to JSON.
        data.putExtra("buildingId", mBuilding.getBuildingId());
        data.putExtra("addressDTO_json", GsonHelper.toJson(address));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_ID_BUILDINGS) {
            // The building list replaces whatever adapter was set, and a tap moves on to
            // listApartments.
            AuthChooseBuildingAdapter adapter = new AuthChooseBuildingAdapter(this, ((ListBuildingsByKeywordRestResponse) response).getResponse());
            adapter.setOnClickCallback(this::listApartments);
            mRecyclerView.setAdapter(adapter);
        } else if (request.getId() == REST_ID_APARTMENTS) {
            // The apartments replace the buildings in the same view, and a tap finishes with the
            // result.
            AuthChooseApartmentAdapter adapter = new AuthChooseApartmentAdapter(this, ((ListApartmentsByKeywordRestResponse) response).getResponse());
            adapter.setOnClickCallback(this::onApartmentChosen);
            mRecyclerView.setAdapter(adapter);
        }
        // Both replies are reported as handled by returning true.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
