/*
 * Holds the users picked in a multi-user form value as a mutable list bean; toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * @ClassName PostGeneralFormValueMultiUsers
 * @Description 多人控件
 **/
public class PostGeneralFormValueMultiUsers {

    /**
     * Package-private and null until setSelected stores a list.
     */
    List<PostGeneralFormValueUser> selected;

    public List<PostGeneralFormValueUser> getSelected() {
        return selected;
    }

    public void setSelected(List<PostGeneralFormValueUser> selected) {
        this.selected = selected;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
