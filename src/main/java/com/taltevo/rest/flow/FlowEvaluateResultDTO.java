package com.taltevo.rest.flow;

public class FlowEvaluateResultDTO {

}
