/*
 * Immutable pair; OAContactsModule shows only name for type 3 rows and does not display
 * description.
 */
package com.taltevo.android.oa.contacts.bean;

/**
 * Name and description of the department heading a contacts list.
 */
public class OADepartmentTitle {
    private String name;
    private String description;

    public OADepartmentTitle(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
