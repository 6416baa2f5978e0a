/*
 * Ties each remind source constant to a type string and a module id, both fixed at construction
 * and read by getters.
 */
package com.taltevo.rest.remind.constants;

public enum RemindSourceType {
    /**
     * The remind target type of meetings. No caller gives the module id, so it stays null.
     */
    MEETING("MEETING", null);

    /**
     * For MEETING this string equals the constant's own name.
     */
    private String type;
    private Long moduleId;

    RemindSourceType(String type, Long moduleId) {
        this.type = type;
        this.moduleId = moduleId;
    }

    public String getType() {
        return type;
    }

    public Long getModuleId() {
        return moduleId;
    }
}
