/*
 * Hosts the shared entry list in a container. actionActivity packs title, type and parentId with
 * the grid fragment's own argument builder, and onCreate hands the whole extras bundle unchanged
 * to a new ServiceAllianceGridFragment, so both sides rely on the fragment's keys.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceGridFragment;

/**
 * Service-alliance display type "list": hosts the entries of the category.
 */
public class ServiceAllianceCateActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String title, long type, long parentId) {
        Intent intent = new Intent(context, ServiceAllianceCateActivity.class);
        intent.putExtras(ServiceAllianceGridFragment.buildArguments(title, type, parentId));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_host);
        // A new fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment with its arguments, so no second one is needed.
        if (savedInstanceState == null) {
            ServiceAllianceGridFragment fragment = new ServiceAllianceGridFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
