/*
 * Kept at run time and allowed only on fields, so a mapping class can read the data-source name by
 * reflection.
 */
package com.taltevo.android.modual.form.component.editor.switcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a switch data-source mapping with the data-source name of the form field whose
 * style view the field holds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataSource {

    /**
     * Has no default, so every use must give the name.
     */
    String value();
}
