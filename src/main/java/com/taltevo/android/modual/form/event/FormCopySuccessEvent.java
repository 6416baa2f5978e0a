/*
 * Carries the id of the new flow case in a public field set by the constructor; it may be null.
 */
package com.taltevo.android.modual.form.event;

/**
 * Posted when a form was copied into a new flow case; the detail screen of that case closes.
 */
public class FormCopySuccessEvent {
    public Long flowCaseId;

    public FormCopySuccessEvent(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
