/*
 * A mutable holder that the caller fills through setters before opening the editor, read back
 * field by field; nothing is checked, so unset numbers read 0, the name and phone read null and
 * flag reads false.
 */
package com.taltevo.android.contacts.bean;

/**
 * What ContactEditActivity opens with: the contact to edit (none for a new one), its organisation,
 * the request code of the result and whether an open editor is reused (flag).
 */
public class ContactEditParameter {
    private String userName;
    private String userPhone;
    private int regionCode;
    /**
     * The detail id and user id are primitive longs, so an absent id reads as 0, never null.
     */
    private long detailId;
    private long userId;
    private long organizationId;
    /**
     * Kept as a raw byte code; no values are given meaning here.
     */
    private byte gender;
    /**
     * Backs isFlag/setFlag; the class comment says true means an open editor is reused.
     */
    private boolean flag;
    /**
     * The code is only stored here, so whoever opens the editor must set it to match its own
     * result handling.
     */
    private int requestCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public byte getGender() {
        return gender;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
