/*
 * Carries one page of general tasks back to a caller, together with the filter behind the page, a
 * Long next-page anchor and an Integer total. Every field is a nullable wrapper or list, held as
 * set, with plain getters and setters and no checks. toString hands the whole object to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListGeneralTasksResponse {
    private List<GeneralTaskDTO> tasks;
    private Long nextPageAnchor;
    private GeneralTaskFilterDTO filter;
    private Integer totalNum;

    public List<GeneralTaskDTO> getTasks() {
        return tasks;
    }

    public void setTasks(List<GeneralTaskDTO> tasks) {
        this.tasks = tasks;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public GeneralTaskFilterDTO getFilter() {
        return filter;
    }

    public void setFilter(GeneralTaskFilterDTO filter) {
        this.filter = filter;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
