/*
 * Runs a keyword search over the community map and lists the hits; tapping one opens
 * CommunityMapActivity with that hit as JSON and closes the search screen. The keyboard's search
 * action sends the request through mHandler, whose onComplete rebuilds the list from the
 * buildings, enterprises and shops in the reply. mResults and the adapter are filled side by side
 * by add, so a list position indexes the matching SearchResultDTO.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.SearchCommunityMapContentsResponse;
import com.taltevo.rest.community_map.SearchCommunityMapContentsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the community map (buildings, enterprises, shops); a picked hit is shown on the map.
 */
public class SearchActivity extends BaseFragmentActivity {
    /**
     * Parallel to mAdapter's strings: entry i here is the hit shown in row i, which the click
     * listener relies on.
     */
    private final List<SearchResultDTO> mResults = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_map_search);
        final EditText etKeyword = findViewById(R.id.et_keyword);
        ListView listView = findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        // The row position indexes mResults directly; this holds only while add appends to both
        // lists together and onComplete clears both together.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CommunityMapActivity.actionActivity(SearchActivity.this, GsonHelper.toJson(mResults.get(position)));
            finish();
        });
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false for any other action leaves it
            // to the field's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = etKeyword.getText().toString().trim();
                // Blank or whitespace-only input sends no request, yet the search action is still
                // reported as handled.
                if (!TextUtils.isEmpty(keyword)) {
                    mHandler.searchCommunityMapContents(SceneHelper.getToken(), null, keyword, null, null, null, CommunityMapGeoType.GAO_DE.getCode());
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Appends one hit to both lists in the same call, keeping them aligned. Null coordinates
     * become 0, so enterprises and shops, which are added without coordinates, carry 0, 0 while a
     * building carries its center point.
     */
    private void add(String contentType, String subject, Double latitude, Double longitude, Object dto) {
        SearchResultDTO result = new SearchResultDTO();
        result.contentType = contentType;
        result.subject = subject;
        result.latitude = latitude == null ? 0 : latitude;
        result.longitude = longitude == null ? 0 : longitude;
        result.json = GsonHelper.toJson(dto);
        mResults.add(result);
        mAdapter.add(subject);
    }

    /**
     * As a field initializer this runs at construction, before onCreate, so the editor listener
     * can already use it.
     */
    private final ParkMapHandler mHandler = new ParkMapHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // The cast assumes every request completing through this handler is the contents
            // search.
            SearchCommunityMapContentsResponse res = ((SearchCommunityMapContentsRestResponse) response).getResponse();
            // Old hits are dropped before the null check, so a reply without content leaves an
            // empty list rather than the previous results.
            mResults.clear();
            mAdapter.clear();
            if (res == null) {
                return;
            }
            // Append order fixes the row order: buildings, then enterprises, then shops; for
            // example 2 buildings and 1 shop give rows 0 and 1 as buildings and row 2 as the shop.
            if (res.getBuildings() != null) {
                for (CommunityMapBuildingDTO dto : res.getBuildings()) {
                    add(CommunityMapSearchContentType.BUILDING.getCode(), dto.getName(), dto.getCenterLatitude(), dto.getCenterLongitude(), dto);
                }
            }
            if (res.getOrganizations() != null) {
                for (CommunityMapOrganizationDTO dto : res.getOrganizations()) {
                    add(CommunityMapSearchContentType.ORGANIZATION.getCode(), dto.getName(), null, null, dto);
                }
            }
            if (res.getShops() != null) {
                for (CommunityMapShopDTO dto : res.getShops()) {
                    add(CommunityMapSearchContentType.SHOP.getCode(), dto.getShopName(), null, null, dto);
                }
            }
        }
    };
}
