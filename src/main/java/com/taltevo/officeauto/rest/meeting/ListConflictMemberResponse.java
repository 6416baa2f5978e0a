/*
 * Response that splits members into two lists of ConflictMemberDTO, conflicting and not
 * conflicting. The two-argument constructor fills both at once. With no no-argument constructor,
 * any code that builds it must pass both lists, and the setters can replace either one later.
 */
package com.taltevo.officeauto.rest.meeting;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListConflictMemberResponse {
    private List<ConflictMemberDTO>conflictMemberDTOS;
    private List<ConflictMemberDTO>notConflictMemberDTOS;

    public List<ConflictMemberDTO> getNotConflictMemberDTOS() {
        return notConflictMemberDTOS;
    }

    public void setNotConflictMemberDTOS(List<ConflictMemberDTO> notConflictMemberDTOS) {
        this.notConflictMemberDTOS = notConflictMemberDTOS;
    }

    /**
     * Stores the given list references as they are, so passing null leaves that side null.
     */
    public ListConflictMemberResponse(List<ConflictMemberDTO> conflictMemberDTOS, List<ConflictMemberDTO> notConflictMemberDTOS) {
        this.conflictMemberDTOS = conflictMemberDTOS;
        this.notConflictMemberDTOS = notConflictMemberDTOS;
    }

    public List<ConflictMemberDTO> getConflictMemberDTOS() {
        return conflictMemberDTOS;
    }

    public void setConflictMemberDTOS(List<ConflictMemberDTO> conflictMemberDTOS) {
        this.conflictMemberDTOS = conflictMemberDTOS;
    }

    /**
     * JSON output through StringHelper covers both lists.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

}
