/*
 * One region as an id, a name and a pinyinName, all nullable and stored as set; toString goes
 * through StringHelper.toJsonString.
 */
package com.taltevo.rest.region;

import com.taltevo.util.StringHelper;

public class RegionDTO {
    private Long id;
    private String name;
    /**
     * Kept as a separate string next to name; nothing here derives it from name.
     */
    private String pinyinName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
