/*
 * Turns the server's system info into main-screen combos. getConfigIndexes picks which list of
 * index entries to use. createCombos maps each entry's type code to an IndexType, then by that
 * enum's name to a ComboType. It creates the combo through MainFragmentPagerAdapter.createCombo
 * and gives it the entry's name and config JSON.
 */
package com.taltevo.android.vendor.main.adapter;

import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.combo.BaseCombo;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.launchpadbase.IndexType;
import com.taltevo.rest.user.SystemInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The server-configured tabs of the main screen: the system info's index entries, the custom ones
 * when there are any, otherwise the standard ones.
 */
public class StandardMainPagerAdapter {

    /** The index entries in use; empty for none. */
    public static List<IndexDTO> getConfigIndexes(SystemInfoResponse info) {
        List<IndexDTO> dtos = new ArrayList<>();
        if (info != null) {
            // An empty custom list counts as none and falls back to the standard list.
            if (info.getCustomIndexDtos() != null && !info.getCustomIndexDtos().isEmpty()) {
                dtos.addAll(info.getCustomIndexDtos());
            } else if (info.getIndexDtos() != null) {
                dtos.addAll(info.getIndexDtos());
            }
        }
        return dtos;
    }

    /** How many index tabs the system info configures; 0 for none. */
    public static int getConfigIndexCount(SystemInfoResponse info) {
        return getConfigIndexes(info).size();
    }

    /**
     * One combo per index entry, in order: the combo of its kind (IndexType to ComboType by name)
     * with the entry's title and config; entries of an unknown kind are skipped.
     */
    public static List<BaseCombo> createCombos(SystemInfoResponse info) {
        List<BaseCombo> combos = new ArrayList<>();
        for (IndexDTO dto : getConfigIndexes(info)) {
            // Unknown type codes are skipped here; below, so are types whose name has no ComboType
            // or whose combo class cannot be created.
            IndexType indexType = IndexType.fromCode(dto.getType());
            if (indexType == null) {
                continue;
            }
            BaseCombo combo = MainFragmentPagerAdapter.createCombo(ComboType.fromName(indexType.name()));
            if (combo == null) {
                continue;
            }
            combo.setName(dto.getName());
            // The config JSON is stored on the combo as it is, without parsing.
            combo.setData(dto.getConfigJson());
            combos.add(combo);
        }
        return combos;
    }
}
