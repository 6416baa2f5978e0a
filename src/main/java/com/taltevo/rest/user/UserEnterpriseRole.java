/*
 * Each constant carries a role string equal to its own name, returned by getRole; this enum offers
 * no lookup from string back to constant.
 */
package com.taltevo.rest.user;

/**
 * The role a user holds in an enterprise.
 */
public enum UserEnterpriseRole {
    SUPER_MANAGER("SUPER_MANAGER"),
    SYSTEM_MANAGER("SYSTEM_MANAGER"),
    APPLICATION_MANAGER("APPLICATION_MANAGER"),
    ORDINARY_ROLE("ORDINARY_ROLE");

    private String role;

    private UserEnterpriseRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }
}
