/*
 * Every public method follows one path: it fills a command with its arguments exactly as given,
 * picks the api and reply class, and goes through send. No method checks or defaults its
 * arguments, so nulls are sent as nulls. The RestCallback replies are forwarded to onComplete,
 * onError and onStateChanged, so a subclass handles every parking, rental and archives-contact
 * reply in one place and branches on the request's id. The Activity given to the constructor is
 * the context of every request.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.vendor.modual.park.rest.DeleteCarVerificationRequest;
import com.taltevo.android.vendor.modual.park.rest.listArchivesContactsRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.ListArchivesContactsCommand;
import com.taltevo.parking.rest.parking.AddOwnerCardCommand;
import com.taltevo.parking.rest.parking.AttachmentDescriptor;
import com.taltevo.parking.rest.parking.LockParkingCarCommand;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.parking.rest.parking.ChangePlateNumberCommand;
import com.taltevo.parking.rest.parking.CreateParkingRechargeOrderCommand;
import com.taltevo.parking.rest.parking.CreateParkingTempGeneralOrderCommand;
import com.taltevo.parking.rest.parking.DeleteOwnerCardCommand;
import com.taltevo.parking.rest.parking.GetCarLocationCommand;
import com.taltevo.parking.rest.parking.GetFreeSpaceNumCommand;
import com.taltevo.parking.rest.parking.GetOpenCardInfoCommand;
import com.taltevo.parking.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.parking.rest.parking.GetParkingCarNumsCommand;
import com.taltevo.parking.rest.parking.GetParkingCardsCommand;
import com.taltevo.parking.rest.parking.GetParkingRequestCardConfigCommand;
import com.taltevo.parking.rest.parking.GetParkingTempFeeCommand;
import com.taltevo.parking.rest.parking.GetRechargeOrderResultCommand;
import com.taltevo.parking.rest.parking.ListOwnerCardsCommand;
import com.taltevo.parking.rest.parking.ListParkingCarSeriesCommand;
import com.taltevo.parking.rest.parking.ListParkingCarVerificationsCommand;
import com.taltevo.parking.rest.parking.ListParkingCardRequestTypesCommand;
import com.taltevo.parking.rest.parking.ListParkingCardRequestsCommand;
import com.taltevo.parking.rest.parking.ListParkingLotsCommand;
import com.taltevo.parking.rest.parking.ListParkingRechargeOrdersCommand;
import com.taltevo.parking.rest.parking.ListParkingRechargeRatesCommand;
import com.taltevo.parking.rest.parking.RequestCarVerificationCommand;
import com.taltevo.parking.rest.parking.RequestParkingCardCommand;
import com.taltevo.parking.rest.parking.SendCodeForChangePlateCommand;
import com.taltevo.parking.rest.parking.UpdateCarVerificationCommand;
import com.taltevo.parking.rest.parking.parking.ParkingChangePlateNumberRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingRechargeOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingTempGeneralOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetCarLocationRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetFreeSpaceNumRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetOpenCardInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetOpenCardRequestInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingCarLockInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingCarNumsRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingCardsRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingRequestCardConfigRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingTempFeeRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetRechargeOrderResultRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListOwnerCardsRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCarSeriesRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCarVerificationsRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCardRequestTypesRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCardRequestsRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingLotsRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingRechargeOrdersRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingRechargeRatesRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingRequestCarVerificationRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingRequestParkingCardRestResponse;
import com.taltevo.rest.rentalv2.ListRentalOrdersCommand;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * Builds and sends the parking requests of the park screens. Each request carries its REST_* id,
 * by which the screens tell the replies apart; results arrive in onComplete/onError and the
 * request state in onStateChanged.
 */
