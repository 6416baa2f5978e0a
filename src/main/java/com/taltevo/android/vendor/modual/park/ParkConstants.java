/*
 * Holds shared constants for the parking screens: integer ids that tag requests and results,
 * string keys under which values are put into and read back from intents, bundles or preferences,
 * and a few defaults and sizes. A sender and a receiver only agree when both refer to the same
 * constant, so changing a value here changes both sides at once, while retyping a literal
 * elsewhere can split them. Nearly every field is a compile-time constant that Java inlines into
 * callers; only the upload-finish action is computed when the class initializes.
 */
package com.taltevo.android.vendor.modual.park;

import com.taltevo.android.app.TaltevoApp;

/**
 * Declared final with only static fields, so it acts purely as a namespace and nothing in it needs
 * an instance.
 */
public final class ParkConstants {
    /**
     * Value 1, numbered apart from the other request codes 10001 and 10002 further down.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Built at class initialization from the application id, so an id "a.b" gives the action
     * "a.b.upload.finish"; TaltevoApp.getBaseConfig() must return a config by the first read of
     * this field, and reading only the inlined constants never triggers this step.
     */
    public static final String EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER = TaltevoApp.getBaseConfig().getApplicationId()
            + ".upload.finish";
    /**
     * Cover size of 600 by 400, a 3:2 width-to-height ratio; changing one value without the other
     * changes that ratio.
     */
    public static final int COVER_WIDTH = 600;
    public static final int COVER_HEIGHT = 400;

    /**
     * Request ids here do not follow declaration order and span several ranges (999, 1003 to 1014,
     * 2000 to 2048, 9997 to 9999, and 20036); checked one by one, no two share a value, so an id
     * comparison tells them apart, and a new id needs a value not yet taken here, such as 2003 or
     * 2040.
     */
    public static final int REQUEST_PARKING_CARD_REQUEST_ID = 2000;
    public static final int GET_PARKING_REQUEST_CARD_CONFIG_REQUEST_ID = 2001;
    public static final int LIST_PARKING_CARD_REQUESTS_REQUEST_ID = 2002;
    public static final int LIST_PARKING_RECHARGE_RATES_REQUEST_ID = 1003;
    public static final int CREATE_PARKING_RECHARGE_ORDER_REQUEST_ID = 1004;
    public static final int CREATE_PARKING_RECHARGE_ORDER_V2_REQUEST_ID = 1005;

    public static final int GET_PARKING_TEMP_FEE_REQUEST_ID = 1006;
    public static final int CREATE_PARKING_TEMP_ORDER_REQUEST_ID = 1007;
    public static final int CREATE_PARKING_TEMP_ORDER_V2_REQUEST_ID = 1008;

    public static final int GET_PARKING_CAR_NUMS_REQUEST_ID = 1009;
    public static final int GET_FREE_SPACE_NUM_REQUEST_ID = 1010;
    public static final int GET_CAR_LOCATION_REQUEST_ID = 1011;
    public static final int LIST_ORGANIZATION_ADDRESSES_REQUEST_ID = 1012;
    public static final int LIST_PARKING_CARD_REQUEST_TYPES_REQUEST_ID = 1013;
    public static final int LIST_PARKING_INVOICE_TYPES_REQUEST_ID = 1014;
    public static final int LIST_PARKING_LOTS_REQUEST_ID = 999;
    public static final int GET_EXPIRED_RECHARGE_INFO_REQUEST_ID = 2005;

    public static final int LIST_PARKING_CAR_SERIES_REQUEST_ID = 2006;
    //车牌号绑定cardnumber
    public static final int LOCK_PARKING_CAR_REQUEST_ID = 2007;
    public static final int GET_RECHARGE_ORDER_RESULT_REQUEST_ID = 2008;
    public static final int SEARCH_PARKING_CAR_VERIFICATIONS_ID = 2009;
    public static final int LIST_PARKING_CAR_VERIFICATIONS_REQUEST_ID = 2010;
    public static final int REQUEST_CAR_VERIFICATION_REQUEST_ID = 2011;
    public static final int GET_PARKING_CAR_VERIFICATION_BY_ID_REQUEST_ID = 2012;
    public static final int DELETE_CAR_VERIFICATION_REQUEST_ID = 2013;
    public static final int LIST_PARKING_RECHARGE_ORDERS_REQUEST_ID = 2014;

