/*
 * Holds three separate string lists for images: urls, uris and imageNames. No code here links the
 * lists or keeps their sizes equal.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class GeneralFormImageValue {

    private List<String> urls;
    private List<String> uris;
    private List<String> imageNames;

    public List<String> getUrls() {
        return urls;
    }

    public List<String> getUris() {
        return uris;
    }

    public List<String> getImageNames() {
        return imageNames;
    }
}
