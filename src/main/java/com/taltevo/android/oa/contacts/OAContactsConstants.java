package com.taltevo.android.oa.contacts;

/**
 * Constants of the enterprise contacts.
 */
public class OAContactsConstants {
    /**
     * fetchMemberFlag of FetchOrganizationMemberTreeCommand: the members of the node come back as
     * OrganizationMemberDetailDTO.
     */
    public static final Byte GET_ORAGANIZATION_MEMEBER_DTO = 1;
}
