package com.taltevo.rest.flow;

public enum FlowNodeRejectType {
    PROCESSOR_CHOOSE;
}
