package com.taltevo.android.vendor.main.adapter;

import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.user.SystemInfoResponse;

import java.util.List;

/**
 * The server-configured tabs of the main screen (the system info's index entries).
 */
public class StandardMainPagerAdapter {

    /** How many index tabs the system info configures (standard and custom); 0 for none. */
    public static int getConfigIndexCount(SystemInfoResponse info) {
        if (info == null) {
            return 0;
        }
        return count(info.getIndexDtos()) + count(info.getCustomIndexDtos());
    }

    private static int count(List<IndexDTO> dtos) {
        return dtos == null ? 0 : dtos.size();
    }
}
