/*
 * Labels each lease project by its project name, and a null project by an empty string.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.techpark.expansion.BriefLeaseProjectDTO;

/**
 * A column of lease projects (buildings).
 */
public class BuildingSectionList extends SectionList<BriefLeaseProjectDTO> {
    @Override
    public String getName(BriefLeaseProjectDTO dto) {
        return dto == null ? "" : dto.getProjectName();
    }
}