    /**
     * These three count down from 9999, well away from the 2000 range, so they cannot collide with
     * ids added next to that range.
     */
    public static final int GET_PARKING_CARDS_REQUEST_ID = 9999;
    //月租车锁车
    public static final int GET_PARKING_CAR_LOCK_INFO_REQUEST_ID = 9998;
    public static final int GET_OPEN_CARD_REQUEST_INFO_REQUEST = 9997;

    //停车券
    public static final int GET_OPEN_CARD_INFO_REQUEST_ID = 2015;
    //新停车券
    public static final int ADD_RENTAL_ORDER_USING_INFO_REQUEST_ID = 2016;
    //变更车牌号
    public static final int CHANGE_PLATE_NUMBER_ID = 2038;
    public static final int SEND_CODE_FOR_CHANGE_PLATE_ID = 2039;
    public static final int ADD_RENTAL_ORDER_USING_INFO_V2_REQUEST_ID = 2017;
    public static final int RAISE_PARKING_SPACE_LOCK_REQUEST_ID = 2018;
    public static final int DOWN_PARKING_SPACE_LOCK_REQUEST_ID = 2019;
    public static final int GET_RENTAL_ORDER_DETAIL_REQUEST_ID = 2020;
    public static final int ADD_OWNER_CARD = 2043;
    public static final int DELETE_OWNER_CARD = 2044;

    public static final int LIST_MONTH_CARD_PARKING_LOTS = 2045;
    public static final int LIST_RENTAL_ORDERS_REQUEST_ID = 2021;
    public static final int REST_CANCEL_RENTAL_BILL_REQUEST_ID = 2022;

    public static final int SELECT_FAMILY_ADDRESSES = 2035;
    public static final int GET_INVOICE_URL_REQUEST_ID = 2034;
    public static final int LIST_USER_FAMILY_REQUEST_ID = 2041;
    public static final int LIST_USER_ORGANIZATIONS_REQUEST_ID = 2031;

    public static final int LIST_OWNER_CARDS = 2042;
    //缴费通知
    //根据订单编号查缴费信息
    public static final int GET_RENTAL_BILL_PAY_INFO_REQUEST_ID=2029;
    public static final int GET_RENTAL_BILL_PAY_INFO_V2_REQUEST_ID=2030;
    public static final int ADD_RENTAL_BILL_REQUEST_ID=2023;

    public static final int UPDATE_CAR_INFO_REQUEST_ID = 2037;


    public static final int LIST_LIST_ARCHIVES_CONTACTS_REQUEST_ID = 20036;

    public static final int RENEW_RENTAL_ORDER_REQUEST_ID = 2025;
    public static final int GET_RENEW_RENTAL_ORDER_INFO_REQUEST_ID = 2024;
    public static final int CREATE_PARKING_TEMP_GENERAL_ORDER_REQUEST_ID = 2032;
    public static final int CREATE_PARKING_RECHARGE_GENERAL_ORDER_REQUEST_ID = 2033;
    //取消订单弹窗
    public static final int GET_CANCEL_ORDER_TIP_REQUEST_ID = 2027;
    //重新续期
    public static final int RENEW_RENTAL_ORDER_V2_REQUEST_ID = 2028;
    //获取订单状态
    public static final int COMPLETE_RENTAL_ORDER_REQUEST_ID = 2026;

    public static final int REFUSE_CARD_REQUEST = 2046;
    public static final int REFUSE_RESUBMIT_CARD_REQUEST = 2047;
    public static final int CHECK_IS_MAX_REQUEST_REQUEST = 2048;


