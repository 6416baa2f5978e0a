/*
 * Holds identifiers shared between the pay screens and the pages that start payments. The
 * broadcast action is built once, when the class loads, from the app's application id, so each
 * build has its own action and the base config must already be available at first use. The two
 * enums map pay styles and order types to the strings the other side uses.
 */
package com.taltevo.android.pay;

import com.taltevo.android.app.TaltevoApp;

/**
 * Constants of the cashier: the WeChat pay result broadcast, online pay styles and order types.
 */
public class PayConstant {

    /** Local broadcast that the WeChat pay result screen sends, with the "errCode" extra. */
    public static final String EH_LOCAL_ACTION_WX_PAY = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.wx_pay";

    /** Online pay styles, by the number the pay server knows them by. */
    public enum OnLinePayStyleNo {
        ALIPAY("alipay"),
        WECHAT("wechat");

        private final String typeNo;

        OnLinePayStyleNo(String typeNo) {
            this.typeNo = typeNo;
        }

        public String getTypeNo() {
            return typeNo;
        }
    }

    /** Order types a web page pays, by the number the page sends. */
    public enum OrderType {
        ACTIVITY(1, "activity"),
        RESOURCE_RENTAL(2, "resourceRental"),
        PARKING(3, "parking"),
        PROPERTY_FEE(4, "propertyFee"),
        SHOP(5, "shop");

        private final int type;
        private final String code;

        OrderType(int type, String code) {
            this.type = type;
            this.code = code;
        }

        /**
         * The instance method returns this constant's code; the static overload below looks a code
         * up by its number.
         */
        public String getCode() {
            return code;
        }

        /**
         * The code of the order type numbered type, or null for an unknown number.
         */
        public static String getCode(int type) {
            // A linear scan over the constants: getCode(3) gives "parking", and getCode(0) gives
            // null.
            for (OrderType t : values()) {
                if (t.type == type) {
                    return t.code;
                }
            }
            return null;
        }
    }
}
