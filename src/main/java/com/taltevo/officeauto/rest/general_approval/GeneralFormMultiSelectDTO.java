/*
 * Holds two string lists, selectValue and pinYin, each with a getter. Nothing here keeps the two
 * lists the same size.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class GeneralFormMultiSelectDTO {

    private List<String> selectValue;
    private List<String> pinYin;

    public List<String> getSelectValue() {
        return selectValue;
    }

    public List<String> getPinYin() {
        return pinYin;
    }
}
