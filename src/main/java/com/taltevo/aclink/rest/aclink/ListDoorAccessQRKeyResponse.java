/*
 * Reply payload holding several fields: two single DoorAccessQRKeyDTO values, wgMixKey and mixKey;
 * two lists of the same type, topKeys and keys; an intro string; and a Long nextPageAnchor. The
 * single keys and the lists are independent fields, so nothing here stops a key from being set on
 * its own and also appearing in a list.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListDoorAccessQRKeyResponse {
    /**
     * May be null independently of mixKey; nothing here requires either of them to be set.
     */
    private DoorAccessQRKeyDTO wgMixKey;
    private DoorAccessQRKeyDTO mixKey;
    private List<DoorAccessQRKeyDTO> topKeys;
    private List<DoorAccessQRKeyDTO> keys;
    private String qrIntro;
    private Long nextPageAnchor;

    public DoorAccessQRKeyDTO getWgMixKey() {
        return wgMixKey;
    }

    public void setWgMixKey(DoorAccessQRKeyDTO wgMixKey) {
        this.wgMixKey = wgMixKey;
    }

    public DoorAccessQRKeyDTO getMixKey() {
        return mixKey;
    }

    public void setMixKey(DoorAccessQRKeyDTO mixKey) {
        this.mixKey = mixKey;
    }

    public List<DoorAccessQRKeyDTO> getTopKeys() {
        return topKeys;
    }

    public void setTopKeys(List<DoorAccessQRKeyDTO> topKeys) {
        this.topKeys = topKeys;
    }

    public List<DoorAccessQRKeyDTO> getKeys() {
        return keys;
    }

    public void setKeys(List<DoorAccessQRKeyDTO> keys) {
        this.keys = keys;
    }

    public String getQrIntro() {
        return qrIntro;
    }

    public void setQrIntro(String qrIntro) {
        this.qrIntro = qrIntro;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
