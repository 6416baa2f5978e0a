/*
 * Static entry points that turn a route Bundle into launching door-access and related screens. The
 * two access-control entries build an AccessCapability from the bundle. If neither QR nor smart
 * support is set, they show an "unsupported" toast; otherwise they cache the capability and open a
 * screen. The management and monitor entries pick an enterprise or community flow from an
 * ownerType byte and record it in the "aclink" MMKV store. For the community flow they also add a
 * module type to the arguments before opening the scene chooser.
 */
package com.taltevo.android.vendor.module.aclink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.admin.AclinkChooseSceneActivity;
import com.taltevo.android.vendor.module.aclink.admin.AclinkEnterpriseActivity;
import com.taltevo.android.vendor.module.aclink.admin.alarm.AlarmActivity;
import com.taltevo.android.vendor.module.aclink.admin.monitor.ModuleType;
import com.taltevo.android.vendor.module.aclink.admin.monitor.MonitorActivity;
import com.taltevo.android.vendor.module.aclink.develop.AclinkTestActivity;
import com.taltevo.android.vendor.module.aclink.main.AclinkHomeActivity;
import com.taltevo.android.vendor.module.aclink.main.common.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.face.FaceActivity;
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity;
import com.taltevo.android.vendor.module.aclink.main.key.smartcard.MySmartCardKeyActivity;
import com.taltevo.android.vendor.module.aclink.main.old.AccesscontrolActivity;
import com.taltevo.android.vendor.module.aclink.main.old.controller.AccessControlRouterAction;
import com.taltevo.android.vendor.module.aclink.main.old.key.MykeyActivity;
import com.taltevo.android.vendor.module.parkbus.ParkBusActivity;
import com.tencent.mmkv.MMKV;

import timber.log.Timber;

public class Navigation {



    public static void actionAccessControl(Context context, Bundle args) {
        AccessCapability accessCapability = null;
        // An absent isFromNFC reads as 0, which selects the long key names; any other value reads
        // the short keys. Missing int keys become 0 and a missing sn becomes "".
        if (args.getInt("isFromNFC") == 0) {
            accessCapability = new AccessCapability(
                    args.getInt("isSupportQR"),
                    args.getInt("isSupportCard"),
                    args.getInt("isSupportCode"),
                    args.getInt("isSupportSmart"),
                    args.getInt("isSupportLongRange"),
                    args.getInt("isSupportFace"),
                    args.getInt("isSupportKeyShowing"),
                    args.getInt("isHighlight"),
                    args.getLong("appId"),
                    args.getString("sn", ""),
                    args.getInt("isFromNFC")
            );
        } else {
            accessCapability = new AccessCapability(
                    args.getInt("qr"),
                    args.getInt("ca"),
                    args.getInt("co"),
                    args.getInt("sm"),
                    args.getInt("lr"),
                    args.getInt("sf"),
                    args.getInt("ks"),
                    args.getInt("hl"),
                    args.getLong("appId"),
                    args.getString("sn", ""),
                    args.getInt("isFromNFC")
            );
        }
        // Both flags must be 0 to reject; for example, QR 0 with smart 1 still proceeds.
        if (accessCapability.isSupportQR() == 0 &&
                accessCapability.isSupportSmart() == 0) {
            ToastManager.showToastShort(context, context.getString(R.string.unsupport));
        } else {
            // The capability is cached before the screen starts, and the same object is also
            // passed to it.
            CacheAccessControl.cacheAccessCapability(accessCapability);
            AclinkHomeActivity.actionActivity(context, args.getString("displayName"), args.getBoolean("backToMain"), accessCapability);
        }
    }

