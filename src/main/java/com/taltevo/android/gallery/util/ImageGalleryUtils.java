package com.taltevo.android.gallery.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Gallery state shared by the chooser screens.
 */
public class ImageGalleryUtils {
    /** Original picture path → path of its edited copy, for the current choosing session. */
    public static Map<String, String> mEditImageMaps = new HashMap<>();
}
