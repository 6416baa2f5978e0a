/*
 * Read-only poll result made of the PollDTO summary plus its PollItemDTO options.
 */
package com.taltevo.rest.poll;

import java.util.List;

public class PollShowResultResponse {

    private PollDTO poll;
    private List<PollItemDTO> items;

    public PollDTO getPoll() {
        return poll;
    }

    public List<PollItemDTO> getItems() {
        return items;
    }
}
