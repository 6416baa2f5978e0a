/*
 * Two filter lists, apps and service types, with getters, setters and a toString built on
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The filter choices a task list answer offers: the apps its tasks come from and their service
 * types.
 */
public class GeneralTaskFilterDTO {
    /**
     * Each GeneralTaskAppDTO pairs an originAppId with a name. ListGeneralTasksCommand and
     * CountGeneralTasksCommand each take a single originAppId.
     */
    private List<GeneralTaskAppDTO> apps;
    /**
     * Plain strings, of the same type those commands take in serviceType.
     */
    private List<String> serviceTypes;

    public List<GeneralTaskAppDTO> getApps() {
        return apps;
    }

    public void setApps(List<GeneralTaskAppDTO> apps) {
        this.apps = apps;
    }

    public List<String> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<String> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
