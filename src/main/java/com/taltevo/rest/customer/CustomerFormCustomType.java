/*
 * Contract only: each implementer decides how its Long code and its two strings are produced.
 */
package com.taltevo.rest.customer;

/**
 * A custom field of the customer form: its code, its key name and its display text.
 */
public interface CustomerFormCustomType {

    Long getCode();

    String getText();

    String getName();
}
