/*
 * Describes one enterprise as a mutable bean: a name, an email domain, the community id, its own
 * id and a contact status byte. Every field is boxed, so each can be null, and nothing here limits
 * the email domain or the status to allowed values.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.util.StringHelper;

public class EnterpriseDTO {
    private String name;
    private String emailDomain;
    private Long communityId;
    private Long id;
    /**
     * A raw status byte with no enum mapping in this class, so callers interpret the code
     * themselves and must handle null.
     */
    private Byte contactStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailDomain() {
        return emailDomain;
    }

    public void setEmailDomain(String emailDomain) {
        this.emailDomain = emailDomain;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(Byte contactStatus) {
        this.contactStatus = contactStatus;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