public abstract class ParkHandler extends RequestHandler implements RestCallback {
    /**
     * Screens tell replies apart by these ids, so each must stay distinct within this handler;
     * they follow no order or grouping, and a new one only needs a value not yet used here.
     */
    public static final int REST_LIST_PARKING_LOTS = 999;
    public static final int REST_GET_PARKING_REQUEST_CARD_CONFIG = 2001;
    public static final int REST_LIST_RENTAL_ORDERS = 2021;
    public static final int REST_LIST_PARKING_RECHARGE_ORDERS = 2014;
    public static final int REST_GET_PARKING_TEMP_FEE = 1006;
    public static final int REST_CREATE_PARKING_TEMP_GENERAL_ORDER = 2032;
    public static final int REST_GET_RECHARGE_ORDER_RESULT = 2016;
    public static final int REST_GET_CAR_LOCATION = 1011;
    public static final int REST_GET_PARKING_CAR_LOCK_INFO = 9998;
    public static final int REST_GET_PARKING_CARDS = 9999;
    public static final int REST_GET_FREE_SPACE_NUM = 1010;
    public static final int REST_GET_PARKING_CAR_NUMS = 1009;
    public static final int REST_LIST_PARKING_RECHARGE_RATES = 1003;
    public static final int REST_CREATE_PARKING_RECHARGE_ORDER = 1004;
    public static final int REST_GET_OPEN_CARD_INFO = 2015;
    public static final int REST_GET_OPEN_CARD_REQUEST_INFO_REQUEST = 9997;
    public static final int REST_REQUEST_PARKING_CARD = 2000;
    public static final int REST_LIST_PARKING_CAR_SERIES = 2017;
    public static final int REST_LIST_PARKING_CARD_REQUEST_TYPES = 2018;
    public static final int REST_LIST_PARKING_CARD_REQUESTS = 2019;
    public static final int REST_LIST_PARKING_CAR_VERIFICATIONS = 2010;
    public static final int REST_REQUEST_CAR_VERIFICATION = 2011;
    /**
     * The name differs from the api: this id tags updateCarInfo's call to updateCarVerification.
     */
    public static final int REST_UPDATE_CAR_INFO = 2037;
    public static final int REST_LIST_OWNER_CARDS_REQUEST = 2042;
    public static final int REST_DELETE_OWNER_CARD_REQUEST = 2044;
    public static final int REST_SEND_CODE_FOR_CHANGE_PLATE_REQUEST = 2039;
    public static final int REST_CHANGE_PLATE_NUMBER = 2038;
    public static final int REST_DELETE_CAR_VERIFICATION = 2013;
    public static final int REST_ADD_OWNER_CARD = 2043;
    public static final int REST_LOCK_PARKING_CAR = 2045;
    public static final int REST_LIST_ARCHIVES_CONTACT = 20036;

    /**
     * Kept as the Context of every request built here; the same Activity also goes to
     * RequestHandler.
     */
    protected Activity mActivity;

    public ParkHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Lists the lots for ownerId; a null ownerId is sent unchanged.
     */
    public void listParkingLots(Long ownerId) {
        ListParkingLotsCommand cmd = new ListParkingLotsCommand();
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/listParkingLots", ParkingListParkingLotsRestResponse.class), REST_LIST_PARKING_LOTS);
    }

    public void getParkingRequestCardConfig(Long parkingLotId, String plateNumber, Long ownerId) {
        GetParkingRequestCardConfigCommand cmd = new GetParkingRequestCardConfigCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getParkingRequestCardConfig", ParkingGetParkingRequestCardConfigRestResponse.class), REST_GET_PARKING_REQUEST_CARD_CONFIG);
    }

