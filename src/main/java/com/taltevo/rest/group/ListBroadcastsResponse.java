package com.taltevo.rest.group;

public class ListBroadcastsResponse {

    private Integer count;

    public Integer getCount() {
        return count;
    }
}
