/*
 * Request for a paged keyword search on the community map. It is scoped by a scene token and a
 * building id, filtered by a content type string and a geo type code, and sized by pageSize.
 */
package com.taltevo.rest.community_map;

public class SearchCommunityMapContentsCommand {

    private String sceneToken;
    private Long buildingId;
    private String keyword;
    private String contentType;
    private Integer pageSize;
    private Byte geoType;

    /**
     * The only field with a getter. A response's nextPageAnchor has the same Long type, so that
     * value can be passed here to ask for the following page.
     */
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setGeoType(Byte geoType) {
        this.geoType = geoType;
    }
}
