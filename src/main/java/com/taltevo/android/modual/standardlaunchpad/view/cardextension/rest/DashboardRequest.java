package com.taltevo.android.modual.standardlaunchpad.view.cardextension.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.enterprisemoment.DashboardCommand;
import com.taltevo.officeauto.rest.officeauto.enterprisemoment.EnterprisemomentDashboardRestResponse;

public class DashboardRequest extends RestRequestBase {

    public DashboardRequest(Context context, DashboardCommand request) {
        super(context, request);

        setApi("/enterprisemoment/dashboard");
        setResponseClazz(EnterprisemomentDashboardRestResponse.class);
    }
}