    /**
     * Goes to the rental api, yet filters by parking lot; pageAnchor is sent unchanged, and since
     * this handler keeps no paging state the caller must keep the anchor between pages.
     */
    public void listRentalOrders(Long parkingLotId, Long resourceTypeId, Long pageAnchor, Byte orderStatus) {
        ListRentalOrdersCommand cmd = new ListRentalOrdersCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setResourceTypeId(resourceTypeId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setOrderStatus(orderStatus);
        send(new ParkRestRequest(mActivity, cmd, "/rental/listRentalOrders", ListRentalOrdersRestResponse.class), REST_LIST_RENTAL_ORDERS);
    }

    /**
     * Paged like listRentalOrders, with the caller supplying pageAnchor each time; rechargeType is
     * a Byte filter sent as given, null included.
     */
    public void listParkingRechargeOrders(Long pageAnchor, Byte rechargeType) {
        ListParkingRechargeOrdersCommand cmd = new ListParkingRechargeOrdersCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setRechargeType(rechargeType);
        send(new ParkRestRequest(mActivity, cmd, "/parking/listParkingRechargeOrders", ParkingListParkingRechargeOrdersRestResponse.class), REST_LIST_PARKING_RECHARGE_ORDERS);
    }

    /**
     * The lot, plate and owner order here is the order of most car lookups below;
     * getParkingCarLockInfo is the one that puts the plate first.
     */
    public void getParkingTempFee(Long parkingLotId, String plateNumber, Long ownerId) {
        GetParkingTempFeeCommand cmd = new GetParkingTempFeeCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getParkingTempFee", ParkingGetParkingTempFeeRestResponse.class), REST_GET_PARKING_TEMP_FEE);
    }

    /**
     * price is a BigDecimal passed through unchanged, so nothing is rounded here, and nothing
     * checks orderToken or price against an earlier fee reply.
     */
    public void createParkingTempGeneralOrder(Long parkingLotId, String plateNumber, String orderToken, BigDecimal price, Long ownerId) {
        CreateParkingTempGeneralOrderCommand cmd = new CreateParkingTempGeneralOrderCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOrderToken(orderToken);
        cmd.setPrice(price);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/createParkingTempGeneralOrder", ParkingCreateParkingTempGeneralOrderRestResponse.class), REST_CREATE_PARKING_TEMP_GENERAL_ORDER);
    }

    /**
     * Each call sends exactly one request; nothing here retries, so checking a result again means
     * calling again.
     */
    public void getRechargeOrderResult(Long parkingLotId, Long orderId, Long ownerId) {
        GetRechargeOrderResultCommand cmd = new GetRechargeOrderResultCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setOrderId(orderId);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getRechargeOrderResult", ParkingGetRechargeOrderResultRestResponse.class), REST_GET_RECHARGE_ORDER_RESULT);
    }

    public void getCarLocation(Long parkingLotId, String plateNumber, Long ownerId) {
        GetCarLocationCommand cmd = new GetCarLocationCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getCarLocation", ParkingGetCarLocationRestResponse.class), REST_GET_CAR_LOCATION);
    }

    /**
     * plateNumber comes first here, unlike its neighbours; because a String and a Long sit in
     * those places, a swapped call fails to compile instead of sending wrong data.
     */
    public void getParkingCarLockInfo(String plateNumber, Long parkingLotId, Long ownerId) {
        GetParkingCarLockInfoCommand cmd = new GetParkingCarLockInfoCommand();
        cmd.setPlateNumber(plateNumber);
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getParkingCarLockInfo", ParkingGetParkingCarLockInfoRestResponse.class), REST_GET_PARKING_CAR_LOCK_INFO);
    }

    /**
     * Sends the same three keys as the lock-info query, but in lot-first order.
     */
    public void getParkingCards(Long parkingLotId, String plateNumber, Long ownerId) {
        GetParkingCardsCommand cmd = new GetParkingCardsCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getParkingCards", ParkingGetParkingCardsRestResponse.class), REST_GET_PARKING_CARDS);
    }

    /**
     * A lot-level query: only lot and owner are sent, with no plate.
     */
    public void getFreeSpaceNum(Long parkingLotId, Long ownerId) {
        GetFreeSpaceNumCommand cmd = new GetFreeSpaceNumCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getFreeSpaceNum", ParkingGetFreeSpaceNumRestResponse.class), REST_GET_FREE_SPACE_NUM);
    }

    /**
     * Like getFreeSpaceNum, it sends only lot and owner.
     */
    public void getParkingCarNums(Long parkingLotId, Long ownerId) {
        GetParkingCarNumsCommand cmd = new GetParkingCarNumsCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getParkingCarNums", ParkingGetParkingCarNumsRestResponse.class), REST_GET_PARKING_CAR_NUMS);
    }

    /**
     * cardNo and plateNumber are neighbouring Strings, so swapping them still compiles and sends
     * the values in the wrong fields.
     */
    public void listParkingRechargeRates(Long parkingLotId, String cardNo, String plateNumber, Long ownerId) {
        ListParkingRechargeRatesCommand cmd = new ListParkingRechargeRatesCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setCardNo(cardNo);
        cmd.setPlateNumber(plateNumber);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/listParkingRechargeRates", ParkingListParkingRechargeRatesRestResponse.class), REST_LIST_PARKING_RECHARGE_RATES);
    }

    /**
     * Six String parameters follow parkingLotId in a row (plate, owner name, owner phone, card
     * number, rate token, rate name), so a call that swaps two of them still compiles; each
     * argument is copied to its like-named setter without checks.
     */
    public void createParkingRechargeOrder(Long parkingLotId, String plateNumber, String plateOwnerName, String plateOwnerPhone, String cardNumber, String rateToken, String rateName, Integer monthCount, BigDecimal price, Byte orderType, Long invoiceType, Long ownerId) {
        CreateParkingRechargeOrderCommand cmd = new CreateParkingRechargeOrderCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        cmd.setCardNumber(cardNumber);
        cmd.setRateToken(rateToken);
        cmd.setRateName(rateName);
        cmd.setMonthCount(monthCount);
        cmd.setPrice(price);
        cmd.setOrderType(orderType);
        cmd.setInvoiceType(invoiceType);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/createParkingRechargeOrder", ParkingCreateParkingRechargeOrderRestResponse.class), REST_CREATE_PARKING_RECHARGE_ORDER);
    }

    /**
     * getOpenCardInfo and getOpenCardRequestInfoRequest fill the same GetOpenCardInfoCommand with
     * the same five fields and differ only in api, reply class and id, so a change to those fields
     * belongs in both.
     */
    public void getOpenCardInfo(Long parkingLotId, Long parkingCardRequestId, String plateNumber, Long ownerId, Long addressId) {
        GetOpenCardInfoCommand cmd = new GetOpenCardInfoCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setParkingCardRequestId(parkingCardRequestId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOwnerId(ownerId);
        cmd.setAddressId(addressId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getOpenCardInfo", ParkingGetOpenCardInfoRestResponse.class), REST_GET_OPEN_CARD_INFO);
    }

    public void getOpenCardRequestInfoRequest(Long parkingLotId, Long parkingCardRequestId, String plateNumber, Long ownerId, Long addressId) {
        GetOpenCardInfoCommand cmd = new GetOpenCardInfoCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setParkingCardRequestId(parkingCardRequestId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOwnerId(ownerId);
        cmd.setAddressId(addressId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/getOpenCardRequestInfo", ParkingGetOpenCardRequestInfoRestResponse.class), REST_GET_OPEN_CARD_REQUEST_INFO_REQUEST);
    }

    /**
     * Eighteen positional parameters, many of them neighbouring Strings or Longs, are copied one
     * to one into the command, so argument order is not checked by the compiler; cardTypeId is a
     * String although most other ids are Long.
     */
    public void requestParkingCard(Long parkingLotId, String plateNumber, String plateOwnerName, Long carSeriesId, String carSeriesName, String carBrand, String carColor, String cardTypeId, Long organizationId, String organizationName, Long addressId, String addressName, Long invoiceType, List<AttachmentDescriptor> attachments, String identityCard, Long ownerId, Long referId, String plateOwnerPhone) {
        RequestParkingCardCommand cmd = new RequestParkingCardCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setCarSeriesId(carSeriesId);
        cmd.setCarSeriesName(carSeriesName);
        cmd.setCarBrand(carBrand);
        cmd.setCarColor(carColor);
        cmd.setCardTypeId(cardTypeId);
        cmd.setOrganizationId(organizationId);
        cmd.setOrganizationName(organizationName);
        cmd.setAddressId(addressId);
        cmd.setAddressName(addressName);
        cmd.setInvoiceType(invoiceType);
        cmd.setAttachments(attachments);
        cmd.setIdentityCard(identityCard);
        cmd.setOwnerId(ownerId);
        cmd.setReferId(referId);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        send(new ParkRestRequest(mActivity, cmd, "/parking/requestParkingCard", ParkingRequestParkingCardRestResponse.class), REST_REQUEST_PARKING_CARD);
    }

    /**
     * Takes only parentId; a null is sent unchanged.
     */
    public void listParkingCarSeries(Long parentId) {
        ListParkingCarSeriesCommand cmd = new ListParkingCarSeriesCommand();
        cmd.setParentId(parentId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/listParkingCarSeries", ParkingListParkingCarSeriesRestResponse.class), REST_LIST_PARKING_CAR_SERIES);
    }

    public void listParkingCardRequestTypes(Long parkingLotId, Long ownerId) {
        ListParkingCardRequestTypesCommand cmd = new ListParkingCardRequestTypesCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/listParkingCardRequestTypes", ParkingListParkingCardRequestTypesRestResponse.class), REST_LIST_PARKING_CARD_REQUEST_TYPES);
    }

    /**
     * Unlike the other paged lists this one also sends pageSize; a null pageAnchor or pageSize
     * goes out unchanged.
     */
    public void listParkingCardRequests(Long parkingLotId, String plateNumber, Long pageAnchor, Integer pageSize) {
        ListParkingCardRequestsCommand cmd = new ListParkingCardRequestsCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(pageSize);
        send(new ParkRestRequest(mActivity, cmd, "/parking/listParkingCardRequests", ParkingListParkingCardRequestsRestResponse.class), REST_LIST_PARKING_CARD_REQUESTS);
    }

    /**
     * Sends lot and owner only, with no paging fields, unlike listParkingCardRequests.
     */
    public void listParkingCarVerifications(Long parkingLotId, Long ownerId) {
        ListParkingCarVerificationsCommand cmd = new ListParkingCarVerificationsCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/listParkingCarVerifications", ParkingListParkingCarVerificationsRestResponse.class), REST_LIST_PARKING_CAR_VERIFICATIONS);
    }

    /**
     * carBrand, carSeriesName and carSeriesId are sent together, and nothing checks that they
     * agree with each other.
     */
    public void requestCarVerification(Long parkingLotId, String plateNumber, String plateOwnerName, String plateOwnerPhone, Byte requestType, String carBrand, String carSeriesName, Long carSeriesId, Long ownerId) {
        RequestCarVerificationCommand cmd = new RequestCarVerificationCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        cmd.setRequestType(requestType);
        cmd.setCarBrand(carBrand);
        cmd.setCarSeriesName(carSeriesName);
        cmd.setCarSeriesId(carSeriesId);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/requestCarVerification", ParkingRequestCarVerificationRestResponse.class), REST_REQUEST_CAR_VERIFICATION);
    }

    /**
     * Updates a verification record by its id; the reply is parsed only as RestResponseBase, so no
     * updated record comes back.
     */
    public void updateCarInfo(Long id, Byte defaultCarFlag, Long carSeriesId, String carBrand, String carSeriesName) {
        UpdateCarVerificationCommand cmd = new UpdateCarVerificationCommand();
        cmd.setId(id);
        cmd.setDefaultCarFlag(defaultCarFlag);
        cmd.setCarSeriesId(carSeriesId);
        cmd.setCarBrand(carBrand);
        cmd.setCarSeriesName(carSeriesName);
        send(new ParkRestRequest(mActivity, cmd, "/parking/updateCarVerification", RestResponseBase.class), REST_UPDATE_CAR_INFO);
    }

    /**
     * Sends an empty command, so nothing in the request narrows the list.
     */
    public void listOwnerCardsRequest() {
        ListOwnerCardsCommand cmd = new ListOwnerCardsCommand();
        send(new ParkRestRequest(mActivity, cmd, "/parking/listOwnerCards", ParkingListOwnerCardsRestResponse.class), REST_LIST_OWNER_CARDS_REQUEST);
    }

    /**
     * The reply is plain RestResponseBase, so it shows only success or error.
     */
    public void deleteOwnerCardRequest(Long id) {
        DeleteOwnerCardCommand cmd = new DeleteOwnerCardCommand();
        cmd.setId(id);
        send(new ParkRestRequest(mActivity, cmd, "/parking/deleteOwnerCard", RestResponseBase.class), REST_DELETE_OWNER_CARD_REQUEST);
    }

    /**
     * parkingLotId is fourth here but first in changePlateNumber, which also takes a verifyCode
     * that this call does not send.
     */
    public void sendCodeForChangePlateRequest(String originalPlateNumber, String plateNumber, String plateOwnerPhone, Long parkingLotId, Long ownerId) {
        SendCodeForChangePlateCommand cmd = new SendCodeForChangePlateCommand();
        cmd.setOriginalPlateNumber(originalPlateNumber);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/sendCodeForChangePlate", RestResponseBase.class), REST_SEND_CODE_FOR_CHANGE_PLATE_REQUEST);
    }

    /**
     * Of the plate-change fields, verifyCode is the only one this call adds to those of
     * sendCodeForChangePlateRequest.
     */
    public void changePlateNumber(Long parkingLotId, String originalPlateNumber, String plateNumber, String plateOwnerPhone, String verifyCode, Long ownerId) {
        ChangePlateNumberCommand cmd = new ChangePlateNumberCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setOriginalPlateNumber(originalPlateNumber);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        cmd.setVerifyCode(verifyCode);
        cmd.setOwnerId(ownerId);
        send(new ParkRestRequest(mActivity, cmd, "/parking/changePlateNumber", ParkingChangePlateNumberRestResponse.class), REST_CHANGE_PLATE_NUMBER);
    }

    public void deleteCarVerification(ParkingCarVerificationDTO dto) {
        // A null dto returns before send, so no request goes out and no callback of any kind
        // follows for REST_DELETE_CAR_VERIFICATION.
        if (dto == null) {
            return;
        }
        // No api or reply class is chosen here; DeleteCarVerificationRequest receives the whole
        // dto, and send still adds the id and callback.
        DeleteCarVerificationRequest request = new DeleteCarVerificationRequest(mActivity, dto);
        send(request, REST_DELETE_CAR_VERIFICATION);
    }

    /** Binds the monthly card of a plate to the user's card list. */
    public void addOwnerCard(String plateNumber, Long ownerId) {
        AddOwnerCardCommand cmd = new AddOwnerCardCommand();
        cmd.setPlateNumber(plateNumber);
        cmd.setOwnerId(ownerId);
        // Only plate and owner are sent, and the reply is plain RestResponseBase.
        send(new ParkRestRequest(mActivity, cmd, "/parking/addOwnerCard", RestResponseBase.class), REST_ADD_OWNER_CARD);
    }

    /** Locks (lock true) or unlocks a parked car. */
    public void lockParkingCar(Long parkingLotId, String plateNumber, Long ownerId, boolean lock) {
        LockParkingCarCommand cmd = new LockParkingCarCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOwnerId(ownerId);
        // lock true sends lockStatus 1 and false sends 0, as a byte.
        cmd.setLockStatus((byte) (lock ? 1 : 0));
        send(new ParkRestRequest(mActivity, cmd, "/parking/lockParkingCar", RestResponseBase.class), REST_LOCK_PARKING_CAR);
    }

    public void listArchivesContact() {
        // The only command here outside parking: a fresh, empty ListArchivesContactsCommand sent
        // through its own request class.
        send(new listArchivesContactsRequest(mActivity, new ListArchivesContactsCommand()), REST_LIST_ARCHIVES_CONTACT);
    }

    /**
     * The id and callback are set before request.call(), so the request carries both when it is
     * handed to RequestHandler.call; every public method ends here, which makes this the one place
     * to change how requests are sent.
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
     * By default this returns false for every error; a subclass overrides it to handle errors, and
     * onRestError passes its answer back unchanged.
     */
    @Override
    public boolean onError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    /**
     * Empty, so sending through this handler shows and hides no progress indicator unless a
     * subclass overrides these two methods.
     */
    @Override
    public void progressShow() {
    }

    @Override
    public void progressHide() {
    }

    /**
     * Empty, so no activity is started for a result unless a subclass overrides it.
     */
    @Override
    public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
    }

    /**
     * Every successful reply goes to onComplete with its request, whose id set in send tells which
     * call it answers; this always returns true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    /**
     * Returns whatever onError returns, which is false unless a subclass overrides it.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    /**
     * Every state change is forwarded to onStateChanged, which does nothing by default.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /** A parking request: the command posted to the api, the reply parsed as the given class. */
    private static class ParkRestRequest extends RestRequestBase {
        /**
         * The api and reply class are set in the constructor, so a request is fully configured
         * before send adds its id and callback.
         */
        ParkRestRequest(Context context, Object command, String api, Class<?> responseClazz) {
            super(context, command);
            setApi(api);
            setResponseClazz(responseClazz);
        }
    }
}
