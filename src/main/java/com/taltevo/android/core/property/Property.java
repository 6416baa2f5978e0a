/*
 * Annotation that AssetsProperties reads by reflection. Runtime retention is what lets
 * getAnnotation find it at run time.
 */
package com.taltevo.android.core.property;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of an {@link AssetsProperties} subclass that is filled from the property file;
 * the value is the property's key, e.g. {@code @Property("core_server")}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
    /**
     * The exact, case-sensitive key looked up in the properties file.
     */
    String value();
}