    /**
     * The key is "parkingTempFeeDTO", which differs from PARKING_TEMP_FEE_DTO's
     * "parking_temp_fee_dto"; extra keys match exactly and case-sensitively, so a value put under
     * one is not found under the other.
     */
    public static final String PARKING_LOT_ID_EXTRA_JSON = "parkingTempFeeDTO";
    public static final String PARKING_LOT_ID_EXTRA_NAME = "parkingLotId";
    public static final String PARKING_TEMP_FEE_DTO = "parking_temp_fee_dto";

    public static final String PARKING_LOT_NAME_EXTRA_NAME = "parkingLotName";
    public static final String CARD_TYPE_ID_EXTRA_NAME = "cardTypeId";
    public static final String CARD_TYPE_NAME_EXTRA_NAME = "cardTypeName";
    public static final String CARD_TYPE_TIP_NAME_EXTRA = "cardTypeTip";
    public static final String CARD_AGREEMENT_EXTRA_NAME = "cardAgreement";
    public static final String ATTACHMENTS_EXTRA_NAME = "attachments";

    /**
     * "json" and "json2" are distinct keys, so a second payload can travel in the same intent
     * beside the first without overwriting it.
     */
    public static final String DATA_EXTRA_NAME = "json";
    public static final String DATA_EXTRA_ERROR_DESC = "error_desc";
    public static final String DATA_EXTRA_NAME_2 = "json2";
    public static final String DATA_EXTRA_DATA = "data";
    public static final String MONTHLY_DISCOUNT_EXTRA_DATA = "monthlyDiscount";
    public static final String PROGRESS_VISIBLE_EXTRA_NAME = "progress_visible";
    public static final String DEFAULT_CAR_ID_EXTRA_NAME = "defaultcar";
    public static final String CAR_SERIES_ID_EXTRA_NAME = "carSeriesId";
    public static final String CAR_SERIES_NAME_EXTRA_NAME = "carSeriesName";
    public static final String PLATE_NUMBER_EXTRA_NAME = "plateNumber";
    public static final String PLATE_NUMBER = "plate_number";
    public static final String LICENSES_EXTRA_NAME = "licenses";
    public static final String LICENSE_INDEX_EXTRA_NAME = "index";
    public static final String TYPE_EXTRA_NAME = "type";
    public static final String NAME_EXTRA_NAME = "name";
    public static final String SUMMARY_EXTRA_NAME = "summary";
    public static final String NOTICE_CONTACT_EXTRA_NAME = "noticeContact";
    public static final String IDENTITY_CARD_EXTRA_NAME = "identityCard";
    /**
     * Holds "parkingLot", not the "parkingLotName" of PARKING_LOT_NAME_EXTRA_NAME, so the two
     * similar names address separate slots.
     */
    public static final String PARKING_LOT_NAME_EXTRA = "parkingLot";
    public static final String CAR_BRAND_EXTRA_NAME = "carBrand";
    public static final String CAR_COLOR_EXTRA_NAME = "carColor";
    public static final String PARKING_LOT_JSON_DTO = "parkingLotJsonDto";
    public static final String LIST_PARKING_LOT_DTO = "list_parking_lot_dto";
    public static final String LIST_PARKING_CARD_DTO = "list_parking_card_dto";
    /**
     * Holds "parkingLotDTO", distinct from PARKING_LOT_JSON_DTO's "parkingLotJsonDto" and
     * LIST_PARKING_LOT_DTO's "list_parking_lot_dto", so each of these three keys reads and writes
     * its own slot.
     */
    public static final String PARKING_LOG_DTO = "parkingLotDTO";
    //车管家车牌认证
    public static final String LIST_PARKING_CAR_VERIFICATION_DTO = "list_parking_car_verification_dto";
    public static final String PAYMENT_CONFIRM_PARAMETER = "PaymentConfirmParameter";
    //车牌传值
    public static final String PlATE_CHANGE_PARAMETER = "plateChangePrameter";

