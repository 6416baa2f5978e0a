/*
 * A runtime annotation that names the element type of a collection field, so reflective code can
 * build the items despite erasure.
 */
package com.taltevo.discover;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the element type of a collection field, which erasure hides at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ItemType {
    Class<?> value();
}
