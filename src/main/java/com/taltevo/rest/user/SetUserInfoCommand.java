/*
 * Profile update request with nickname, avatar URI, gender, birthday, status line, occupation and
 * email, each a reference type so fields the caller leaves out stay null; toString prints it as
 * JSON through StringHelper.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class SetUserInfoCommand {
    private String nickName;
    private String avatarUri;
    /**
     * A Byte code rather than an enum; this class does not restrict its range.
     */
    private Byte gender;
    /**
     * Kept as a string, so no date format is enforced here.
     */
    private String birthday;
    private String statusLine;
    private String occupation;
    /**
     * Stored as given, with no address validation in this bean.
     */
    private String email;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
