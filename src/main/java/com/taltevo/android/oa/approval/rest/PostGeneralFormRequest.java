/*
 * Submits a filled-in general form to the /general_form/postGeneralForm endpoint and reads the
 * reply as a PostGeneralFormRestResponse.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;

import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.TaskTodoContentView;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.general_approval.PostGeneralFormValCommand;
import com.taltevo.rest.general_form.PostGeneralFormRestResponse;

import org.greenrobot.eventbus.EventBus;

public class PostGeneralFormRequest extends RestRequestBase {

    public PostGeneralFormRequest(Context context, PostGeneralFormValCommand command) {
        super(context, command);

        setApi("/general_form/postGeneralForm");
        setResponseClazz(PostGeneralFormRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        EventBus.getDefault().post(new TaskTodoContentView.UpdateEvent());
    }
}
