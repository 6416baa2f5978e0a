/*
 * Reply payload holding two separate lists of DoorAuthDTO, keys and topKeys, plus a Long
 * nextPageAnchor. Each list is stored as the reference passed to its setter.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListDoorAccessPasswordsResponse {
    private List<DoorAuthDTO> keys;
    /**
     * Kept apart from keys; nothing here merges or deduplicates the two lists.
     */
    private List<DoorAuthDTO> topKeys;
    private Long nextPageAnchor;

    public List<DoorAuthDTO> getKeys() {
        return keys;
    }

    public void setKeys(List<DoorAuthDTO> keys) {
        this.keys = keys;
    }

    public List<DoorAuthDTO> getTopKeys() {
        return topKeys;
    }

    public void setTopKeys(List<DoorAuthDTO> topKeys) {
        this.topKeys = topKeys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
