/*
 * Mutable bean for one node of an organization hierarchy, usable both as a standalone record and
 * as a tree: childrens nests further OrganizationDTO nodes, and memberList holds member details
 * for this node. Every setter stores its argument as given. Nothing checks that parentId,
 * parentName, path, fullPathName or the two member counts agree with each other, so whoever builds
 * the DTO must keep them consistent. The list setters keep the caller's list reference and the
 * getters hand that same list back, so changes to it show through the DTO. toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * An organization node: enterprise or department, with its children and members.
 */
public class OrganizationDTO {
    private Long id;
    private String name;
    private Long parentId;
    private String parentName;
    private String path;
    private String fullPathName;
    /**
     * A code string. OrganizationGroupType.fromCode turns it into an enum and gives null for
     * anything other than an exact ENTERPRISE or DEPARTMENT.
     */
    private String groupType;
    private Long directlyEnterpriseId;
    private String description;
    private String contact;
    private Long addressId;
    private Long memberTotalCount;
    private Long currentMemberCount;
    /**
     * The annotation names OrganizationDTO itself as the element class, which makes the structure
     * recursive: each child can hold its own childrens to any depth.
     */
    @ItemType(OrganizationDTO.class)
    private List<OrganizationDTO> childrens;
    /**
     * Annotated like childrens, here naming OrganizationMemberDetailDTO as the element class.
     */
    @ItemType(OrganizationMemberDetailDTO.class)
    private List<OrganizationMemberDetailDTO> memberList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFullPathName() {
        return fullPathName;
    }

    public void setFullPathName(String fullPathName) {
        this.fullPathName = fullPathName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public Long getDirectlyEnterpriseId() {
        return directlyEnterpriseId;
    }

    public void setDirectlyEnterpriseId(Long directlyEnterpriseId) {
        this.directlyEnterpriseId = directlyEnterpriseId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Long getMemberTotalCount() {
        return memberTotalCount;
    }

    public void setMemberTotalCount(Long memberTotalCount) {
        this.memberTotalCount = memberTotalCount;
    }

    public Long getCurrentMemberCount() {
        return currentMemberCount;
    }

    public void setCurrentMemberCount(Long currentMemberCount) {
        this.currentMemberCount = currentMemberCount;
    }

    public List<OrganizationDTO> getChildrens() {
        return childrens;
    }

    /**
     * Stores the reference, not a copy, and a null passed in stays null.
     */
    public void setChildrens(List<OrganizationDTO> childrens) {
        this.childrens = childrens;
    }

    public List<OrganizationMemberDetailDTO> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<OrganizationMemberDetailDTO> memberList) {
        this.memberList = memberList;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
