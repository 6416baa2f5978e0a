/*
 * Pairs one evaluation item from the server with a local flag for whether the user has rated it.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.flow.FlowEvaluateResultDTO;

/**
 * An evaluation item of a flow case and whether the user has rated it yet.
 */
public class FlowEvaluateResultCheck {
    private FlowEvaluateResultDTO dto;
    /**
     * False until setEvaluate is called.
     */
    private boolean evaluate;

    public FlowEvaluateResultDTO getDto() {
        return dto;
    }

    public void setDto(FlowEvaluateResultDTO dto) {
        this.dto = dto;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }
}
