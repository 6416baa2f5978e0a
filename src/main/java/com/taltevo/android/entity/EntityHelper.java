/*
 * Reads the shared AppContext from ContextHelper on each call and picks the current entity by a
 * fixed precedence: organization over family over community. The type and id methods use the same
 * order, so they describe the same entity.
 */
package com.taltevo.android.entity;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.user.UserCurrentEntityType;

/**
 * The entity the user currently acts for, from the current context: the enterprise when an
 * organization is chosen, else the family when one is, else the community.
 */
public class EntityHelper {

    /**
     * UserCurrentEntityType code of the current entity: "ENTERPRISE", "FAMILY" or "COMMUNITY".
     */
    public static String getEntityType() {
        AppContext appContext = ContextHelper.getAppContext();
        // Checked first. With an organization id of 7 and a family id of 9 both set, the type is
        // ENTERPRISE and getEntityContent returns 7.
        if (appContext.getOrganizationId() != null) {
            return UserCurrentEntityType.ENTERPRISE.getCode();
        }
        if (appContext.getFamilyId() != null) {
            return UserCurrentEntityType.FAMILY.getCode();
        }
        return UserCurrentEntityType.COMMUNITY.getCode();
    }

    /**
     * Id of the current entity (organization, family or community id); null when there is none.
     */
    public static Long getEntityContent() {
        AppContext appContext = ContextHelper.getAppContext();
        if (appContext.getOrganizationId() != null) {
            return appContext.getOrganizationId();
        }
        if (appContext.getFamilyId() != null) {
            return appContext.getFamilyId();
        }
        // The community id may itself be null, and is then returned as is.
        return appContext.getCommunityId();
    }

    /**
     * Id of the enterprise of the current context; null outside an enterprise.
     */
    public static Long getEntityContextId() {
        return ContextHelper.getAppContext().getOrganizationId();
    }
}
