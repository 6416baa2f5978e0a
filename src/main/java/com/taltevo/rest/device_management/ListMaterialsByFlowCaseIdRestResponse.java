/*
 * Adds a DeviceManagementRepairTaskMaterialData payload to RestResponseBase, with a getter but no
 * setter.
 */
package com.taltevo.rest.device_management;

import com.taltevo.rest.RestResponseBase;

public class ListMaterialsByFlowCaseIdRestResponse extends RestResponseBase {

    private DeviceManagementRepairTaskMaterialData response;

    public DeviceManagementRepairTaskMaterialData getResponse() {
        return response;
    }
}
