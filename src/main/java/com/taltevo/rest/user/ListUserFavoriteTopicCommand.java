package com.taltevo.rest.user;

import java.util.List;

public class ListUserFavoriteTopicCommand {

    private List<String> targetTypes;
    private Long pageAnchor;

    public void setTargetTypes(List<String> targetTypes) {
        this.targetTypes = targetTypes;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
