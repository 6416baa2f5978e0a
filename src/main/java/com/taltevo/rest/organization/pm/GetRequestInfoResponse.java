package com.taltevo.rest.organization.pm;

public class GetRequestInfoResponse {

    private Integer status;
    private String text;

    public Integer getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
