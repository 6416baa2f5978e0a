/*
 * Gathers the rental and reservation REST calls of the reservation screens into one abstract
 * handler. Each public method copies its arguments into a new command, wraps it in a RentalRequest
 * with the endpoint path and reply class, and passes it to send with its REST_* id. send stamps
 * the id and this handler as callback on the request, then passes request.call() to the
 * RequestHandler base. Results come back through the RestCallback methods, which forward to
 * onComplete, onError and onStateChanged, so a subclass overrides those and tells calls apart by
 * id.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.vendor.modual.park.rest.listArchivesContactsRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.ListArchivesContactsCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.RentalSiteFileDTO;
import com.taltevo.rest.rentalv2.SiteItemDTO;
import com.taltevo.parking.rest.parking.GetInvoiceUrlCommand;
import com.taltevo.parking.rest.parking.parking.ParkingGetInvoiceUrlRestResponse;
import com.taltevo.rest.family.ListActiveFamilyMebersByCommunityIdAndUidCommand;
import com.taltevo.rest.family.ListActiveFamilyMebersByCommunityIdAndUidRestResponse;
import com.taltevo.rest.organization.ListUserOrganizationsCommand;
import com.taltevo.rest.organization.ListUserOrganizationsRestResponse;
import com.taltevo.rest.rentalv2.AddRentalItemBillCommand;
import com.taltevo.rest.rentalv2.AddRentalItemBillRestResponse;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoCommand;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoRestResponse;
import com.taltevo.rest.rentalv2.CancelRentalBillCommand;
import com.taltevo.rest.rentalv2.CompleteRentalOrderCommand;
import com.taltevo.rest.rentalv2.DownParkingSpaceLockCommand;
import com.taltevo.rest.rentalv2.FindRentalBillsCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;
import com.taltevo.rest.rentalv2.FindUserRentalBillsRestResponse;
import com.taltevo.rest.rentalv2.GetCancelOrderTipCommand;
import com.taltevo.rest.rentalv2.GetCancelOrderTipRestResponse;
import com.taltevo.rest.rentalv2.GetRenewRentalOrderInfoCommand;
import com.taltevo.rest.rentalv2.GetRenewRentalOrderInfoRestResponse;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoRestResponse;
import com.taltevo.rest.rentalv2.GetRentalOrderDetailCommand;
import com.taltevo.rest.rentalv2.GetRentalOrderDetailRestResponse;
import com.taltevo.rest.rentalv2.GetSceneTypeCommand;
import com.taltevo.rest.rentalv2.GetSceneTypeRestResponse;
import com.taltevo.rest.rentalv2.ListRentalOrdersCommand;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;
import com.taltevo.rest.rentalv2.RaiseParkingSpaceLockCommand;
import com.taltevo.rest.rentalv2.RenewRentalOrderCommand;
import com.taltevo.rest.rentalv2.RenewRentalOrderRestResponse;
import com.taltevo.rest.rentalv2.admin.AdminGetRentalBillRestResponse;
import com.taltevo.rest.rentalv2.admin.GetRentalBillCommand;

import java.math.BigDecimal;
import java.util.List;

/**
 * Builds and sends the resource-reservation (rental) requests of the reservation screens. Each
 * request carries its REST_* id; results arrive in onComplete/onError, request states in
 * onStateChanged.
 */
public abstract class ResourceReserveHandler extends RequestHandler implements RestCallback {
    /**
     * Ids a subclass uses to tell which call a result belongs to; send stores each one on its
     * request with setId.
     */
    public static final int REST_ADD_RENTAL_ITEM_BILL = 20;
    public static final int REST_ADD_RENTAL_ORDER_USING_INFO = 103;
    public static final int REST_CANCEL_RENTAL_BILL = 4;
    public static final int REST_COMPLETE_RENTAL_ORDER = 108;
    public static final int REST_DOWN_PARKING_SPACE_LOCK = 112;
    public static final int REST_FIND_RENTAL_BILLS = 3;
    public static final int REST_FIND_RENTAL_SITES = 17;
    public static final int REST_FIND_RENTAL_SITES_2 = 17;
    public static final int REST_FIND_RENTAL_SITE_ITEMS_AND_ATTACHMENTS = 1;
    public static final int REST_GET_CANCEL_ORDER_TIP = 100;
    public static final int REST_GET_INVOICE_URL = 2034;
    public static final int REST_GET_RENEW_RENTAL_ORDER_INFO = 107;
    public static final int REST_GET_RENTAL_BILL_H5 = 116;
    public static final int REST_GET_RENTAL_BILL_PAY_INFO = 104;
    public static final int REST_GET_RENTAL_ORDER_DETAIL = 99;
    public static final int REST_GET_SCENE_TYPE = 115;
    public static final int REST_LIST_RENTAL_ORDERS = 113;
    public static final int REST_RAISE_PARKING_SPACE_LOCK = 111;
    public static final int REST_RENEW_RENTAL_ORDER = 105;
    public static final int REST_SELECT_COMPANY = 114;
    public static final int REST_SELECT_FAMILY = 117;
    public static final int REST_LIST_ARCHIVES_CONTACT = 5;

