/*
 * Adds a list of ListWarehousesByCommunityDTO as the payload on top of RestResponseBase, read
 * through getResponse.
 */
package com.taltevo.rest.warehouse;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListWarehousesByCommunityRestResponse extends RestResponseBase {

    private List<ListWarehousesByCommunityDTO> response;

    public List<ListWarehousesByCommunityDTO> getResponse() {
        return response;
    }
}
