package com.taltevo.rest.community_map;

public enum CommunityMapShopFlag {
    NOT_OPEN_IN_BIZ("NOT_OPEN_IN_BIZ");

    private String code;

    CommunityMapShopFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
