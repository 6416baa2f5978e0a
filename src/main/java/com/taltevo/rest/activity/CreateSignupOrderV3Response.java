/*
 * Holds a single url string, exposed through a getter only.
 */
package com.taltevo.rest.activity;

public class CreateSignupOrderV3Response {

    private String url;

    public String getUrl() {
        return url;
    }
}
