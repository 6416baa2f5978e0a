/*
 * Request holder for listing the owner's reminds on one date, narrowed by lists of included tags,
 * source type codes and creator type codes. The three filter lists are readable and writable,
 * while owner, target and dateTime are set only. The getters hand back the stored list references
 * themselves, so a caller changing a returned list changes the command's contents.
 */
package com.taltevo.rest.remind.command;

import com.taltevo.rest.remind.dto.RemindTagsDTO;
import java.util.List;

public class GetSelfRemindsByDateCommand {

    private Long ownerId;
    private Long targetId;
    /**
     * Tags arrive as whole RemindTagsDTO objects rather than bare ids, the same element type that
     * RemindFilterSettingResponse returns in tagsList.
     */
    private List<RemindTagsDTO> includedRemindTagsList;
    /**
     * Byte codes, the same element type as sourceType in RemindSourceDTO and creatorTypesList in
     * RemindFilterSettingResponse.
     */
    private List<Byte> includedSourceTypesList;
    private List<Byte> includedCreatorTypesList;
    /**
     * Kept as a String; no format or range check is made here.
     */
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

    public List<Byte> getIncludedSourceTypesList() {
        return includedSourceTypesList;
    }

    public void setIncludedSourceTypesList(List<Byte> includedSourceTypesList) {
        this.includedSourceTypesList = includedSourceTypesList;
    }

    public List<Byte> getIncludedCreatorTypesList() {
        return includedCreatorTypesList;
    }

    public void setIncludedCreatorTypesList(List<Byte> includedCreatorTypesList) {
        this.includedCreatorTypesList = includedCreatorTypesList;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
