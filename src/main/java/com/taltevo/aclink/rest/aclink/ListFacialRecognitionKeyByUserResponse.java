package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListFacialRecognitionKeyByUserResponse {
    private List<AesUserKeyDTO> keys;
    private Long nextPageAnchor;

    public List<AesUserKeyDTO> getKeys() {
        return keys;
    }

    public void setKeys(List<AesUserKeyDTO> keys) {
        this.keys = keys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
