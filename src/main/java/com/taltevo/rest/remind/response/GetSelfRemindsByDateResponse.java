/*
 * Result of a by-date remind query: the target user's info plus the list of RemindDTO entries,
 * both exposed read-only.
 */
package com.taltevo.rest.remind.response;

import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.dto.RemindUserInfoDTO;
import java.util.List;

public class GetSelfRemindsByDateResponse {

    private RemindUserInfoDTO targetUserInfo;
    private List<RemindDTO> dtos;

    public RemindUserInfoDTO getTargetUserInfo() {
        return targetUserInfo;
    }

    public List<RemindDTO> getDtos() {
        return dtos;
    }
}
