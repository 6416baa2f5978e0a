/*
 * A plain holder whose public fields are set by a check and read directly by callers; nothing
 * keeps the three values consistent.
 */
package com.taltevo.android.modual.form.model;

/**
 * The result of checking a form field: whether it is empty, whether its value is valid, and the
 * message to show when it is not.
 */
public class CheckResult {
    public boolean isEmpty;
    public boolean isValid;
    public String errorMsg;

    /** A result that passes: not empty, valid. */
    public CheckResult() {
        // Only isValid needs setting, because boolean fields default to false and String fields to
        // null.
        this.isValid = true;
    }

    public CheckResult(boolean isEmpty, boolean isValid, String errorMsg) {
        this.isEmpty = isEmpty;
        this.isValid = isValid;
        this.errorMsg = errorMsg;
    }
}
