package com.taltevo.android.vendor.modual.remind.activity;

import android.os.Bundle;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindId;
import com.taltevo.android.vendor.modual.remind.fragment.CreateRemindFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A remind (route remind/detail, extras remindId, organizationId and remindUserId): opens the
 * remind in its editor panel and closes when the panel does.
 */
public class RemindDetailActivity extends BaseFragmentActivity {

    private long remindId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        remindId = extras.getLong("remindId", 0);
        long organizationId = extras.getLong("organizationId", WorkbenchHelper.getOrgId());
        long remindUserId = extras.getLong("remindUserId", UserInfoCache.getUid());
        new PanelFullDialog.Builder(this)
                .setDraggable(false)
                .setPanelFragmentBuilder(CreateRemindFragment.edit(organizationId, remindId, null, remindUserId, null))
                .setOnDialogStatusListener(new OnDialogStatusListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        finish();
                    }
                })
                .show();
    }

    /** The remind shown here was saved under another id (EventBus index: onUpdateRemindId on the main thread). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindId(UpdateRemindId event) {
        if (event.getRemindId() != null) {
            remindId = event.getRemindId();
        }
    }
}
