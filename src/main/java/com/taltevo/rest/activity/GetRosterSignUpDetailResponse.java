/*
 * Combines an activity info DTO, a user info DTO, a list of GeneralFormFieldDTO from
 * com.taltevo.officeauto and a Byte status, all with getters only.
 */
package com.taltevo.rest.activity;

import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import java.util.List;

public class GetRosterSignUpDetailResponse {

    private GetRosterSignUpDetailActivityInfoDTO activityDto;
    private GetRosterSignUpDetailUserInfoDTO userInfo;
    /**
     * The dto list is returned as stored, so when it was never filled in it is null rather than
     * empty.
     */
    private List<GeneralFormFieldDTO> dto;
    private Byte status;

    public GetRosterSignUpDetailActivityInfoDTO getActivityDto() {
        return activityDto;
    }

    public GetRosterSignUpDetailUserInfoDTO getUserInfo() {
        return userInfo;
    }

    public List<GeneralFormFieldDTO> getDto() {
        return dto;
    }

    public Byte getStatus() {
        return status;
    }
}
