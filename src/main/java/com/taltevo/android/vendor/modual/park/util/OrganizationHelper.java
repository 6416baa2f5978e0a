/*
 * Keeps the organization chosen on the reservation pages in a static field and answers questions
 * about it; every getter except getMemberStatus returns null while no organization is set.
 */
package com.taltevo.android.vendor.modual.park.util;

import android.content.Context;

import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.rest.organization.OrganizationDTO;

/**
 * The organization the user books or pays for on the park screens, chosen on the reservation
 * pages. Kept in memory for the running app.
 */
public class OrganizationHelper {
    private static OrganizationDTO sCurrent;

    public static void setCurrent(OrganizationDTO organizationDTO) {
        sCurrent = organizationDTO;
    }

    /**
     * Returns the stored object itself, so changes a caller makes to it are seen by every other
     * caller.
     */
    public static OrganizationDTO getCurrent() {
        return sCurrent;
    }

    public static Long getOrganizationId() {
        return sCurrent == null ? null : sCurrent.getId();
    }

    public static String getName() {
        return sCurrent == null ? null : sCurrent.getName();
    }

    public static Long getAddressId() {
        return sCurrent == null ? null : sCurrent.getAddressId();
    }

    public static String getContactName() {
        return sCurrent == null ? null : sCurrent.getContact();
    }

    /** The user's member status in the work platform organization. */
    public static Byte getMemberStatus() {
        // Reads the status from WorkbenchHelper, not from the chosen organization, and narrows it
        // to a byte, which keeps only its low eight bits.
        return (byte) WorkbenchHelper.getMemberStatus();
    }

    /** The scene the user books in: the kind of the chosen organization; null without one. */
    public static String getSceneType(Context context) {
        return sCurrent == null ? null : sCurrent.getGroupType();
    }
}
