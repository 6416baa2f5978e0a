/*
 * Plain holder of a workmate's id and display name. The remind table passes colleagues as Gson
 * JSON in an intent extra, so these field names are that JSON's keys.
 */
package com.taltevo.android.vendor.modual.remind;

/**
 * A workmate whose reminds are shown side by side in the remind table.
 */
public class Colleague {

    private Long sourceId;
    private String sourceName;

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