    public static final String TEMP_FEE_DISCOUNT_EXTRA_NAME = "tempFeeDiscount";
    public static final String TEMP_FEE_DISCOUNT_FLAG_EXTRA_NAME = "tempFeeDiscountFlag";
    public static final String MONTHLY_DISCOUNT_FLAG_EXTRA_NAME = "monthlyDiscountFlag";
    public static final String INVOICE_FLAG_EXTRA_NAME = "invoiceFlag";
    public static final String INVOICE_TYPE_EXTRA_NAME = "invoiceType";
    public static final String ORGANIZATION_ID_EXTRA_NAME = "organizationId";
    public static final String ORGANIZATION_NAME_EXTRA_NAME = "organizationName";
    public static final String ADDRESS_ID_EXTRA_NAME = "addressId";
    public static final String ADDRESS_NAME_EXTRA_NAME = "addressName";
    public static final String ADDRESS_USER_TYPE = "address_user_type";
    public static final String URL_EXTRA_NAME = "url";
    public static final String VIP_PARKING_URL = "vipParkingUrl";
    /**
     * PHONE and KEY_PHONE hold the same "phone" key, so either name reaches the same slot and
     * writing through one replaces a value written through the other; FLOW_CASE_ID_EXTRA_NAME and
     * FLOW_CASE_ID below share "flowCaseId" in the same way.
     */
    public static final String PHONE = "phone";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_SEARCH_CAR_FLAG = "searchCarFlag";
    public static final String KEY_CARD_NUMBER = "cardNumber";
    public static final String KEY_RESOURCE_TYPE_ID = "resourceTypeId";
    public static final String FLOW_CASE_ID_EXTRA_NAME = "flowCaseId";
    public static final String FLOW_CASE_ID = "flowCaseId";
    public static final String FUNCTION_TYPE = "function_type";
    public static final String PLATE_CARD_TYPE_EXTRA_NAME = "plate_card_type_extra_name";
    public static final String PLATE_OWNER_PHONE_EXTRA_NAME = "plate_owner_phone_extra_name";
    public static final String KEY_OWNER_ID = "ownerId";
    public static final String KEY_TITLE = "title";
    public static final String APPLY_CARD_CHOOSE_TIP = "parking_apply_card_choose_tip";
    public static final String IS_LOCKABLE_EXTRA_NAME = "isLockable";
    public static final String END_TIME_EXTRA_NAME = "endTime";

    /**
     * Two characters, a province character followed by a city letter, matching the separate
     * province and city preference keys declared next.
     */
    public static final String DEFAULT_PROVINCE_AND_CITY = "粤B";
    public static final String PREF_KEY_PLATE_NUMBER_PROVINCE = "plate_number_province";
    public static final String PREF_KEY_PLATE_NUMBER_CITY = "plate_number_city";
    public static final String ORDER_ID_EXTRA_NAME = "orderId";

    public static final String RENTAL_TYPE_EXTRA_NAME = "rentalType";
    public static final String BUTTON_ID = "buttonId";

    //停车错误码
    public static final int ERROR_CODE_VERIFICATION_ERROR = 10045;

    public static final String IS_SHOW_MY_CHARGE_CARD = "is_show_my_charge_card";
    /**
     * Preference keys such as "parking_lot" and "redirect" use a different spelling from the
     * intent keys, so "parking_lot" here and "parkingLot" above are different strings.
     */
    public static final String PREF_KEY_LOT_PREFERENCE = "parking_lot";
    public static final String PREF_KEY_REDIRECT = "redirect";
    /**
     * Writing final static instead of static final makes no difference in Java; the field is an
     * inlined constant like the rest.
     */
    public final static String REFERID = "referId";
    public static final String PARKING_LOT_OWNER_ID = "parking_lot_owner_id";



    /**
     * 10001 and 10002 lie outside every request id listed above, so code that handles both kinds
     * of int cannot mistake one of these codes for a request id.
     */
    public static final int REQUEST_CODE_PLATE_CHANGE = 10001;

    public static final int REQUEST_CODE_PARK_POLLING_CARD = 10002;

    /**
     * Keys mix camelCase and snake_case across this class, as here and on the next line, so a
     * caller copies each key through its constant rather than guessing the spelling.
     */
    public static final String IS_SUPPORT_ONLINE_PAID = "isSupportOnlinePaid";//是否支持在线支付
    public static final String SHOW_INVOICE_BUTTON = "show_invoice_button";
}
