/*
 * Holds a scene token and a scene type, both read-only strings that stay null unless filled
 * reflectively.
 */
package com.taltevo.rest.ui.user;

public class SceneDTO {

    private String sceneToken;
    private String sceneType;

    public String getSceneToken() {
        return sceneToken;
    }

    public String getSceneType() {
        return sceneType;
    }
}
