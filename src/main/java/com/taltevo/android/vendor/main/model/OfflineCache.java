/*
 * Holds one offline web app on the device: its folder, the folder's name and the version it holds.
 * getVersionName builds a version string that toString appends to the name.
 */
package com.taltevo.android.vendor.main.model;

import com.taltevo.rest.version.VersionDTO;

import java.io.File;

/**
 * One offline web app kept on the device: its folder (named after the app, which is also the key
 * of its stored version) and the version it holds (null when unknown).
 */
public class OfflineCache {
    public final File cacheFile;
    public final String cacheName;
    public final VersionDTO versionDTO;

    public OfflineCache(File cacheFile, VersionDTO versionDTO) {
        this.cacheFile = cacheFile;
        // Taken from the folder once, so a null file fails here with a NullPointerException.
        this.cacheName = cacheFile.getName();
        this.versionDTO = versionDTO;
    }

    /** The version as "major.minor.revision"; "" when unknown. */
    public String getVersionName() {
        // Without a major number there is no version to show. A missing minor or revision counts
        // as 0, so major 1, minor null and revision 3 give "1.0.3".
        if (versionDTO == null || versionDTO.getMajor() == null) {
            return "";
        }
        return versionDTO.getMajor() + "." + (versionDTO.getMinor() == null ? 0 : versionDTO.getMinor())
                + "." + (versionDTO.getRevision() == null ? 0 : versionDTO.getRevision());
    }

    /** The name with its version, e.g. "app (1.2.0)". */
    @Override
    public String toString() {
        String version = getVersionName();
        return version.isEmpty() ? cacheName : cacheName + " (" + version + ")";
    }
}
