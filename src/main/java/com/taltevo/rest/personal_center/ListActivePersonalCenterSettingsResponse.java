/*
 * Active personal-centre settings split into three lists of PersonalCenterSettingDTO (basic, block
 * and list), each with its own getter and setter. The setters keep the caller's list references
 * and the getters return them unchanged, so null and empty lists stay distinct and edits to a
 * returned list reach this response. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListActivePersonalCenterSettingsResponse {
    private List<PersonalCenterSettingDTO> basicDtos;
    private List<PersonalCenterSettingDTO> blockDtos;
    private List<PersonalCenterSettingDTO> listDtos;

    public List<PersonalCenterSettingDTO> getBasicDtos() {
        return basicDtos;
    }

    public void setBasicDtos(List<PersonalCenterSettingDTO> basicDtos) {
        this.basicDtos = basicDtos;
    }

    public List<PersonalCenterSettingDTO> getBlockDtos() {
        return blockDtos;
    }

    public void setBlockDtos(List<PersonalCenterSettingDTO> blockDtos) {
        this.blockDtos = blockDtos;
    }

    public List<PersonalCenterSettingDTO> getListDtos() {
        return listDtos;
    }

    public void setListDtos(List<PersonalCenterSettingDTO> listDtos) {
        this.listDtos = listDtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
