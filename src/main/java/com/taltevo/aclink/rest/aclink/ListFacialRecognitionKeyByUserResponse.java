/*
 * Reply payload holding a list of AesUserKeyDTO and a Long nextPageAnchor. It reuses the key DTO
 * of ListAesUserKeyByUserResponse but has no topKeys list or driver field.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListFacialRecognitionKeyByUserResponse {
    private List<AesUserKeyDTO> aesUserKeys;
    private Long nextPageAnchor;

    public List<AesUserKeyDTO> getAesUserKeys() {
        return aesUserKeys;
    }

    public void setAesUserKeys(List<AesUserKeyDTO> aesUserKeys) {
        this.aesUserKeys = aesUserKeys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
