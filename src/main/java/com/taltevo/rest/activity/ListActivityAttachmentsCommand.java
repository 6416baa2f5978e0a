package com.taltevo.rest.activity;

public class ListActivityAttachmentsCommand {

    private String pageAnchor;

    public String getPageAnchor() {
        return pageAnchor;
    }
}
