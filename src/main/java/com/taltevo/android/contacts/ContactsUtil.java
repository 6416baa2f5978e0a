/*
 * Answers whether a department id sits on a department path, and builds the coloured column model
 * the department pickers use. Both path checks go through the private split, so "/1/2/3" becomes
 * ["1","2","3"], and a null, blank or "/" path gives an empty array.
 */
package com.taltevo.android.contacts;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.ContactSectionList;

/**
 * Helpers of the department pickers. A department path is its ids from the root, as "/1/2/3".
 */
public class ContactsUtil {

    /** A department column in the picker's colours. */
    public static ContactSectionList createSectionListRank1(Context context) {
        // Fills only colours; the column's items are left for the caller to add.
        ContactSectionList sectionList = new ContactSectionList();
        sectionList.listBackgroundColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultItemColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        sectionList.selectedItemColor = ContextCompat.getColor(context, R.color.sdk_color_003);
        sectionList.selectedTextColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        sectionList.selectedDotColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        return sectionList;
    }

    /** Whether the path ends with the department id, i.e. the department itself is the one chosen. */
    public static boolean isEndDepartmentId(String path, Long id) {
        String[] ids = split(path);
        // Compares the last segment as text. For example, id 3 on "/1/2/3" gives true and id 2
        // gives false; a null id or an empty path gives false.
        return id != null && ids.length > 0 && ids[ids.length - 1].equals(String.valueOf(id));
    }

    /** Whether the department id is somewhere on the path. */
    public static boolean isContainsDepartmentId(String path, Long id) {
        if (id == null) {
            return false;
        }
        for (String s : split(path)) {
            // Only whole segments match, so id 2 is not found on "/12/3".
            if (s.equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    private static String[] split(String path) {
        if (path == null) {
            return new String[0];
        }
        String p = path.trim();
        // Strips every leading slash so the first segment is not an empty string; String.split
        // already drops trailing empty strings, so "/1/2/" still gives ["1","2"].
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }
}
