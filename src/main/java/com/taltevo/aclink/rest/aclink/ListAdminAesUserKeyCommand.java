/*
 * Request holding three optional fields: a Byte rightRemote, a Long pageAnchor and a keyword
 * string. Every field stays null until its setter runs.
 */
package com.taltevo.aclink.rest.aclink;

public class ListAdminAesUserKeyCommand {
    private Byte rightRemote;
    private Long pageAnchor;
    private String keyword;

    public Byte getRightRemote() {
        return rightRemote;
    }

    public void setRightRemote(Byte rightRemote) {
        this.rightRemote = rightRemote;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
