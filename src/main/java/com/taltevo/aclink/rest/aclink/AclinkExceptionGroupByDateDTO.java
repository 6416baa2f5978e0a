/*
 * Pairs a date label with the exception entries for that date; the list is stored as given, not
 * copied.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class AclinkExceptionGroupByDateDTO {
    private String date;
    private List<AclinkExceptionDTO> dtos;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AclinkExceptionDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<AclinkExceptionDTO> dtos) {
        this.dtos = dtos;
    }
}
