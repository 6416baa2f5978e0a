/*
 * A mutable carrier filled through setters before the search opens. Every int and boolean starts
 * at 0 or false and every boxed or list field at null until set, so readers must handle a null
 * organizationId, appId, isAdmin, preprocessList or unEditList.
 */
package com.taltevo.android.oa.contacts.bean;

import java.util.List;

/**
 * What the contacts search is opened with: where to search, what may be picked and what is picked already.
 */
public class OAContactsSearchParamenter {
    /**
     * Boxed ids: null until set, compare with equals.
     */
    private Long organizationId;
    private Long appId;
    private int searchType;
    private int selectType;
    /**
     * Starts at 0 until set; no bound is checked here.
     */
    private int maxSelectNum;
    private int requestCode;
    private boolean allowIsEmpty;
    /**
     * Boxed byte, so null means unset and must be checked before unboxing.
     */
    private Byte isAdmin;
    private boolean flag;
    private List<OAContactsSearchItem> preprocessList;
    private List<OAContactsSearchItem> unEditList;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isAllowIsEmpty() {
        return allowIsEmpty;
    }

    public void setAllowIsEmpty(boolean allowIsEmpty) {
        this.allowIsEmpty = allowIsEmpty;
    }

    public Byte getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Byte isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<OAContactsSearchItem> getPreprocessList() {
        return preprocessList;
    }

    public void setPreprocessList(List<OAContactsSearchItem> preprocessList) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getPreprocessList.
        this.preprocessList = preprocessList;
    }

    public List<OAContactsSearchItem> getUnEditList() {
        return unEditList;
    }

    public void setUnEditList(List<OAContactsSearchItem> unEditList) {
        // As with setPreprocessList, the reference is kept, so the caller and readers share one
        // list.
        this.unEditList = unEditList;
    }
}
