/*
 * Pairs a realm string with a current VersionDTO for a version request. The VersionDTO reference
 * is stored as given, so changing that object afterwards also changes what this command holds.
 * toString renders through StringHelper.toJsonString.
 */
package com.taltevo.rest.version;

import com.taltevo.util.StringHelper;

public class VersionRequestCommand {
    private String realm;
    private VersionDTO currentVersion;

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public VersionDTO getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(VersionDTO currentVersion) {
        this.currentVersion = currentVersion;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
