/*
 * An app entry described by a display name, a link URL, a description and a logo URL, all plain
 * mutable strings. GetAppInfoRestResponse carries one as its payload, and toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.appurl;

import com.taltevo.util.StringHelper;

public class AppUrlDTO {
    private String name;
    /**
     * Stored as given; no URL parsing or validation happens in this class.
     */
    private String linkUrl;
    private String description;
    private String logoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
