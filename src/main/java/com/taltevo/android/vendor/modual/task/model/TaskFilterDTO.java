/*
 * Holds, for one task list, the options each filter offers and the user's current choice in each,
 * as a plain bean with a getter and setter per field. Option lists and selected indexes are kept
 * separately, and each index points into its own list: selectedOrderFilterIndex into orderFilters,
 * selectedTaskStatusIndex into taskStatuses, and so on. Indexes are not checked against their
 * lists here, so whoever sets a list must keep its index in range.
 */
package com.taltevo.android.vendor.modual.task.model;

import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.rest.generaltask.GeneralTaskAppDTO;

import java.util.List;

/**
 * The filters of a task list: what each filter offers (from the tab and the server) and what is
 * chosen.
 */
public class TaskFilterDTO {
    private List<TaskConstants.TaskOrderFilter> orderFilters;
    /**
     * Labels for the deadline filter; selectedDeadlineTimeFilterIndex picks one of them.
     */
    private List<String> deadlineTitleList;
    /**
     * Labels for the operation time filter, indexed by selectedOperationTimeFilterIndex.
     */
    private List<String> operationTimeTitleList;
    private List<TaskConstants.TaskStatus> taskStatuses;
    /**
     * The int indexes default to 0, so a new filter has the first option of each list selected.
     */
    private int selectedOrderFilterIndex;
    private int selectedDeadlineTimeFilterIndex;
    private int selectedOperationTimeFilterIndex;
    private int selectedTaskStatusIndex;
    /**
     * Starts null, like the service type and the create-time bounds below, until a setter is
     * called.
     */
    private GeneralTaskAppDTO selectedOriginApp;
    private String selectedServiceType;
    /**
     * Because the bounds are boxed, an unset bound stays null instead of becoming 0.
     */
    private Long createTimeStart;
    private Long createTimeEnd;
    /**
     * Apps offered for the origin filter; selectedOriginApp holds the chosen one as an object, not
     * as an index.
     */
    private List<GeneralTaskAppDTO> generalTaskAppDTOS;
    /**
     * Service types offered for choice; selectedServiceType holds the chosen string itself.
     */
    private List<String> allServiceTypes;

    public List<TaskConstants.TaskOrderFilter> getOrderFilters() {
        return orderFilters;
    }

    /**
     * The list is stored as passed, not copied, so later changes by the caller show up here.
     */
    public void setOrderFilters(List<TaskConstants.TaskOrderFilter> orderFilters) {
        this.orderFilters = orderFilters;
    }

    public List<String> getDeadlineTitleList() {
        return deadlineTitleList;
    }

    public void setDeadlineTitleList(List<String> deadlineTitleList) {
        this.deadlineTitleList = deadlineTitleList;
    }

    public List<String> getOperationTimeTitleList() {
        return operationTimeTitleList;
    }

    public void setOperationTimeTitleList(List<String> operationTimeTitleList) {
        this.operationTimeTitleList = operationTimeTitleList;
    }

    public List<TaskConstants.TaskStatus> getTaskStatuses() {
        return taskStatuses;
    }

    public void setTaskStatuses(List<TaskConstants.TaskStatus> taskStatuses) {
        this.taskStatuses = taskStatuses;
    }

    public int getSelectedOrderFilterIndex() {
        return selectedOrderFilterIndex;
    }

    public void setSelectedOrderFilterIndex(int selectedOrderFilterIndex) {
        this.selectedOrderFilterIndex = selectedOrderFilterIndex;
    }

    public int getSelectedDeadlineTimeFilterIndex() {
        return selectedDeadlineTimeFilterIndex;
    }

    public void setSelectedDeadlineTimeFilterIndex(int selectedDeadlineTimeFilterIndex) {
        this.selectedDeadlineTimeFilterIndex = selectedDeadlineTimeFilterIndex;
    }

    public int getSelectedOperationTimeFilterIndex() {
        return selectedOperationTimeFilterIndex;
    }

    public void setSelectedOperationTimeFilterIndex(int selectedOperationTimeFilterIndex) {
        this.selectedOperationTimeFilterIndex = selectedOperationTimeFilterIndex;
    }

    public int getSelectedTaskStatusIndex() {
        return selectedTaskStatusIndex;
    }

    public void setSelectedTaskStatusIndex(int selectedTaskStatusIndex) {
        this.selectedTaskStatusIndex = selectedTaskStatusIndex;
    }

    public GeneralTaskAppDTO getSelectedOriginApp() {
        return selectedOriginApp;
    }

    public void setSelectedOriginApp(GeneralTaskAppDTO selectedOriginApp) {
        this.selectedOriginApp = selectedOriginApp;
    }

    public String getSelectedServiceType() {
        return selectedServiceType;
    }

    public void setSelectedServiceType(String selectedServiceType) {
        this.selectedServiceType = selectedServiceType;
    }

    public Long getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(Long createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public Long getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(Long createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public List<GeneralTaskAppDTO> getGeneralTaskAppDTOS() {
        return generalTaskAppDTOS;
    }

    public void setGeneralTaskAppDTOS(List<GeneralTaskAppDTO> generalTaskAppDTOS) {
        this.generalTaskAppDTOS = generalTaskAppDTOS;
    }

    public List<String> getAllServiceTypes() {
        return allServiceTypes;
    }

    public void setAllServiceTypes(List<String> allServiceTypes) {
        this.allServiceTypes = allServiceTypes;
    }
}
