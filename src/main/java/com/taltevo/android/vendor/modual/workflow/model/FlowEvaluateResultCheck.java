package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.flow.FlowEvaluateResultDTO;

/**
 * An evaluation item of a flow case, whether the user has rated it yet, and the stars and note
 * given to it, kept here because list rows are reused for other items.
 */
public class FlowEvaluateResultCheck {
    private FlowEvaluateResultDTO dto;
    private boolean evaluate;
    private float star;
    private String note = "";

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

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