    /**
     * The activity every request is built with; the constructor also hands it to the
     * RequestHandler base.
     */
    protected Activity mActivity;

    public ResourceReserveHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Pages through sites with pageAnchor and pageSize for the given community, resource type and
     * time span; every argument goes into the command as passed, nulls included.
     */
    public void findRentalSites(Long communityId, Long resourceTypeId, Byte rentalType, Long startTime, Long endTime, Byte startHalfDayPeriod, Byte endHalfDayPeriod, Long pageAnchor, String sceneType, Byte allowRent, Integer pageSize, Integer peopleSpec) {
        FindRentalSitesCommand cmd = new FindRentalSitesCommand();
        cmd.setCommunityId(communityId);
        cmd.setResourceTypeId(resourceTypeId);
        cmd.setRentalType(rentalType);
        cmd.setStartTime(startTime);
        cmd.setEndTime(endTime);
        cmd.setStartHalfDayPeriod(startHalfDayPeriod);
        cmd.setEndHalfDayPeriod(endHalfDayPeriod);
        cmd.setPageAnchor(pageAnchor);
        cmd.setSceneType(sceneType);
        cmd.setAllowRent(allowRent);
        cmd.setPageSize(pageSize);
        cmd.setPeopleSpec(peopleSpec);
        send(new RentalRequest(mActivity, cmd, "/rental/findRentalSites", FindRentalSitesRestResponse.class), REST_FIND_RENTAL_SITES);
    }

    /**
     * Same endpoint and reply as findRentalSites but a wider filter: a people range (least and
     * most) instead of one peopleSpec, a structure list and a show-time window; results carry
     * REST_FIND_RENTAL_SITES_2.
     */
    public void findRentalSites2(Long communityId, Long resourceTypeId, Byte rentalType, Long startTime, Long endTime, Byte startHalfDayPeriod, Byte endHalfDayPeriod, Integer peopleSpecLeast, Integer peopleSpecMost, List<Long> structureList, Long showTimeStart, Long showTimeEnd, Long pageAnchor, String sceneType, Byte allowRent, Integer pageSize) {
        FindRentalSitesCommand cmd = new FindRentalSitesCommand();
        cmd.setCommunityId(communityId);
        cmd.setResourceTypeId(resourceTypeId);
        cmd.setRentalType(rentalType);
        cmd.setStartTime(startTime);
        cmd.setEndTime(endTime);
        cmd.setStartHalfDayPeriod(startHalfDayPeriod);
        cmd.setEndHalfDayPeriod(endHalfDayPeriod);
        cmd.setPeopleSpecLeast(peopleSpecLeast);
        cmd.setPeopleSpecMost(peopleSpecMost);
        cmd.setStructureList(structureList);
        cmd.setShowTimeStart(showTimeStart);
        cmd.setShowTimeEnd(showTimeEnd);
        cmd.setPageAnchor(pageAnchor);
        cmd.setSceneType(sceneType);
        cmd.setAllowRent(allowRent);
        cmd.setPageSize(pageSize);
        send(new RentalRequest(mActivity, cmd, "/rental/findRentalSites", FindRentalSitesRestResponse.class), REST_FIND_RENTAL_SITES_2);
    }

