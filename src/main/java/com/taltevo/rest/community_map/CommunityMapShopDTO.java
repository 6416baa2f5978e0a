/*
 * A shop from the community map: its number, its name, a byte flag, an app-user shop URL and a
 * list of buildings. All fields have getters only.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class CommunityMapShopDTO {

    private List<CommunityMapBuildingDTO> buildings;
    private String shopNo;
    private Byte shopFlag;
    private String appUserShopUrl;
    private String shopName;

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }

    public String getShopNo() {
        return shopNo;
    }

    public Byte getShopFlag() {
        return shopFlag;
    }

    public String getAppUserShopUrl() {
        return appUserShopUrl;
    }

    public String getShopName() {
        return shopName;
    }
}
