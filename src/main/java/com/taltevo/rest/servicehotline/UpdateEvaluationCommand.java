/*
 * Carries a record id, a byte evaluation code and a free-text remark, all set through setters and
 * none read back here.
 */
package com.taltevo.rest.servicehotline;

public class UpdateEvaluationCommand {

    private String evaluationRemark;
    private Byte evaluation;
    private Long id;

    public void setEvaluationRemark(String evaluationRemark) {
        this.evaluationRemark = evaluationRemark;
    }

    public void setEvaluation(Byte evaluation) {
        this.evaluation = evaluation;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
