package com.taltevo.android.modual.form.component;

/**
 * A form component whose value other fields' formulas can read.
 */
public interface IFormDataProvider {

    /** The name formulas refer to this field by. */
    String getDataTag();

    /** The current value, as text. */
    String getData();
}
