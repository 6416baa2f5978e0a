package com.taltevo.android.modual.form.component;

/**
 * A form component whose value is worked out from other fields; it is told when one changes.
 */
public interface IFormDataObserver {

    /** @param key the data tag of the field that changed */
    void onDataChanged(String key);
}
