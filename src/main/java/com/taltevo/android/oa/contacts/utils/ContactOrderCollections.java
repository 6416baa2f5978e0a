/*
 * Comparator that sorts contacts by a one-letter key taken from getInitial, breaking ties by
 * getFullPinyin ignoring case.
 */
package com.taltevo.android.oa.contacts.utils;

import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.Comparator;

/**
 * Orders contacts by their initial letter, then by the pinyin of their names; contacts without
 * an initial ("#") come last.
 */
public class ContactOrderCollections implements Comparator<OrganizationMemberDetailDTO> {

    @Override
    public int compare(OrganizationMemberDetailDTO a, OrganizationMemberDetailDTO b) {
        String ia = key(a.getInitial());
        String ib = key(b.getInitial());
        int c = ia.compareTo(ib);
        if (c != 0) {
            return c;
        }
        // Null pinyin counts as empty, so it sorts first within its letter.
        String pa = a.getFullPinyin() == null ? "" : a.getFullPinyin();
        String pb = b.getFullPinyin() == null ? "" : b.getFullPinyin();
        return pa.compareToIgnoreCase(pb);
    }

    private static String key(String initial) {
        if (initial == null || initial.isEmpty() || !Character.isLetter(initial.charAt(0))) {
            // '{' sorts after 'Z', so null, empty or non-letter initials follow A to Z; e.g. "3"
            // becomes "{" and comes after "B".
            return "{";
        }
        return initial.substring(0, 1).toUpperCase();
    }
}
