/*
 * Request naming one approval request by its token within a scene; toString gives it as JSON
 * through the shared helper.
 */
package com.taltevo.officeauto.rest.approval;

import com.taltevo.util.StringHelper;

public class ListApprovalLogAndFlowOfRequestBySceneCommand {
    /**
     * Can be set but not read back through this class, unlike requestToken.
     */
    private String sceneToken;
    private String requestToken;

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
