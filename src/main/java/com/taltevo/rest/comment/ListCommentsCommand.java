package com.taltevo.rest.comment;

public class ListCommentsCommand {

    private String pageAnchor;

    public String getPageAnchor() {
        return pageAnchor;
    }
}
