/*
 * Exposes a nullable byte evaluation code together with a free-text remark, both read-only.
 */
package com.taltevo.rest.servicehotline;

public class GetEvaluationResponse {

    private Byte evaluation;
    private String evaluationRemark;

    public Byte getEvaluation() {
        return evaluation;
    }

    public String getEvaluationRemark() {
        return evaluationRemark;
    }
}
