/*
 * Read-only preview info made of three strings; createTime is kept as text, so this class does no
 * date handling.
 */
package com.taltevo.rest.activity;

public class GetPreviewInfoByPostIdResponse {

    private String createUser;
    private String createTime;
    private String previewPeople;

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPreviewPeople() {
        return previewPeople;
    }
}
