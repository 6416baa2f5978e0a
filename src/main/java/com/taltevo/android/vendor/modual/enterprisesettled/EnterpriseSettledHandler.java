/*
 * Sends the lease requests of the settle-in screens and routes their results to the subclass. Each
 * public method fills a command and wraps it in a LeaseRequest with its API path and response
 * class. send() then tags the request with one of the REST_ ids and this object as callback before
 * handing it to call(). Completion goes to onComplete together with the request, so a subclass
 * tells the four responses apart by that id. Errors go to onError and state changes to
 * onStateChanged; both can be overridden and do nothing by default.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contract.contract.ListContractsByOraganizationIdCommand;
import com.taltevo.rest.contract.contract.ListContractsByOraganizationIdRestResponse;
import com.taltevo.rest.techpark.expansion.EntryGetLeasePromotionConfigRestResponse;
import com.taltevo.rest.techpark.expansion.EntryListAllLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.EntryListForRentsRestResponse;
import com.taltevo.rest.techpark.expansion.GetLeasePromotionConfigCommand;
import com.taltevo.rest.techpark.expansion.ListAllLeaseProjectsCommand;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;

import java.math.BigDecimal;

/**
 * Builds and sends the settle-in (lease) requests: the lease configuration of a category (id 1),
 * the contracts of the user's company (id 2), spaces for rent (id 10) and the lease projects (id 11).
 */
public abstract class EnterpriseSettledHandler extends RequestHandler implements RestCallback {
    /**
     * One request id per endpoint; a subclass compares them against the finished request's id, so
     * each must stay distinct.
     */
    public static final int REST_GET_LEASE_PROMOTION_CONFIG = 1;
    public static final int REST_LIST_CONTRACTS_BY_ORGANIZATION_ID = 2;
    public static final int REST_LIST_BUILDING_FOR_RENT = 10;
    public static final int REST_LIST_ALL_LEASE_PROJECTS = 11;

    /**
     * The activity used as the context of every request built here.
     */
    protected Activity mActivity;

    public EnterpriseSettledHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void getLeasePromotionConfig(Long categoryId) {
        GetLeasePromotionConfigCommand cmd = new GetLeasePromotionConfigCommand();
        cmd.setCategoryId(categoryId);
        send(new LeaseRequest(mActivity, cmd, "/techpark/entry/getLeasePromotionConfig", EntryGetLeasePromotionConfigRestResponse.class), REST_GET_LEASE_PROMOTION_CONFIG);
    }

    /** The contracts of the company the user works in (work platform). */
    public void listContractsByOrganizationId() {
        ListContractsByOraganizationIdCommand cmd = new ListContractsByOraganizationIdCommand();
        // The organization id is read from WorkbenchHelper each time this is called, not stored in
        // the handler.
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        send(new LeaseRequest(mActivity, cmd, "/contract/listContractsByOraganizationId", ListContractsByOraganizationIdRestResponse.class), REST_LIST_CONTRACTS_BY_ORGANIZATION_ID);
    }

    /**
     * Every argument is copied into the command unchanged, nulls included; pageAnchor selects the
     * page to load.
     */
    public void listBuildingForRent(BigDecimal minimumArea, BigDecimal maximumArea, BigDecimal lowestPrice, BigDecimal highestPrice,
                                    Long pageAnchor, String type, Long userId, Long buildingId, Long projectId, Long categoryId, String houseResourceType) {
        ListBuildingForRentCommand cmd = new ListBuildingForRentCommand();
        cmd.setMinimumArea(minimumArea);
        cmd.setMaximumArea(maximumArea);
        cmd.setLowestPrice(lowestPrice);
        cmd.setHighestPrice(highestPrice);
        cmd.setPageAnchor(pageAnchor);
        cmd.setType(type);
        cmd.setUserId(userId);
        cmd.setBuildingId(buildingId);
        cmd.setProjectId(projectId);
        cmd.setCategoryId(categoryId);
        cmd.setHouseResourceType(houseResourceType);
        send(new LeaseRequest(mActivity, cmd, "/techpark/entry/listForRents", EntryListForRentsRestResponse.class), REST_LIST_BUILDING_FOR_RENT);
    }

    public void listAllLeaseProjects() {
        send(new LeaseRequest(mActivity, new ListAllLeaseProjectsCommand(), "/techpark/entry/listAllLeaseProjects", EntryListAllLeaseProjectsRestResponse.class), REST_LIST_ALL_LEASE_PROJECTS);
    }

    /**
     * The id and callback are set before request.call(), so the request handed to call() carries
     * both.
     */
    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public boolean onError(RestRequestBase request, int errCode, String errDesc) {
        // Returns false by default, reporting the error as not handled here.
        return false;
    }

    @Override
    public void progressShow() {
    }

    @Override
    public void progressHide() {
    }

    @Override
    public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
    }

    /**
     * Always returns true after forwarding, whatever onComplete does.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /**
     * Each instance is set up for one endpoint from its API path and response class, the class the
     * reply is parsed into.
     */
    private static class LeaseRequest extends RestRequestBase {
        LeaseRequest(Context context, Object command, String api, Class<?> responseClazz) {
            super(context, command);
            setApi(api);
            setResponseClazz(responseClazz);
        }
    }
}
