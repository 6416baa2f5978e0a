/*
 * The enum value itself is posted, and subscribers compare it with OPEN or CLOSE.
 */
package com.taltevo.android.modual.form.event;

/**
 * Posted when the form edit dialog opens or closes.
 */
public enum FormEditDialogStatus {
    OPEN, CLOSE
}
