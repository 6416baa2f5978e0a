/*
 * The RUNTIME retention lets reflection read this annotation. FeatureProxy calls only methods that
 * carry it, and FeatureInfo reads its value to choose the thread.
 */
package com.taltevo.android.browser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a feature method that the page may call through the bridge, and the thread it runs on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsInterface {
    RunOnType value() default RunOnType.CURRENT_THREAD;
}
