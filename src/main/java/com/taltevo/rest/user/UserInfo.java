/*
 * Profile view of one user, keyed by a Long id: display fields such as nickname, avatar, company
 * and status line, personal details, and lists of emails, phones, region codes and identifier
 * records. Each field has a plain getter and setter with no defaults or checks, so unset values
 * are null and lists are stored and returned by reference. toString prints the profile as JSON
 * through StringHelper.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

import java.util.List;

public class UserInfo {
    private String nickName;
    /**
     * Kept alongside avatarUri; the two are set independently and nothing here derives one from
     * the other.
     */
    private String avatarUrl;
    private String accountName;
    private String company;
    /**
     * A boxed Byte, so null stays distinct from 0; this class only stores it.
     */
    private Byte showCompanyFlag;
    private String occupation;
    private String statusLine;
    /**
     * A string, so no date format is enforced here.
     */
    private String birthday;
    private Byte gender;
    private List<String> emails;
    private String avatarUri;
    private List<String> phones;
    /**
     * Separate from phones; nothing here keeps the two lists the same length or aligned by index.
     */
    private List<String> regionCodes;
    /**
     * Per-identifier records held apart from the phone and email lists; nothing here keeps them in
     * step.
     */
    private List<UserIdentifierDetailInfo> identifiers;
    private Long id;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Byte getShowCompanyFlag() {
        return showCompanyFlag;
    }

    public void setShowCompanyFlag(Byte showCompanyFlag) {
        this.showCompanyFlag = showCompanyFlag;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public List<String> getRegionCodes() {
        return regionCodes;
    }

    public void setRegionCodes(List<String> regionCodes) {
        this.regionCodes = regionCodes;
    }

    public List<UserIdentifierDetailInfo> getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(List<UserIdentifierDetailInfo> identifiers) {
        this.identifiers = identifiers;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
