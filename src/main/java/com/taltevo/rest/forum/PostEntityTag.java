/*
 * Holds the single post entity tag USER, coded by its own name.
 */
package com.taltevo.rest.forum;

public enum PostEntityTag {
    USER("USER");

    private String code;

    PostEntityTag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
