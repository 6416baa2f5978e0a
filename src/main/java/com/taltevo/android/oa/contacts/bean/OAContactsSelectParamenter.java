/*
 * A mutable carrier a picker is opened with, filled through setters; ints and booleans start at 0
 * or false and boxed ids, title and preprocessList at null until set, so readers must check them.
 */
package com.taltevo.android.oa.contacts.bean;

import java.util.List;

/**
 * What a contacts picker is opened with: organization, select type (1 single, 2 multiple), limit, title and the contacts picked already.
 */
public class OAContactsSelectParamenter {
    /**
     * Boxed ids: null until set, compare with equals rather than ==.
     */
    private Long organizationId;
    private Long appId;
    private int selectType;
    /**
     * Starts at 0 until setMode.
     */
    private int mode;
    /**
     * Starts at 0 until set; no bound is checked here.
     */
    private int maxSelectNum;
    private int requestCode;
    private String title;
    /**
     * Starts false until setCanChooseUnSignup(true).
     */
    private boolean canChooseUnSignup;
    private List<OAContactsSelected> preprocessList;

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

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCanChooseUnSignup() {
        return canChooseUnSignup;
    }

    public void setCanChooseUnSignup(boolean canChooseUnSignup) {
        this.canChooseUnSignup = canChooseUnSignup;
    }

    public List<OAContactsSelected> getPreprocessList() {
        return preprocessList;
    }

    public void setPreprocessList(List<OAContactsSelected> preprocessList) {
        // Stores the caller's list itself, not a copy, so later changes to that list are seen by
        // whoever reads getPreprocessList.
        this.preprocessList = preprocessList;
    }

}
