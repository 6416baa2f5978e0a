/*
 * Wraps an extra item with its original list index so the items can be sorted by display order.
 * toSiteItemsComparable wraps and sorts the items, and toSiteItemDTOs unwraps them again.
 */
package com.taltevo.android.vendor.modual.resourcereservation.model;

import androidx.annotation.NonNull;

import com.taltevo.rest.rentalv2.SiteItemDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A reservation's extra item ordered by its display order (items without one last, in their
 * original order).
 */
public class SiteItemComparable implements Comparable<SiteItemComparable> {
    private final SiteItemDTO siteItemDTO;
    private final int index;

    public SiteItemComparable(SiteItemDTO siteItemDTO, int index) {
        this.siteItemDTO = siteItemDTO;
        this.index = index;
    }

    public SiteItemDTO getSiteItemDTO() {
        return siteItemDTO;
    }

    @Override
    public int compareTo(@NonNull SiteItemComparable other) {
        Integer a = siteItemDTO.getDefaultOrder();
        Integer b = other.siteItemDTO.getDefaultOrder();
        // Example: defaultOrder values 2, null and 1 at indices 0, 1 and 2 sort as 1 (index 2),
        // then 2 (index 0), then null (index 1).
        if (a != null && b != null && !a.equals(b)) {
            return a.compareTo(b);
        }
        if (a == null && b != null) {
            return 1;
        }
        if (a != null && b == null) {
            return -1;
        }
        // Equal orders, or both null, fall back to the original index, so items that tie keep
        // their input order.
        return Integer.compare(index, other.index);
    }

    /** The items wrapped and sorted. */
    public static List<SiteItemComparable> toSiteItemsComparable(List<SiteItemDTO> siteItemDTOs) {
        List<SiteItemComparable> list = new ArrayList<>();
        if (siteItemDTOs != null) {
            for (int i = 0; i < siteItemDTOs.size(); i++) {
                // Null entries are skipped. Every kept item still records its original index, so
                // the gaps do not affect the tie-breaking.
                if (siteItemDTOs.get(i) != null) {
                    list.add(new SiteItemComparable(siteItemDTOs.get(i), i));
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    public static List<SiteItemDTO> toSiteItemDTOs(List<SiteItemComparable> items) {
        List<SiteItemDTO> list = new ArrayList<>();
        if (items != null) {
            for (SiteItemComparable item : items) {
                list.add(item.getSiteItemDTO());
            }
        }
        return list;
    }
}
