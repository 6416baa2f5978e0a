package com.taltevo.rest.remind;

import java.util.List;

public class ListRemindResponse {

    private List<String> dtos;
    private Integer nextPageOffset;

    public List<String> getDtos() {
        return dtos;
    }

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }
}
