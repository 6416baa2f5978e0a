/*
 * Reports a supervisor list of FlowCaseUserDTO with a version string and a modify flag byte,
 * through getters only; the list may be null.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowCaseSupervisorDTO {

    private String supervisorVersion;
    private List<FlowCaseUserDTO> supervisor;
    private Byte supervisorModifyFlag;

    public String getSupervisorVersion() {
        return supervisorVersion;
    }

    public List<FlowCaseUserDTO> getSupervisor() {
        return supervisor;
    }

    public Byte getSupervisorModifyFlag() {
        return supervisorModifyFlag;
    }
}
