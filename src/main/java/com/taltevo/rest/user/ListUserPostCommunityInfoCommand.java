/*
 * Request bean with a search keyword, a page anchor and a community id; all are reference types,
 * so any field left out stays null.
 */
package com.taltevo.rest.user;

public class ListUserPostCommunityInfoCommand {

    private String keyWord;
    private Long pageAnchor;
    private Long communityId;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
