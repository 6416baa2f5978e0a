/*
 * Response bean wrapping a list of WorkPlatformLayoutDTO, with toString delegating to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.servicemoduleapp.WorkPlatformLayoutDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListWorkPlatformLayoutTemplateResponse {
    /**
     * The ItemType class matches the list's element type and must track it; the field is
     * package-private and null until setDtos runs.
     */
    @ItemType(WorkPlatformLayoutDTO.class)
    List<WorkPlatformLayoutDTO> dtos;

    public List<WorkPlatformLayoutDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<WorkPlatformLayoutDTO> dtos) {
        this.dtos = dtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
