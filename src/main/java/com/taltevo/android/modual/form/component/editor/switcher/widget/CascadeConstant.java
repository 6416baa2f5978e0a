package com.taltevo.android.modual.form.component.editor.switcher.widget;

/**
 * Marks the parts of the cascade picker (panel and its level pages); they share no constants
 * beyond their own.
 */
public interface CascadeConstant {
}