    /**
     * Every id argument is copied into the command as given; none is checked here.
     */
    public void getSceneType(Long communityId, Long organizationId, Long appId, Long resourceTypeId, Long userId, Long apartmentId) {
        GetSceneTypeCommand cmd = new GetSceneTypeCommand();
        cmd.setCommunityId(communityId);
        cmd.setOrganizationId(organizationId);
        cmd.setAppId(appId);
        cmd.setResourceTypeId(resourceTypeId);
        cmd.setUserId(userId);
        cmd.setApartmentId(apartmentId);
        send(new RentalRequest(mActivity, cmd, "/rental/getSceneType", GetSceneTypeRestResponse.class), REST_GET_SCENE_TYPE);
    }

    /**
     * Lists the user's organizations for the app through the org endpoint, not a rental one, under
     * REST_SELECT_COMPANY.
     */
    public void selectCompany(Long appId) {
        ListUserOrganizationsCommand cmd = new ListUserOrganizationsCommand();
        cmd.setAppId(appId);
        send(new RentalRequest(mActivity, cmd, "/org/listUserOrganizations", ListUserOrganizationsRestResponse.class), REST_SELECT_COMPANY);
    }

    /**
     * Takes no arguments and sends the command with no fields set.
     */
    public void selectFamily() {
        ListActiveFamilyMebersByCommunityIdAndUidCommand cmd = new ListActiveFamilyMebersByCommunityIdAndUidCommand();
        send(new RentalRequest(mActivity, cmd, "/family/listActiveFamilyMebersByCommunityIdAndUid", ListActiveFamilyMebersByCommunityIdAndUidRestResponse.class), REST_SELECT_FAMILY);
    }

