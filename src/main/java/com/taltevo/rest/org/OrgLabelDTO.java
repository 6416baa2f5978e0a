/*
 * Carries one label with its group id, a display name for that group and the members tagged with
 * it, and toString serializes it to JSON. The two put methods fill the derived fields from lookup
 * maps the caller supplies: members comes from detail ids, and labelGroupName comes from groupId.
 */
package com.taltevo.rest.org;

import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.CollectionUtils;

/**
 * 标签
 */
public class OrgLabelDTO {
	private Long id ;
	private String name;
	private Long groupId;
	private String labelGroupName; //显示的标签组名称
	private Date createTime;

	/**
	 * Stays null until it is set directly or filled by putMemberList.
	 */
	private List<OrgMemberDTO> members;

	public String getLabelGroupName() {
		return labelGroupName;
	}

	public void setLabelGroupName(String labelGroupName) {
		this.labelGroupName = labelGroupName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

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

	public Long getGroupId() {
		return groupId;
	}
	public void setGroupId(Long labelGroupId) {
		this.groupId = labelGroupId;
	}

	public List<OrgMemberDTO> getMembers() {
		return members;
	}

	public void setMembers(List<OrgMemberDTO> members) {
		this.members = members;
	}

	/**
	 * Builds a new list in the set's iteration order and keeps only the ids found in the map; for
	 * example, ids {5, 7} with only 5 mapped give a one-element list. A null or empty set or map
	 * returns early and leaves members as it was.
	 */
	public void putMemberList(Map<Long, OrgMemberDTO> memberDTOMap, Set<Long> detailIdSet){
		if(CollectionUtils.isEmpty(detailIdSet) || memberDTOMap == null || memberDTOMap.size() == 0){
			return ;
		}
		List<OrgMemberDTO> members = new ArrayList<>();
		for(Long detailId : detailIdSet){
			if(memberDTOMap.containsKey(detailId)){
				members.add(memberDTOMap.get(detailId));
			}
		}
		this.setMembers(members);
	}

	/**
	 * The map must not be null; if it has no entry for groupId, labelGroupName keeps its previous
	 * value.
	 */
	public void putLabelGroupName(Map<Long, OrgLabelGroupDTO> labelGroupDTOMap){
		OrgLabelGroupDTO orgLabelGroupDTO = labelGroupDTOMap.get(groupId);
		if(orgLabelGroupDTO != null){
			this.labelGroupName = orgLabelGroupDTO.getName();
		}
	}

	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
