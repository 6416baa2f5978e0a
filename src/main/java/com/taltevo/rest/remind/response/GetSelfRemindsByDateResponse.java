package com.taltevo.rest.remind.response;

import com.taltevo.rest.remind.RemindDTO;
import java.util.List;

public class GetSelfRemindsByDateResponse {

    private String targetUserInfo;
    private List<RemindDTO> dtos;

    public String getTargetUserInfo() {
        return targetUserInfo;
    }

    public List<RemindDTO> getDtos() {
        return dtos;
    }
}
