/*
 * Holds one contact row's data in mutable fields, plus a static converter from the server's
 * scene-contact records. ContactWidget writes sectionKey and checkBoxVisible onto these objects
 * while it lays out and binds rows, and relies on equals for its check list lookups.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.ui.user.SceneContactDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a contact list: a neighbour or a colleague. Two contacts are the same when their
 * contact ids (or, lacking ids, user ids) are.
 */
public class Contact {
    /**
     * The first identity that equals and hashCode look at.
     */
    private Long id;
    /**
     * ContactWidget matches this against the attach list, together with userId.
     */
    private Long detailId;
    private Long userId;
    private String displayName;
    private String avatar;
    private String subName;
    private String description;
    private String jobPosition;
    private Byte visiableFlag;
    private Byte isAdmin;
    /**
     * Set by ContactWidget.setData; null in a flat list.
     */
    private String sectionKey;
    /**
     * True by default; ContactWidget overwrites it on every bind.
     */
    private boolean checkBoxVisible = true;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public Byte getVisiableFlag() {
        return visiableFlag;
    }

    public void setVisiableFlag(Byte visiableFlag) {
        this.visiableFlag = visiableFlag;
    }

    public Byte getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Byte isAdmin) {
        this.isAdmin = isAdmin;
    }

    /** The index letter the contact is listed under. */
    public String getSectionKey() {
        return sectionKey;
    }

    public void setSectionKey(String sectionKey) {
        this.sectionKey = sectionKey;
    }

    public boolean isCheckBoxVisible() {
        return checkBoxVisible;
    }

    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Contact)) {
            return false;
        }
        Contact other = (Contact) o;
        // If either side has a contact id, only the ids decide: a contact with id 5 never equals
        // one with no id, even if their user ids match.
        if (id != null || other.id != null) {
            return id != null && id.equals(other.id);
        }
        // With no ids on either side, the user ids decide, and two contacts without user ids are
        // equal only when they are the same object.
        return userId != null && userId.equals(other.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the field that equals compares first, so equal contacts always share a hash; a
        // contact with neither id hashes to 0.
        return id != null ? id.hashCode() : (userId != null ? userId.hashCode() : 0);
    }

    /** The rows of a scene's contact list (neighbours or colleagues) as sent by the server. */
    public static List<Contact> toContacts(List<SceneContactDTO> dtos) {
        List<Contact> contacts = new ArrayList<>();
        // A null list gives an empty list rather than null, and null entries are skipped.
        if (dtos == null) {
            return contacts;
        }
        for (SceneContactDTO dto : dtos) {
            if (dto == null) {
                continue;
            }
            Contact contact = new Contact();
            contact.setId(dto.getContactId());
            contact.setDetailId(dto.getDetailId());
            contact.setUserId(dto.getUserId());
            contact.setDisplayName(dto.getContactName());
            contact.setAvatar(dto.getContactAvatar());
            // The department name becomes the secondary line; description and sectionKey are left
            // unset here.
            contact.setSubName(dto.getDepartmentName());
            contact.setJobPosition(dto.getJobPosition());
            contact.setVisiableFlag(dto.getVisibleFlag());
            contact.setIsAdmin(dto.getAdminFlag());
            contacts.add(contact);
        }
        return contacts;
    }
}
