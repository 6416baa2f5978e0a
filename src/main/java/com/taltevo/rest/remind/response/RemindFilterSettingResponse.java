/*
 * Holds the choices a remind filter can offer: tags, sources, creator type codes and trustees,
 * each returned as a read-only list reference.
 */
package com.taltevo.rest.remind.response;

import com.taltevo.rest.remind.dto.RemindSourceDTO;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import java.util.List;

public class RemindFilterSettingResponse {
    /**
     * RemindTagsDTO entries, the same type GetSelfRemindsByDateCommand accepts as included tags.
     */
    private List<RemindTagsDTO> tagsList;
    private List<RemindSourceDTO> sourcesList;
    /**
     * Byte codes, the same element type GetSelfRemindsByDateCommand takes in
     * includedCreatorTypesList.
     */
    private List<Byte> creatorTypesList;
    private List<RemindTrusteesDTO> trusteesList;

    public List<RemindTrusteesDTO> getTrusteesList() {
        return trusteesList;
    }

    public List<RemindTagsDTO> getTagsList() {
        return tagsList;
    }

    public List<RemindSourceDTO> getSourcesList() {
        return sourcesList;
    }

    public List<Byte> getCreatorTypesList() {
        return creatorTypesList;
    }
}
