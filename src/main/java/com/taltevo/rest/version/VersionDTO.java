/*
 * Holds a version as three boxed Integer parts, major, minor and revision, each nullable and set
 * on its own. Nothing here orders or compares versions, so 1.2.3 is just three separate fields.
 * toString renders through StringHelper.toJsonString.
 */
package com.taltevo.rest.version;

import com.taltevo.util.StringHelper;

public class VersionDTO {
    private Integer major;
    private Integer minor;
    private Integer revision;

    public Integer getMajor() {
        return major;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    public Integer getMinor() {
        return minor;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