    public static void actionAccessControlOld(Context context, Bundle args) {
        // This flow forces card and code support to 0, the sn to "" and the NFC flag to 0,
        // whatever the bundle holds.
        AccessCapability accessCapability = new AccessCapability(
                args.getInt("isSupportQR"),
                0,
                0,
                args.getInt("isSupportSmart"),
                args.getInt("isSupportLongRange"),
                args.getInt("isSupportFace"),
                args.getInt("isSupportKeyShowing"),
                args.getInt("isHighlight"),
                args.getLong("appId"),
                "",
                0
        );
        if (accessCapability.isSupportQR() == 0 &&
                accessCapability.isSupportSmart() == 0) {
            ToastManager.showToastShort(context, context.getString(R.string.unsupport));
        } else {
            CacheAccessControl.cacheAccessCapability(accessCapability);
            AccesscontrolActivity.actionActivity(context, args.getString("displayName"), 2, 0);
        }
    }


    public static void actionParkBus(Context context, Bundle args) {
        ParkBusActivity.actionActivity(context, args.getString("displayName"));
    }

    public static void actionRemoteOpenDoor(Context context, Bundle args) {
        String hardwareId = args.getString("hardwareId");
        // The hardware id is read as is and is null when the key is absent.
        AccessControlRouterAction.INSTANCE.openDoor(context, hardwareId);
    }

    public static void actionFacePhoto(Context context, Bundle args) {
        FaceActivity.actionActivity(context, args.getString("displayName"));
    }

    public static void actionShotFacePhoto(Context context, Bundle args) {
        ShotFaceActivity.actionActivity(context);
    }

    public static void actionAccessControlTest(Context context, Bundle args) {
        Intent intent = new Intent(context, AclinkTestActivity.class);
        context.startActivity(intent);
    }

    public static void actionAccessManage(Context context, Bundle args) {
        // 如果是企业的门禁就走另外一个流程
        byte ownerType = args.getByte("ownerType", AclinkValueOwnerType.COMMUNITY.getCode());
        MMKV mmkv = MMKV.mmkvWithID("aclink");
        // The comparison is done on byte values, so the enterprise code is narrowed to a byte to
        // match.
        if (ownerType == AclinkValueOwnerType.ENTERPRISE.getCode().byteValue()) {
            // The byte argument widens to MMKV's int overload, so both branches store an int under
            // this key.
            mmkv.encode("ac_owner_type", ownerType);
            AclinkEnterpriseActivity.actionActivity(context, args);
        } else {
            mmkv.encode("ac_owner_type", AclinkValueOwnerType.COMMUNITY.getCode().intValue());
            // Writes into the caller's own Bundle, so the added type is visible to the caller
            // after this returns.
            args.putInt("type", ModuleType.MANAGE.getCode());
            AclinkChooseSceneActivity.actionActivity(context, args);
        }
    }

    public static void actionAccessMonitor(Context context, Bundle args) {
        // 如果是企业的门禁就走另外一个流程
        byte ownerType = args.getByte("ownerType", AclinkValueOwnerType.COMMUNITY.getCode());
        // Logs the resolved owner type before the branch is chosen.
        Timber.d(String.valueOf(ownerType));
        MMKV mmkv = MMKV.mmkvWithID("aclink");
        if (ownerType == AclinkValueOwnerType.ENTERPRISE.getCode().byteValue()) {
            // As with the management flow, both branches store an int under the monitor key.
            mmkv.encode("monitor_owner_type", ownerType);
            MonitorActivity.actionActivity(context, args);
        } else {
            mmkv.encode("monitor_owner_type", AclinkValueOwnerType.COMMUNITY.getCode().intValue());
            args.putInt("type", ModuleType.MONITOR.getCode());
            AclinkChooseSceneActivity.actionActivity(context, args);
        }
    }



    public static void actionMyKeys(Context context, Bundle args) {
        // The args bundle is ignored; the screen opens with a fixed 0.
        MykeyActivity.actionActivity(context, 0);
    }



    public static void actionKeys(Context context, Bundle args) {
        // displayName is null when the key is absent.
        MySmartCardKeyActivity.actionActivity(context, args.getString("displayName"));
    }

    public static void actionAlarm(Context context, Bundle args) {
        AlarmActivity.actionActivity(context);
    }

}
