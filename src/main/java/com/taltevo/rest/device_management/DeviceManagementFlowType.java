package com.taltevo.rest.device_management;

public enum DeviceManagementFlowType {
    REPAIR(1000L, "DEVICE_MANAGEMENT_REPAIR_FLOW", "设备报障流程设置");

    private Long code;
    private String type;
    private String name;

    DeviceManagementFlowType(Long code, String type, String name) {
        this.code = code;
        this.type = type;
        this.name = name;
    }

    /**
     * Returns the type key, such as DEVICE_MANAGEMENT_REPAIR_FLOW, which fromType matches against.
     */
    public String getType() {
        return type;
    }

    public Long getCode() {
        return code;
    }

    /**
     * Returns the display-name field, not the enum's name(), which would be REPAIR.
     */
    public String getName() {
        return name;
    }

    /**
     * Exact, case-sensitive match on the type key. Null or any unknown key returns null.
     */
    public static DeviceManagementFlowType fromType(String type) {
        if (type != null) {
            for (DeviceManagementFlowType r : DeviceManagementFlowType.values()) {
                if (r.getType().equals(type)) {
                    return r;
                }
            }
        }

        return null;
    }
}
