/*
 * Holds a list of SceneContactDTO with a getter and setter; the setter keeps the given list
 * itself, and toString passes the object to StringHelper.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListContactBySceneRespose {
    private List<SceneContactDTO> contacts;

    public List<SceneContactDTO> getContacts() {
        return contacts;
    }

    public void setContacts(List<SceneContactDTO> contacts) {
        this.contacts = contacts;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
