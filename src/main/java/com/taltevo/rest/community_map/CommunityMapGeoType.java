package com.taltevo.rest.community_map;

public enum CommunityMapGeoType {
    GAO_DE("GAO_DE");

    private String code;

    CommunityMapGeoType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
