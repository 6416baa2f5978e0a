/*
 * Uses each type string as its label, showing null as empty text.
 */
package com.taltevo.android.contacts.widget.module;

/**
 * A column of types, each entry its own label.
 */
public class TypeSectionList extends SectionList<String> {
    @Override
    public String getName(String dto) {
        return dto == null ? "" : dto;
    }
}
