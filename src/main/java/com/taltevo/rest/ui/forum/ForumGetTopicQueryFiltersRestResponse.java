/*
 * Carries a TopicFilterDTO list as RestResponseBase payload; its setter keeps the given list
 * itself, not a copy.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ForumGetTopicQueryFiltersRestResponse extends RestResponseBase {

    private List<TopicFilterDTO> response;

    public List<TopicFilterDTO> getResponse() {
        return response;
    }

    public void setResponse(List<TopicFilterDTO> response) {
        this.response = response;
    }
}
