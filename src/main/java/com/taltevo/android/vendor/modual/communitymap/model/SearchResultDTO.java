/*
 * One search hit, with public fields filled by SearchActivity's add and passed on to the map as
 * JSON; add leaves content unset.
 */
package com.taltevo.android.vendor.modual.communitymap.model;

/**
 * A search hit of the community map handed to the map: what it is (contentType), its title and
 * text, where it is, and the hit itself as JSON.
 */
public class SearchResultDTO {
    public String contentType;
    public String subject;
    public String content;
    public double latitude;
    public double longitude;
    public String json;
}
