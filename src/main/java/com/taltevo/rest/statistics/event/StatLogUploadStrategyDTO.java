/*
 * Pairs a byte log type with a list of StatLogUploadStrategyEnvironmentDTO entries and prints the
 * object as JSON via StringHelper. Both fields are mutable and start null.
 */
package com.taltevo.rest.statistics.event;

import com.taltevo.util.StringHelper;

import java.util.List;

public class StatLogUploadStrategyDTO {
    private Byte logType;
    private List<StatLogUploadStrategyEnvironmentDTO> environments;

    public Byte getLogType() {
        return logType;
    }

    public void setLogType(Byte logType) {
        this.logType = logType;
    }

    public List<StatLogUploadStrategyEnvironmentDTO> getEnvironments() {
        return environments;
    }

    /**
     * The caller's list reference is stored as it is, so later changes to that list show through
     * in this object.
     */
    public void setEnvironments(List<StatLogUploadStrategyEnvironmentDTO> environments) {
        this.environments = environments;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
