/*
 * Request payload for a form lookup by flow id, with businessData held as a raw string and a Byte
 * fill flag.
 */
package com.taltevo.rest.flow;

public class GetGeneralFormByFlowIdCommand {

    private Long flowId;
    private String businessData;
    /**
     * A boxed Byte, so leaving it unset keeps null, which is distinct from a zero flag.
     */
    private Byte businessVariableFillFlag;

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public void setBusinessVariableFillFlag(Byte businessVariableFillFlag) {
        this.businessVariableFillFlag = businessVariableFillFlag;
    }
}
