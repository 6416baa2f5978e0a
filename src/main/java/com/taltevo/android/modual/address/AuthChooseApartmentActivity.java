/*
 * Lists the apartments of one building, grouped by floor, so the user can pick one. The community
 * id, building id and building name arrive as intent extras through actionActivity. onCreate reads
 * them, builds the list and sends one request for the building's apartments. The response fills
 * the shared dataList, which the adapter and both item decorations read. UiProgress shows the
 * loading, empty, error or network state, and each of its retry actions resends the same request;
 * tapping an apartment opens AuthBuildingActivity, and an AuthFinishEvent closes this screen.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.address.adapter.AuthChooseApartmentAdapter;
import com.taltevo.android.modual.address.rest.ListApartmentsByKeywordRequest;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentByFloorDTO;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.ListPropApartmentsByKeywordCommand;
import com.taltevo.rest.userauth.controller.ListApartmentsByKeywordRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthChooseApartmentActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra keys shared by actionActivity and parseData; the two must use identical
     * strings.
     */
    private static final String KEY_BUILDING_ID = "buildingId";
    private static final String KEY_COMMUNITY_ID = "communityId";
    private static final String KEY_BUILDING_NAME = "buildingName";

    private FrameLayout layoutToolbar;
    private TextView tvBuildingName;
    private FrameLayout layoutContainer;
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter, created in the constructor so it is never null, and cleared
     * and refilled in place on each response so the adapter and the decorations keep reading the
     * same instance.
     */
    private List<ApartmentByFloorDTO> dataList;
    private AuthChooseApartmentAdapter adapter;
    protected UiProgress uiProgress;
    /**
     * Stays null when the caller passed no id, and the request then carries a null id.
     */
    private Long communityId;
    private Long buildingId;
    private String buildingName;

    /**
     * Puts an id extra only when it is non-null, so parseData can tell an absent id from zero by
     * hasExtra; the building name is put even when null.
     */
    public static void actionActivity(Context context, Long communityId, Long buildingId, String buildingName) {
        Intent intent = new Intent(context, AuthChooseApartmentActivity.class);
        if (communityId != null) {
            intent.putExtra(KEY_COMMUNITY_ID, communityId);
        }
        if (buildingId != null) {
            intent.putExtra(KEY_BUILDING_ID, buildingId);
        }
        intent.putExtra(KEY_BUILDING_NAME, buildingName);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        if (event == null)
            return;
        if (isFinishing()) {
            return;
        }
        finish();
    }

    public AuthChooseApartmentActivity() {
        dataList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_choose_apartment);
        // Extras must be read before initViews, which shows the building name, and before the
        // request, which sends the ids.
        parseData();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
        initViews();
        listApartmentsByKeyword();
    }

    private void parseData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Checking hasExtra keeps the field null when the extra is absent instead of taking the
        // default 0.
        if (intent.hasExtra(KEY_COMMUNITY_ID)) {
            communityId = intent.getLongExtra(KEY_COMMUNITY_ID, 0);
        }
        if (intent.hasExtra(KEY_BUILDING_ID)) {
            buildingId = intent.getLongExtra(KEY_BUILDING_ID, 0);
        }
        buildingName = intent.getStringExtra(KEY_BUILDING_NAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        layoutToolbar = (FrameLayout) findViewById(R.id.layout_toolbar);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(layoutToolbar);
        mBaseToolbar.setShowDivide(false);
        setTitle("");
        mBaseToolbar.setTitle("");

        tvBuildingName = (TextView) findViewById(R.id.tv_building_name);
        tvBuildingName.setText(buildingName);

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given dataList itself, so clearing and refilling it in onRestComplete
        // changes what the adapter holds.
        adapter = new AuthChooseApartmentAdapter(AuthChooseApartmentActivity.this, dataList);
        adapter.setOnClickCallback(new AuthChooseApartmentAdapter.OnClickCallback() {
            @Override
            public void onClick(ApartmentDTO item) {
                // Passes on the ids and the building name this screen received, plus the chosen
                // apartment's name.
                if (item != null) {
                    AuthBuildingActivity.actionActivity(AuthChooseApartmentActivity.this, communityId, buildingId, buildingName, item.getApartmentName());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 16 dp top gap above the first row only when the first floor group has a
                // null or blank floor label. For example, a floor of "  " trims to empty and gets
                // the gap, while "1" does not.
                if (parent.getChildAdapterPosition(view) == 0) {
                    if (dataList != null && dataList.size() > 0) {
                        ApartmentByFloorDTO areaByFloorDTO = dataList.get(0);
                        if (areaByFloorDTO != null && (areaByFloorDTO.getFloor() == null || TextUtils.isEmpty(areaByFloorDTO.getFloor().trim()))) {
                            outRect.top = DensityUtils.dp2px(AuthChooseApartmentActivity.this, 16);
                        }
                    }
                }
            }
        });

        // Built from the adapter; the colors are resource ids, and the top and bottom margins are
        // 3 each.
        AuthIndexItemDecoration decoration = new AuthIndexItemDecoration(adapter);
        decoration.setBgColor(R.color.sdk_color_002);
        decoration.setTextColor(R.color.sdk_color_008);
        decoration.setMarginTop(3);
        decoration.setMarginBottom(3);
        recyclerView.addItemDecoration(decoration);

        // Every retry action, whether from the empty, error or network-blocked state, sends the
        // same apartment request again.
        uiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                listApartmentsByKeyword();
            }

            @Override
            public void todoAfterError() {
                listApartmentsByKeyword();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                listApartmentsByKeyword();
            }
        });
        uiProgress.attach(layoutContainer, recyclerView);
        uiProgress.setThemeColor(R.color.bg_white);
    }

    public void listApartmentsByKeyword() {
        // Shows the loading state before each request, retries included.
        uiProgress.loading();
        ListPropApartmentsByKeywordCommand cmd = new ListPropApartmentsByKeywordCommand();
        cmd.setCommunityId(communityId);
        cmd.setBuildingId(buildingId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // This activity is the callback, so the result arrives in onRestComplete, onRestError or
        // onRestStateChanged.
        ListApartmentsByKeywordRequest request = new ListApartmentsByKeywordRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Casts the response to the apartment list type. The list is cleared first so that a retry
        // never appends to earlier rows.
        List<ApartmentByFloorDTO> dtos = ((ListApartmentsByKeywordRestResponse) response).getResponse();
        dataList.clear();
        // A non-empty result shows the list; a null or empty one shows the empty tip, whose retry
        // calls listApartmentsByKeyword again.
        if (CollectionUtils.isNotEmpty(dtos)) {
            dataList.addAll(dtos);
            uiProgress.loadingSuccess();
        } else {
            uiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_empty_tip));
        }
        adapter.setApartmentByFloorDTOS(dataList);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Shows the API error state, whose retry action resends the request.
        uiProgress.apiError();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the QUIT state is handled: with no connection it shows the no-network state,
        // otherwise the network-blocked state.
        if (state == RestRequestBase.RestState.QUIT) {
            if (!TaltevoApp.getNetHelper().isConnected()) {
                uiProgress.networkNo();
            } else {
                uiProgress.networkblocked();
            }
        }
    }
}
