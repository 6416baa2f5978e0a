/*
 * Read-only response holding a single key string, exposed through getKey.
 */
package com.taltevo.rest.user;

public class SmartCardPayVerifyResponse {

    private String key;

    public String getKey() {
        return key;
    }
}
