package com.taltevo.rest.remind.command;

import com.taltevo.rest.remind.dto.RemindTagsDTO;
import java.util.List;

public class GetSelfRemindsByDateCommand {

    private Long ownerId;
    private Long targetId;
    private List<RemindTagsDTO> includedRemindTagsList;
    private List<String> includedSourceTypesList;
    private List<String> includedCreatorTypesList;
    private String dateTime;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public List<RemindTagsDTO> getIncludedRemindTagsList() {
        return includedRemindTagsList;
    }

    public void setIncludedRemindTagsList(List<RemindTagsDTO> includedRemindTagsList) {
        this.includedRemindTagsList = includedRemindTagsList;
    }

    public List<String> getIncludedSourceTypesList() {
        return includedSourceTypesList;
    }

    public List<String> getIncludedCreatorTypesList() {
        return includedCreatorTypesList;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
