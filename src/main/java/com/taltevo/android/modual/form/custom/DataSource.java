/*
 * Kept at run time and allowed only on fields, so a mapping class can read moduleId and moduleType
 * by reflection.
 */
package com.taltevo.android.modual.form.custom;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a mapping class with the module (id and type) its class is for.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataSource {

    /**
     * Neither element has a default, so each use must give both.
     */
    long moduleId();

    String moduleType();
}
