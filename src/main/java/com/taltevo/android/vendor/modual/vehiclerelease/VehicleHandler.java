/*
 * Each public method fills one command and wraps it, with its API path and response class, in the
 * private VehicleRequest, or in ListCommunitiesByOrgIdAndAppIdRequest for projects. It then sends
 * it through send under a fixed id. Every answer comes back to this object as RestCallback and is
 * forwarded: success goes to onComplete with the request, whose id tells the calls apart, errors
 * go to onError and state changes go to onStateChanged. Subclasses override these hooks, since
 * onError and onStateChanged do nothing by default.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.vendor.modual.vehiclerelease.rest.ListCommunitiesByOrgIdAndAppIdRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.ListParkingLotsCommand;
import com.taltevo.parking.rest.parking.clearance.CreateClearanceTaskCommand;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingLotsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.ListCommunitiesByOrgIdAndAppIdCommand;
import com.taltevo.rest.parking.clearance.CheckAuthorityCommand;
import com.taltevo.rest.parking.clearance.CheckAuthorityRestResponse;

/**
 * Builds and sends the vehicle release requests: create a release pass (id 1), the parking lots
 * of a project (2), whether the user may issue passes there (4) and the projects of the company
 * (6).
 */
public abstract class VehicleHandler extends RequestHandler implements RestCallback {
    /**
     * These ids are set on the requests so the callbacks can tell which call answered; each call
     * uses its own value.
     */
    public static final int REST_CREATE_NEW_TASK = 1;
    public static final int REST_LIST_PARKING_LOTS = 2;
    public static final int REST_CHECK_AUTHORITY = 4;
    public static final int REST_LIST_PROJECTS = 6;

    /**
     * The same activity given to the base constructor, used as the context of every request built
     * here.
     */
    protected Activity mActivity;

    public VehicleHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void createNewTask(Long parkingLotId, Long ownerId, String plateNumber, Long clearanceTime, String remarks, Long organizationId) {
        CreateClearanceTaskCommand cmd = new CreateClearanceTaskCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerId(ownerId);
        cmd.setPlateNumber(plateNumber);
        cmd.setClearanceTime(clearanceTime);
        cmd.setRemarks(remarks);
        cmd.setOrganizationId(organizationId);
        // RestResponseBase is given as the response class, so no answer type specific to the task
        // is expected.
        send(new VehicleRequest(mActivity, cmd, "/parking/clearance/createTask", RestResponseBase.class), REST_CREATE_NEW_TASK);
    }

    public void listParkingLots(String ownerType, Long ownerId) {
        ListParkingLotsCommand cmd = new ListParkingLotsCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        send(new VehicleRequest(mActivity, cmd, "/parking/listParkingLots", ParkingListParkingLotsRestResponse.class), REST_LIST_PARKING_LOTS);
    }

    public void checkAuthority(Long organizationId, Long parkingLotId, Long ownerId) {
        CheckAuthorityCommand cmd = new CheckAuthorityCommand();
        cmd.setOrganizationId(organizationId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerId(ownerId);
        send(new VehicleRequest(mActivity, cmd, "/parking/clearance/checkAuthority", CheckAuthorityRestResponse.class), REST_CHECK_AUTHORITY);
    }

    /** The projects (communities) of the company in which the app is used. */
    public void listCommunitiesByOrgIdRes(Long organizationId, Long appId) {
        ListCommunitiesByOrgIdAndAppIdCommand cmd = new ListCommunitiesByOrgIdAndAppIdCommand();
        cmd.setOrgId(organizationId);
        cmd.setAppId(appId);
        send(new ListCommunitiesByOrgIdAndAppIdRequest(mActivity, cmd), REST_LIST_PROJECTS);
    }

    /** Starts over from the company's projects. */
    public void selectProject(Long organizationId, Long appId) {
        // Only asks for the projects list again; the answer arrives under REST_LIST_PROJECTS, the
        // same as a direct call.
        listCommunitiesByOrgIdRes(organizationId, appId);
    }

    private void send(RestRequestBase request, int id) {
        // The id and callback are set before call() so the answer is routed back here and can be
        // recognised; the result of call() is handed to the base class's call.
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * A hook for state changes that stays empty unless a subclass overrides it.
     */
    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public boolean onError(RestRequestBase request, int errCode, String errDesc) {
        // The default error hook returns false; subclasses override it to handle errors by request
        // id.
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

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Always reports the answer as handled once onComplete has run.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The return value of onError is what the caller gets.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    private static class VehicleRequest extends RestRequestBase {
        /**
         * One generic request class serves all the paths here; the path and response class are set
         * per call, after the base constructor takes the command.
         */
        VehicleRequest(Context context, Object command, String api, Class<?> responseClazz) {
            super(context, command);
            setApi(api);
            setResponseClazz(responseClazz);
        }
    }
}
