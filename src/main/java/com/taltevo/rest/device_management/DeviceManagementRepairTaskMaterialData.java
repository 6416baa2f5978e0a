package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

import java.util.List;

public class DeviceManagementRepairTaskMaterialData {
    /**
     * Stored as the reference passed in, so later changes to the caller's list show up here.
     */
    private List<MaterialsForFlowCaseDTO> materials;
    private String context;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * This is the only constructor, so instances must be built with both values; either may be
     * null, since nothing here checks them.
     */
    public DeviceManagementRepairTaskMaterialData(List<MaterialsForFlowCaseDTO> materials, String context) {
        this.materials = materials;
        this.context = context;
    }

    public List<MaterialsForFlowCaseDTO> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsForFlowCaseDTO> materials) {
        this.materials = materials;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
