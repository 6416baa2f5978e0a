/*
 * Has no layout of its own. On first creation it searches the enterprises of the app's namespace
 * and picks the one whose id equals the organizationId extra. It then opens AuthCompanyActivity
 * with that enterprise as JSON and the from-scan flag set. A failed search closes the screen, and
 * so does an AuthFinishEvent.
 */
package com.taltevo.android.modual.address;

import android.os.Bundle;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.android.rest.enterprise.SearchEnterprisesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.userauth.UserAuthSearchEnterpriseCommand;
import com.taltevo.rest.userauth.controller.SearchEnterpriseRestResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route address/join-organization (organizationId), the target of a company's invite QR code:
 * opens the company authentication for that organization, as from a scan, with the server's record
 * of it (name and community, which the form shows and sends); closes when the authentication ends.
 */
public class JoinOrganizationActivity extends BaseFragmentActivity implements RestCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; a recreated instance sends no search and opens nothing.
        if (savedInstanceState == null) {
            UserAuthSearchEnterpriseCommand cmd = new UserAuthSearchEnterpriseCommand();
            cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
            SearchEnterprisesRequest request = new SearchEnterprisesRequest(this, cmd);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        EnterpriseDTO enterpriseDTO = new EnterpriseDTO();
        // Starts from a DTO that holds only the requested id (0 if the extra is missing); when the
        // list has no match, this DTO is sent as it is.
        enterpriseDTO.setId(getIntent().getLongExtra("organizationId", 0L));
        SearchEnterpriseRestResponse res = (SearchEnterpriseRestResponse) response;
        if (res.getResponse() != null && res.getResponse().getEnterprises() != null) {
            for (EnterpriseDTO dto : res.getResponse().getEnterprises()) {
                // Ids are compared by value with equals. For example, organizationId 12 takes the
                // listed enterprise with id 12, along with its name and community.
                if (enterpriseDTO.getId().equals(dto.getId())) {
                    enterpriseDTO = dto;
                    break;
                }
            }
        }
        Bundle bundle = new Bundle();
        // The enterprise travels to the next screen as JSON text made by GsonHelper.
        bundle.putString("key_enterprise_dto", GsonHelper.toJson(enterpriseDTO));
        bundle.putBoolean("key_from_scan", true);
        AuthCompanyActivity.actionActivity(this, bundle);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Without a search result there is nothing to open, so the screen closes.
        finish();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, where finish is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        finish();
    }
}
