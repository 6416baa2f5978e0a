/*
 * Drop-box field settings: the list of selectable string values, returned without copying.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class GeneralFormDropBoxDTO {

    private List<String> selectValue;

    public List<String> getSelectValue() {
        return selectValue;
    }
}
