/*
 * Shows a half-height panel where the user picks a region through cascading tabs, with the region
 * tree fetched from the server instead of passed in. newBuilder packs the title and any earlier
 * selection, as JSON, into the panel arguments; parseSelected reads that selection back, while
 * parseOptions returns null because options only arrive later. onViewCreated starts the request,
 * and onRestComplete stores the top-level list and calls initData. After the base handling, the
 * empty, error and network-blocked hooks each send the same request again. Nodes are matched by
 * id, tabs are labelled with the node name, and a node's children form the next level.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.os.Bundle;
import android.view.View;

import com.taltevo.android.rest.region.RegionTreeRequest;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionTreeCommand;
import com.taltevo.rest.region.RegionTreeDTO;
import com.taltevo.rest.region.RegionTreeRestResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * <p>级联选择控件面板实现</p>
 */
public class RegionCascadePanelFragment extends BaseCascadePanelFragment<RegionTreeDTO> implements RestCallback {

    /**
     * The panel height is fixed at 80% of the display height, truncated to int; for example, a
     * 2000 px display gives 1600. A null list leaves the "selectedText" key unset.
     */
    public static BasePanelHalfFragment.Builder newBuilder(String title, List<RegionTreeDTO> regionTreeDTOList) {
        Bundle args = new Bundle();
        args.putString("title", title);
        if (regionTreeDTOList != null) {
            args.putString("selectedText", GsonHelper.toJson(regionTreeDTOList));
        }
        return new BasePanelHalfFragment.Builder()
                .setPanelArguments(args)
                .setFixedHeight((int) (StaticUtils.getDisplayHeight() * 0.8))
                .setPanelClassName(RegionCascadePanelFragment.class.getName());
    }

    @Override
    protected List<RegionTreeDTO> parseOptions(String data) {
        // 选项数据在onViewCreated中通过接口请求获取
        return null;
    }

    @Override
    protected List<RegionTreeDTO> parseSelected(String data) {
        // The data argument is ignored and the selection is read straight from the "selectedText"
        // argument that newBuilder wrote.
        return GsonHelper.fromJson(getArguments().getString("selectedText"), new TypeToken<List<RegionTreeDTO>>(){}.getType());
    }

    @Override
    protected BaseCascadeItemFragment<RegionTreeDTO> newInstanceItemFragment(int depth, List<RegionTreeDTO> cascadeOptionDTOList, RegionTreeDTO selectedOptionDTO) {
        return RegionCascadeItemFragment.newInstance(depth, cascadeOptionDTOList, selectedOptionDTO);
    }

    @Override
    protected String getTabName(RegionTreeDTO cascadeOptionDTO) {
        return cascadeOptionDTO!=null ? cascadeOptionDTO.getName() : null;
    }

    @Override
    protected boolean isItemEquals(RegionTreeDTO item1, RegionTreeDTO item2) {
        // Equality is by id only, so two nodes with the same id but different names match; two
        // null items, or two null ids, also match because Objects.equals(null, null) is true.
        Long id1 = item1 != null ? item1.getId() : null;
        Long id2 = item2 != null ? item2.getId() : null;
        return Objects.equals(id1, id2);
    }

    @Override
    protected List<RegionTreeDTO> getChildOptions(RegionTreeDTO cascadeOptionDTO) {
        return cascadeOptionDTO!=null ? cascadeOptionDTO.getChildren() : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Options come only from this request, because parseOptions supplies none.
        requestData();
    }

    private void requestData() {
        // Puts uiProgress in the loading state; onRestComplete or onRestError later moves it to
        // success, empty or error.
        uiProgress.loading();
        RegionTreeCommand command = new RegionTreeCommand();
        command.setNamespaceId(0);
        RegionTreeRequest request = new RegionTreeRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {
        super.todoAfterEmpty();
        // Retrying from the empty state sends an identical request.
        requestData();
    }

    @Override
    public void todoAfterError() {
        super.todoAfterError();
        requestData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        super.todoAfterNetworkBlocked();
        requestData();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        RegionTreeRestResponse restResponse = (RegionTreeRestResponse) response;
        if(restResponse != null && restResponse.getResponse() != null){
            // cascadeOptionDTOS is assigned before initData runs; a null or empty list, like a
            // missing response body, shows the empty state, whose hook requests again.
            cascadeOptionDTOS = restResponse.getResponse().getList();
            if(CollectionUtils.isNotEmpty(cascadeOptionDTOS)) {
                uiProgress.loadingSuccess();
                initData();
            }else {
                uiProgress.loadingSuccessButEmpty();
            }
        }else {
            uiProgress.loadingSuccessButEmpty();
        }
        // Returns true for every completed response, whether it held data or was empty.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        uiProgress.apiError();
        return false;
    }
}
