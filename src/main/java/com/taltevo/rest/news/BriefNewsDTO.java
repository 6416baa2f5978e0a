/*
 * Summarises a news item as a URL, title, creation time and cover URI, all read through getters.
 */
package com.taltevo.rest.news;

import java.sql.Timestamp;

public class BriefNewsDTO {

    private String newsUrl;
    private String title;
    /**
     * A java.sql.Timestamp, while the detail response carries publishTime as a Long.
     */
    private Timestamp createTime;
    private String coverUri;

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getTitle() {
        return title;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public String getCoverUri() {
        return coverUri;
    }
}
