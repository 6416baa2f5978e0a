/*
 * Has no layout. onCreate builds a one-person colleague list holding only the current user's id.
 * It opens RemindTableActivity with no title, target id or types, for the workbench organization
 * and the current user. It then finishes at once, so back skips over it.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.modual.remind.Colleague;

import java.util.ArrayList;
import java.util.List;

/**
 * Developer entry to the remind table: opens it for the current user over the next hour.
 */
public class RemindTableDemoActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, RemindTableDemoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Colleague> colleagues = new ArrayList<>();
        Colleague me = new Colleague();
        me.setSourceId(UserInfoCache.getUid());
        colleagues.add(me);
        long now = System.currentTimeMillis();
        // 3,600,000 ms = 60 × 60 × 1000, so the span ends one hour after now.
        RemindTableActivity.actionActivity(this, null, null, null, now, now + 3600000L, colleagues,
                WorkbenchHelper.getOrgId(), UserInfoCache.getUid());
        finish();
    }
}
