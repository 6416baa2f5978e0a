/*
 * Picks one organization from the field's listed options. The row, dialog, check and posted JSON
 * all come from CollapseSingleSwitchStyleView.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;

import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.List;

/**
 * The choice of an organization; the items offered are the options the field lists.
 */
public class OrganizationSwitchStyleView extends CollapseSingleSwitchStyleView {

    /**
     * All arguments are passed through to the superclass unchanged.
     */
    public OrganizationSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO formFieldDTO,
              List<String> moduleTypeList, List<String> moduleIdList, String dataSourceUrl) {
        super(context, baseComponent, formFieldDTO, moduleTypeList, moduleIdList, dataSourceUrl);
    }
}
