/*
 * Scene type answer holding a string scene code and an allowRent byte, both read-only.
 */
package com.taltevo.rest.rentalv2;

public class GetSceneTypeResponse {

    private String sceneType;
    private Byte allowRent;

    public String getSceneType() {
        return sceneType;
    }

    public Byte getAllowRent() {
        return allowRent;
    }
}
