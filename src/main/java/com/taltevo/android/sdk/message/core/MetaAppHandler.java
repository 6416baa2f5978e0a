package com.taltevo.android.sdk.message.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that handles the messages of a meta app: the app id and the meta object type
 * (e.g. id "12", objectType "group.member.delete") it is looked up by.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MetaAppHandler {
    String id();

    String objectType();
}
