package com.taltevo.rest.techpark.expansion;

public class ListBuildingForRentCommand {

    private String pageAnchor;

    public String getPageAnchor() {
        return pageAnchor;
    }
}
