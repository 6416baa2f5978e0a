package com.taltevo.rest.remind.response;

import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import java.util.List;

public class RemindFilterSettingResponse {

    private List<RemindTrusteesDTO> trusteesList;

    public List<RemindTrusteesDTO> getTrusteesList() {
        return trusteesList;
    }
}
