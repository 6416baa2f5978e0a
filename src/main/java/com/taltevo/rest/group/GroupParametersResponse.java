/*
 * Holds four getter-only Byte flags: createFlag, memberPostFlag, adminBroadcastFlag and
 * verifyFlag. Each is null unless filled, and no enum in this package decodes them.
 */
package com.taltevo.rest.group;

public class GroupParametersResponse {

    private Byte createFlag;
    private Byte memberPostFlag;
    private Byte adminBroadcastFlag;
    private Byte verifyFlag;

    public Byte getCreateFlag() {
        return createFlag;
    }

    public Byte getMemberPostFlag() {
        return memberPostFlag;
    }

    public Byte getAdminBroadcastFlag() {
        return adminBroadcastFlag;
    }

    public Byte getVerifyFlag() {
        return verifyFlag;
    }
}
