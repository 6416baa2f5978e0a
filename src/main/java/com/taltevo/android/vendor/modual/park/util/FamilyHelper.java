/*
 * Holds the chosen family in a static field for the life of the process; both getters return null
 * until setCurrent runs, or after it is given null.
 */
package com.taltevo.android.vendor.modual.park.util;

import com.taltevo.rest.family.GroupMembersAndFamilyInfoDTO;

/**
 * The family (apartment) the user books for on the reservation pages. Kept in memory.
 */
public class FamilyHelper {
    private static GroupMembersAndFamilyInfoDTO sCurrent;

    public static void setCurrent(GroupMembersAndFamilyInfoDTO familyInfoDTO) {
        sCurrent = familyInfoDTO;
    }

    public static Long getFamilyId() {
        return sCurrent == null ? null : sCurrent.getFamilyId();
    }

    public static String getName() {
        return sCurrent == null ? null : sCurrent.getFamilyName();
    }
}
