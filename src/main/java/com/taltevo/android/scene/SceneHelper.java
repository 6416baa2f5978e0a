/*
 * Derives scene values from ContextHelper: both getToken forms encode an AppContext with
 * ContextHelper.base64SafeUrlEncode, and getSceneType classifies the current AppContext.
 */
package com.taltevo.android.scene;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.rest.launchpadbase.AppContext;

/**
 * The scene the user acts in, as the server's scene-scoped commands want it: a token naming the
 * community, organization and family of the current context (the context as URL-safe Base64 JSON),
 * and the scene type those imply.
 */
public class SceneHelper {

    public static final String SCENE_TYPE_DEFAULT = "default";
    public static final String SCENE_TYPE_FAMILY = "family";
    public static final String SCENE_TYPE_ENTERPRISE = "enterprise";

    /**
     * The token of the current context.
     */
    public static String getToken() {
        // Encodes everything the current AppContext holds, not only the three ids the other form
        // sets.
        return ContextHelper.base64SafeUrlEncode(ContextHelper.getAppContext());
    }

    /**
     * The token of the given community, organization and family (any may be null).
     */
    public static String getToken(Long communityId, Long organizationId, Long familyId) {
        // Only these three ids are set; every other AppContext field keeps its default.
        AppContext appContext = new AppContext();
        appContext.setCommunityId(communityId);
        appContext.setOrganizationId(organizationId);
        appContext.setFamilyId(familyId);
        return ContextHelper.base64SafeUrlEncode(appContext);
    }

    /**
     * "enterprise" in an organization's context, "family" in a family's, otherwise "default".
     */
    public static String getSceneType() {
        AppContext appContext = ContextHelper.getAppContext();
        // The organization is checked first, so a context with both an organization and a family
        // gives "enterprise".
        if (appContext.getOrganizationId() != null) {
            return SCENE_TYPE_ENTERPRISE;
        }
        if (appContext.getFamilyId() != null) {
            return SCENE_TYPE_FAMILY;
        }
        return SCENE_TYPE_DEFAULT;
    }
}
