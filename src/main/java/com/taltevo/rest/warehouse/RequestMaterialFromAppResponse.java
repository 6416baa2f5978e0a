/*
 * Holds an Integer errorCode, a Long flowId and a Long newStocks, all nullable and read through
 * getters.
 */
package com.taltevo.rest.warehouse;

public class RequestMaterialFromAppResponse {

    private Integer errorCode;
    private Long flowId;
    private Long newStocks;

    public Integer getErrorCode() {
        return errorCode;
    }

    public Long getFlowId() {
        return flowId;
    }

    public Long getNewStocks() {
        return newStocks;
    }
}
