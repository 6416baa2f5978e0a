/*
 * Wraps the BadgeCounterDTO under the name dto, and builds toString through
 * StringHelper.toJsonString.
 */
package com.taltevo.message.rest.messaging;

import com.taltevo.util.StringHelper;

public class BadgeCounterResponse {

    private BadgeCounterDTO dto;

    public BadgeCounterDTO getDto() {
        return dto;
    }

    public void setDto(BadgeCounterDTO dto) {
        this.dto = dto;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