    /**
     * Posts to the user-bills endpoint, so the reply is FindUserRentalBillsRestResponse;
     * pageAnchor and billStatus go in as given.
     */
    public void findRentalBills(Long resourceTypeId, Long pageAnchor, Byte billStatus) {
        FindRentalBillsCommand cmd = new FindRentalBillsCommand();
        cmd.setResourceTypeId(resourceTypeId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setBillStatus(billStatus);
        send(new RentalRequest(mActivity, cmd, "/rental/findUserRentalBills", FindUserRentalBillsRestResponse.class), REST_FIND_RENTAL_BILLS);
    }

    /**
     * Loads the items and attachments of one site for the given rule ids; the id list is sent as
     * passed.
     */
    public void findRentalSiteItemsAndAttachments(Long rentalSiteId, List<Long> rentalSiteRuleIds) {
        FindRentalSiteItemsAndAttachmentsCommand cmd = new FindRentalSiteItemsAndAttachmentsCommand();
        cmd.setRentalSiteId(rentalSiteId);
        cmd.setRentalSiteRuleIds(rentalSiteRuleIds);
        send(new RentalRequest(mActivity, cmd, "/rental/findRentalSiteItemsAndAttachments", FindRentalSiteItemsAndAttachmentsRestResponse.class), REST_FIND_RENTAL_SITE_ITEMS_AND_ATTACHMENTS);
    }

    /**
     * Submits the chosen items, attachments and files against an existing rentalBillId; the lists
     * and strings go into the command as passed, with no checks here.
     */
    public void addRentalItemBill(Long rentalBillId, List<SiteItemDTO> rentalItems, List<AttachmentDTO> rentalAttachments, Byte rentalType, String userName, Long addressId, List<RentalSiteFileDTO> rentalSiteFiles, String groupVisitUseInfo, List<Long> rentalSiteRuleIds) {
        AddRentalItemBillCommand cmd = new AddRentalItemBillCommand();
        cmd.setRentalBillId(rentalBillId);
        cmd.setRentalItems(rentalItems);
        cmd.setRentalAttachments(rentalAttachments);
        cmd.setRentalType(rentalType);
        cmd.setUserName(userName);
        cmd.setAddressId(addressId);
        cmd.setRentalSiteFiles(rentalSiteFiles);
        cmd.setGroupVisitUseInfo(groupVisitUseInfo);
        cmd.setRentalSiteRuleIds(rentalSiteRuleIds);
        send(new RentalRequest(mActivity, cmd, "/rental/addRentalItemBill", AddRentalItemBillRestResponse.class), REST_ADD_RENTAL_ITEM_BILL);
    }

    /**
     * Reads a bill through the admin GetRentalBillCommand and AdminGetRentalBillRestResponse
     * types, under REST_GET_RENTAL_BILL_H5.
     */
    public void getRentalBillH5(Long billId) {
        GetRentalBillCommand cmd = new GetRentalBillCommand();
        cmd.setBillId(billId);
        send(new RentalRequest(mActivity, cmd, "/rental/getRentalBill", AdminGetRentalBillRestResponse.class), REST_GET_RENTAL_BILL_H5);
    }

    public void getRentalOrderDetail(Long orderId) {
        GetRentalOrderDetailCommand cmd = new GetRentalOrderDetailCommand();
        cmd.setOrderId(orderId);
        send(new RentalRequest(mActivity, cmd, "/rental/getRentalOrderDetail", GetRentalOrderDetailRestResponse.class), REST_GET_RENTAL_ORDER_DETAIL);
    }

    public void getCancelOrderTip(Long orderId) {
        GetCancelOrderTipCommand cmd = new GetCancelOrderTipCommand();
        cmd.setOrderId(orderId);
        send(new RentalRequest(mActivity, cmd, "/rental/getCancelOrderTip", GetCancelOrderTipRestResponse.class), REST_GET_CANCEL_ORDER_TIP);
    }

    public void getRentalBillPayInfo(Long rentalBillId) {
        GetRentalBillPayInfoCommand cmd = new GetRentalBillPayInfoCommand();
        cmd.setRentalBillId(rentalBillId);
        send(new RentalRequest(mActivity, cmd, "/rental/getRentalBillPayInfo", GetRentalBillPayInfoRestResponse.class), REST_GET_RENTAL_BILL_PAY_INFO);
    }

    /**
     * Sends the same bill, rental type, time step and count as getRenewRentalOrderInfo plus
     * endTime and the amount, which as a BigDecimal holds a decimal value exactly, unlike the
     * Double counts.
     */
    public void renewRentalOrder(Long rentalBillId, Byte rentalType, Double timeStep, Double rentalCount, Long endTime, BigDecimal amount) {
        RenewRentalOrderCommand cmd = new RenewRentalOrderCommand();
        cmd.setRentalBillId(rentalBillId);
        cmd.setRentalType(rentalType);
        cmd.setTimeStep(timeStep);
        cmd.setRentalCount(rentalCount);
        cmd.setEndTime(endTime);
        cmd.setAmount(amount);
        send(new RentalRequest(mActivity, cmd, "/rental/renewRentalOrder", RenewRentalOrderRestResponse.class), REST_RENEW_RENTAL_ORDER);
    }

    /**
     * Takes the first four renewal values without endTime and amount; its reply is
     * GetRenewRentalOrderInfoRestResponse.
     */
    public void getRenewRentalOrderInfo(Long rentalBillId, Byte rentalType, Double timeStep, Double rentalCount) {
        GetRenewRentalOrderInfoCommand cmd = new GetRenewRentalOrderInfoCommand();
        cmd.setRentalBillId(rentalBillId);
        cmd.setRentalType(rentalType);
        cmd.setTimeStep(timeStep);
        cmd.setRentalCount(rentalCount);
        send(new RentalRequest(mActivity, cmd, "/rental/getRenewRentalOrderInfo", GetRenewRentalOrderInfoRestResponse.class), REST_GET_RENEW_RENTAL_ORDER_INFO);
    }

    /**
     * The reply is parsed only as RestResponseBase, so onComplete gets no typed payload; the same
     * holds for the two lock calls and cancelRentalBill.
     */
    public void completeRentalOrder(Long rentalBillId) {
        CompleteRentalOrderCommand cmd = new CompleteRentalOrderCommand();
        cmd.setRentalBillId(rentalBillId);
        send(new RentalRequest(mActivity, cmd, "/rental/completeRentalOrder", RestResponseBase.class), REST_COMPLETE_RENTAL_ORDER);
    }

    /**
     * The lock id and the order id are both sent; raising and lowering build the same two fields.
     */
    public void raiseParkingSpaceLock(Long lockId, Long orderId) {
        RaiseParkingSpaceLockCommand cmd = new RaiseParkingSpaceLockCommand();
        cmd.setLockId(lockId);
        cmd.setOrderId(orderId);
        send(new RentalRequest(mActivity, cmd, "/rental/raiseParkingSpaceLock", RestResponseBase.class), REST_RAISE_PARKING_SPACE_LOCK);
    }

    public void downParkingSpaceLock(Long lockId, Long orderId) {
        DownParkingSpaceLockCommand cmd = new DownParkingSpaceLockCommand();
        cmd.setLockId(lockId);
        cmd.setOrderId(orderId);
        send(new RentalRequest(mActivity, cmd, "/rental/downParkingSpaceLock", RestResponseBase.class), REST_DOWN_PARKING_SPACE_LOCK);
    }

    public void cancelRentalBill(Long rentalBillId, Long appId) {
        CancelRentalBillCommand cmd = new CancelRentalBillCommand();
        cmd.setRentalBillId(rentalBillId);
        cmd.setAppId(appId);
        send(new RentalRequest(mActivity, cmd, "/rental/cancelRentalBill", RestResponseBase.class), REST_CANCEL_RENTAL_BILL);
    }

    public void listRentalOrders(Long rentalSiteId, Long resourceTypeId, Long pageAnchor, Byte orderStatus) {
        ListRentalOrdersCommand cmd = new ListRentalOrdersCommand();
        cmd.setRentalSiteId(rentalSiteId);
        cmd.setResourceTypeId(resourceTypeId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setOrderStatus(orderStatus);
        send(new RentalRequest(mActivity, cmd, "/rental/listRentalOrders", ListRentalOrdersRestResponse.class), REST_LIST_RENTAL_ORDERS);
    }

    /**
     * Posts to a parking endpoint even though it travels through the rental request type; the id
     * is REST_GET_INVOICE_URL.
     */
    public void getInvoiceUrl(Long parkingLotId) {
        GetInvoiceUrlCommand cmd = new GetInvoiceUrlCommand();
        cmd.setParkingLotId(parkingLotId);
        send(new RentalRequest(mActivity, cmd, "/parking/getInvoiceUrl", ParkingGetInvoiceUrlRestResponse.class), REST_GET_INVOICE_URL);
    }

    /**
     * Attaches usage info, user name and address to an existing rentalBillId, with all values
     * copied into the command as given.
     */
    public void addRentalOrderUsingInfo(Long rentalBillId, Byte rentalType, String usingInfo, String userName, Long addressId) {
        AddRentalOrderUsingInfoCommand cmd = new AddRentalOrderUsingInfoCommand();
        cmd.setRentalBillId(rentalBillId);
        cmd.setRentalType(rentalType);
        cmd.setUsingInfo(usingInfo);
        cmd.setUserName(userName);
        cmd.setAddressId(addressId);
        send(new RentalRequest(mActivity, cmd, "/rental/addRentalOrderUsingInfo", AddRentalOrderUsingInfoRestResponse.class), REST_ADD_RENTAL_ORDER_USING_INFO);
    }

    /**
     * Uses the park module's listArchivesContactsRequest with an empty command instead of
     * RentalRequest, so its path and reply class are set by that class.
     */
    public void listArchivesContact() {
        send(new listArchivesContactsRequest(mActivity, new ListArchivesContactsCommand()), REST_LIST_ARCHIVES_CONTACT);
    }

    /**
     * Sets the id and this handler as callback before request.call(), so whatever the request
     * reports carries the id and reaches onRestComplete, onRestError and onRestStateChanged here.
     */
    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    /** Called for every state change of a request sent by this handler. */
    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Meant to be overridden; unless it is, onRestError returns false for every error.
     */
    @Override
    public boolean onError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    /**
     * progressShow and progressHide do nothing here, so this handler shows no progress of its own.
     */
    @Override
    public void progressShow() {
    }

    @Override
    public void progressHide() {
    }

    /**
     * Does nothing, so a listener passed here is never called.
     */
    @Override
    public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
    }

    /**
     * Every success goes to onComplete and is reported as handled with true, whatever onComplete
     * does.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    /**
     * Errors are forwarded unchanged, and onError's answer becomes the return value.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    /**
     * State changes are forwarded unchanged to the overridable onStateChanged.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /** A rental request: the command posted to the api, the reply parsed as the given class. */
    private static class RentalRequest extends RestRequestBase {
        /**
         * One class serves every rental call: the api path and reply class come in per call, so a
         * new endpoint needs only a new method here, not a new request class.
         */
        RentalRequest(Context context, Object command, String api, Class<?> responseClazz) {
            super(context, command);
            setApi(api);
            setResponseClazz(responseClazz);
        }
    }
}
