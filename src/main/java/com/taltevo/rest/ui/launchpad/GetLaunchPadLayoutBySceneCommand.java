/*
 * Requests a launch pad layout by scene token, with an optional name and versionCode, each
 * nullable with a getter and setter; toString hands the whole object to StringHelper.
 */
package com.taltevo.rest.ui.launchpad;

import com.taltevo.util.StringHelper;

public class GetLaunchPadLayoutBySceneCommand {
    /**
     * versionCode is a Long wrapper, so a missing version stays null rather than zero.
     */
    private Long versionCode;
    private String sceneToken;
    private String name;

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
