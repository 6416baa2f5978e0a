/*
 * Adds a list of ListCategoriesByWarehouseDTO as the payload on top of RestResponseBase, read
 * through getResponse.
 */
package com.taltevo.rest.warehouse;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListCategoriesByWarehouseIdRestResponse extends RestResponseBase {

    private List<ListCategoriesByWarehouseDTO> response;

    public List<ListCategoriesByWarehouseDTO> getResponse() {
        return response;
    }
}
