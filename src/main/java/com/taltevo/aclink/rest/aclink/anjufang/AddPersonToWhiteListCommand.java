/*
 * Holds the same three person fields as the black-list command (id, name and phone) as a plain
 * bean whose setters store values unchecked and may leave any of them null.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public class AddPersonToWhiteListCommand {
    private Long personId;
    private String personName;
    private String phone;

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
