/*
 * Label group that holds its labels; putMemberList passes one shared member map to each label,
 * together with that label's own set of detail ids.
 */
package com.taltevo.rest.org;

import com.taltevo.util.StringHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.CollectionUtils;

/**
 * 标签组
 */
public class OrgLabelGroupDTO {
	private Long id;
	private String name;

	private List<OrgLabelDTO> labels ;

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

	public List<OrgLabelDTO> getLabels() {
		return labels;
	}

	public void setLabels(List<OrgLabelDTO> labels) {
		this.labels = labels;
	}

	/**
	 * Does nothing if labels, the member map or the id map is null or empty. A label whose id has
	 * no entry passes null down, so that label keeps its current members.
	 */
	public void putMemberList(Map<Long, OrgMemberDTO> memberDTOMap,  Map<Long, Set<Long>> labelIdToDetailIdSetMap){
		if(CollectionUtils.isEmpty(labels) || memberDTOMap == null || memberDTOMap.size() == 0
				|| labelIdToDetailIdSetMap == null || labelIdToDetailIdSetMap.size() == 0){
			return ;
		}
		for(OrgLabelDTO dto : labels){
			dto.putMemberList(memberDTOMap, labelIdToDetailIdSetMap.get(dto.getId()));
		}
	}

	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
