/*
 * File reference for a rental site with a name, uri, url and size. All four are Strings set
 * through setters, so size is text rather than a number.
 */
package com.taltevo.rest.rentalv2;

public class RentalSiteFileDTO {

    private String name;
    private String uri;
    private String url;
    private String size;

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
