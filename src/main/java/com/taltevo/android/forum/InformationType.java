/*
 * Immutable value pairing a boxed category id with its display title, both set once and read
 * through getters.
 */
package com.taltevo.android.forum;

/**
 * A category of the information flow: its content category id (0 for all) and its title.
 */
public class InformationType {
    private Long type;
    private String title;

    public InformationType(Long type, String title) {
        this.type = type;
        this.title = title;
    }

    public Long getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
