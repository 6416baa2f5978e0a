/*
 * Maps the numeric type of a personal-center entry to its tap action class and, for router
 * entries, the route to open. fromCode is the lookup used by actions such as AccountRouterAction.
 */
package com.taltevo.android.user.account.config;

/**
 * The kinds of entry of the account page (PersonalCenterSettingDTO.type), each with the action its
 * tap runs. Member level and points are shown in the header and open their link (clientHandlerType).
 */
public enum AccountConfigType {
    /**
     * MEMBER_LEVEL and POINT have neither class nor route, so code that reads getClazz() or
     * getRoute() must be ready for null.
     */
    MEMBER_LEVEL((byte) 1, null, null),
    POINT((byte) 2, null, null),
    MY_PUBLISH((byte) 3, AccountMyPublishAction.class, null),
    MY_COLLECT((byte) 4, AccountMyCollectAction.class, null),
    MY_APPLY((byte) 5, AccountRouterAction.class, "zl://user-apply/index"),
    MY_ADDRESS((byte) 6, AccountRouterAction.class, "zl://address/index"),
    SETTING((byte) 7, AccountSettingAction.class, null);

    private final Byte code;
    private final Class<? extends AccountBaseAction> clazz;
    private final String route;

    AccountConfigType(Byte code, Class<? extends AccountBaseAction> clazz, String route) {
        this.code = code;
        this.clazz = clazz;
        this.route = route;
    }

    public Byte getCode() {
        return code;
    }

    public Class<? extends AccountBaseAction> getClazz() {
        return clazz;
    }

    public String getRoute() {
        return route;
    }

    /**
     * A linear scan comparing the unboxed byte code with the int: fromCode(6) returns MY_ADDRESS,
     * while null or an unlisted code such as 9 returns null.
     */
    public static AccountConfigType fromCode(Integer code) {
        if (code != null) {
            for (AccountConfigType type : values()) {
                if (type.code.intValue() == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
