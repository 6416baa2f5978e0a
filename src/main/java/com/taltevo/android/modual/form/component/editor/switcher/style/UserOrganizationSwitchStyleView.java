/*
 * Picks one of the user's organizations from the field's listed options, reusing
 * CollapseSingleSwitchStyleView's single-choice dialog and value format.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;

import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.List;

/**
 * The choice of an organization of the user; the items offered are the options the field lists.
 */
public class UserOrganizationSwitchStyleView extends CollapseSingleSwitchStyleView {

    /**
     * All arguments are passed through to the superclass unchanged.
     */
    public UserOrganizationSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO formFieldDTO,
              List<String> moduleTypeList, List<String> moduleIdList, String dataSourceUrl) {
        super(context, baseComponent, formFieldDTO, moduleTypeList, moduleIdList, dataSourceUrl);
    }
}
