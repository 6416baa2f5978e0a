/*
 * Reply payload holding two lists of AesUserKeyDTO, topKeys and aesUserKeys, plus a Long
 * nextPageAnchor and a driver string. Both ListAesUserKeyRestResponse and
 * ListAdminAesUserKeyRestResponse carry this type.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListAesUserKeyByUserResponse {
    /**
     * The setters store the list reference they are given, so later changes to that list show
     * through the getters.
     */
    private List<AesUserKeyDTO> aesUserKeys;
    private List<AesUserKeyDTO> topKeys;
    private Long nextPageAnchor;
    private String driver;

    public List<AesUserKeyDTO> getAesUserKeys() {
        return aesUserKeys;
    }

    public void setAesUserKeys(List<AesUserKeyDTO> aesUserKeys) {
        this.aesUserKeys = aesUserKeys;
    }

    public List<AesUserKeyDTO> getTopKeys() {
        return topKeys;
    }

    public void setTopKeys(List<AesUserKeyDTO> topKeys) {
        this.topKeys = topKeys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }
}
