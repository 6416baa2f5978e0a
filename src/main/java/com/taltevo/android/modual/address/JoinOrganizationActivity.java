package com.taltevo.android.modual.address;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route address/join-organization (organizationId), the target of a company's invite QR code:
 * opens the company authentication for that organization, as from a scan; closes when the
 * authentication ends.
 */
public class JoinOrganizationActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            EnterpriseDTO enterpriseDTO = new EnterpriseDTO();
            enterpriseDTO.setId(getIntent().getLongExtra("organizationId", 0L));
            Bundle bundle = new Bundle();
            bundle.putString("key_enterprise_dto", GsonHelper.toJson(enterpriseDTO));
            bundle.putBoolean("key_from_scan", true);
            AuthCompanyActivity.actionActivity(this, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        finish();
    }
}
