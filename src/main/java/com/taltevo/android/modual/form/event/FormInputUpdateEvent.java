package com.taltevo.android.modual.form.event;

/**
 * Posted by a form component whenever its input changed; the form controller re-checks the form.
 */
public class FormInputUpdateEvent {
}
