/*
 * Value of an image field in a submitted form, kept in three ArrayList fields: uris, urls and
 * imageNames.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.ArrayList;

public class PostApprovalFormImageValue {

    /**
     * The three lists are set independently. Nothing here makes entry i of one list match entry i
     * of another, so code that pairs them must compare their sizes.
     */
    private ArrayList<String> uris;
    private ArrayList<String> urls;
    private ArrayList<String> imageNames;

    public ArrayList<String> getUris() {
        return uris;
    }

    public void setUris(ArrayList<String> uris) {
        this.uris = uris;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public ArrayList<String> getImageNames() {
        return imageNames;
    }

    public void setImageNames(ArrayList<String> imageNames) {
        this.imageNames = imageNames;
    }
}
