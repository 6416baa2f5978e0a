package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class CacheDeviceTasksResponse {
    private Long userId;

    private List<DeviceTaskCommonDTO> tasks;

    private List<DeviceCacheDTO> devices;

    private List<DeviceCheckItemCacheDTO> checkItems;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<DeviceTaskCommonDTO> getTasks() {
        return tasks;
    }

    public void setTasks(List<DeviceTaskCommonDTO> tasks) {
        this.tasks = tasks;
    }

    public List<DeviceCacheDTO> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceCacheDTO> devices) {
        this.devices = devices;
    }

    public List<DeviceCheckItemCacheDTO> getCheckItems() {
        return checkItems;
    }

    public void setCheckItems(List<DeviceCheckItemCacheDTO> checkItems) {
        this.checkItems = checkItems;
    }

    /**
     * Merges resp into this object in place; resp itself is not changed. A null resp is a no-op.
     * Existing entries keep their order and appended ones follow. Duplicates are not removed, and
     * the element objects are shared rather than copied. userId is never touched.
     */
    public void append(CacheDeviceTasksResponse resp) {
        if (resp==null)
            return;

        // Missing lists are created first, so a freshly built response can collect results. Once a
        // non-null resp has been appended, all three lists are non-null, even if they are empty.
        if(this.checkItems == null)
            this.checkItems = new ArrayList<>();
        if(this.devices == null)
            this.devices = new ArrayList<>();
        if(this.tasks == null)
            this.tasks = new ArrayList<>();

        // A null list in the appended response is skipped; the other lists are still merged.
        if (resp.getCheckItems() != null)
            this.checkItems.addAll(resp.getCheckItems());
        if (resp.getDevices() != null)
            this.devices.addAll(resp.getDevices());
        if (resp.getTasks() != null)
            this.tasks.addAll(resp.getTasks());
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
