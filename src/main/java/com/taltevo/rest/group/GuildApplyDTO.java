/*
 * Getter-only record of a guild application: applicant name, phone and email, avatar URL,
 * organization name, group name, registered capital and industry type. Every field is a String, so
 * registered capital is kept as text and is neither parsed nor checked here.
 */
package com.taltevo.rest.group;

public class GuildApplyDTO {
    private String avatarUrl;

    private String name;
    private String phone;
    private String email;
    private String organizationName;
    private String registeredCapital;
    private String industryType;
    private String groupName;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getIndustryType() {
        return industryType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
