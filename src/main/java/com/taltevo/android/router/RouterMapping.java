/*
 * Registers route paths with Router. Each path is paired with a MethodInvoker that hands the
 * caller's context and bundle to one Navigation entry point, and with an ExtraTypes that declares
 * which named extras are typed as int, long, boolean or byte. Nothing is registered until map()
 * runs. Several paths share one invoker target and one ExtraTypes instance, so changing such an
 * instance affects every path registered with it.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.vendor.module.aclink.Navigation;

public class RouterMapping extends BaseRouterMapping {

    /**
     * Package-private, so instances can only be created inside this package.
     */
    RouterMapping() {
    }

    @Override
    public void map() {
        //门禁主界面
        ExtraTypes types = new ExtraTypes();
        /**
         * 使用更加底层的方式进行页面间传递数据时，目标页面对应的方法接受的参数没有使用的，可以使用null占位。
         * 详情请参照 {@link ExtraTypes#setTransfer(Integer[])}
         */
        types.setTransfer(null);
        // Splitting on commas yields 17 names, and every one of them is declared as an int extra.
        // That covers both the long isSupport.../isHighlight/isFromNFC keys and the short
        // two-letter keys.
        types.setIntExtra(("isSupportQR,isSupportCard,isSupportCode,isSupportSmart,isSupportLongRange,isSupportFace,isSupportKeyShowing,isHighlight,qr,ca,co,sm,lr,sf,ks,hl,isFromNFC").split(","));
        // appId is declared as a long, apart from the int list.
        types.setLongExtra("appId".split(","));
        // backToMain is the only boolean extra in this mapping, and only the two new
        // access-control paths use it.
        types.setBooleanExtra("backToMain".split(","));
        // "access-control/main" and "access-control/index" both open actionAccessControl with the
        // same types object, so any key added to types applies to both.
        Router.map("access-control/main", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionAccessControl(context, bundle);
                    }
                }, types);
        Router.map("access-control/index", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionAccessControl(context, bundle);
                    }
                }, types);
        //门禁主界面(旧)
        ExtraTypes types2 = new ExtraTypes();
        // The old variant declares six int keys, none of the short forms, and no backToMain, even
        // though it also types appId as long.
        types2.setTransfer(null);
        types2.setIntExtra(("isSupportQR,isSupportSmart,isSupportLongRange,isSupportFace,isSupportKeyShowing,isHighlight").split(","));
        types2.setLongExtra("appId".split(","));
        // Both "/old" paths share types2 and open actionAccessControlOld.
        Router.map("access-control/main/old", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionAccessControlOld(context, bundle);
                    }
                }, types2);
        Router.map("access-control/index/old", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionAccessControlOld(context, bundle);
                    }
                }, types2);
        //通行宝
        ExtraTypes types3 = new ExtraTypes();
        // types3 declares no typed extras of its own. Only setTransfer(null) is applied.
        types3.setTransfer(null);
        Router.map("access-control/parkbus", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionParkBus(context, bundle);
                    }
                }, types3);
        // A second path to actionParkBus, sharing types3 with "access-control/parkbus".
        Router.map("community-bus/index", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionParkBus(context, bundle);
                    }
                }, types3);
        //远程开门

        ExtraTypes types4 = new ExtraTypes();
        // types4 is set up the same way as types3 but is its own instance, used only by the
        // remote-open route.
        types4.setTransfer(null);
        Router.map("access-control2/index", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionRemoteOpenDoor(context, bundle);
                    }
                }, types4);
        //人脸识别
        ExtraTypes types5 = new ExtraTypes();
        types5.setTransfer(null);
        Router.map("face-recognition/index", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionFacePhoto(context, bundle);
                    }
                }, types5);
        // A separate instance for "face-recognition/home", configured identically to types5. That
        // route opens actionShotFacePhoto rather than actionFacePhoto.
        ExtraTypes types5_1 = new ExtraTypes();
        types5_1.setTransfer(null);
        Router.map("face-recognition/home", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionShotFacePhoto(context, bundle);
                    }
                }, types5_1);
        //门禁全功能测试页面
        ExtraTypes types6 = new ExtraTypes();
        types6.setTransfer(null);
        Router.map("access-control/test", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionAccessControlTest(context, bundle);
                    }
                }, types6);
        //门禁管理
        ExtraTypes types7 = new ExtraTypes();
        types7.setTransfer(null);
        // appId, moduleId and organizationId are declared as longs, while ownerType below is
        // declared as a byte.
        types7.setLongExtra(("appId,moduleId,organizationId").split(","));
        types7.setByteExtra(("ownerType").split(","));
        Router.map("access-manage/index", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionAccessManage(context, bundle);
                    }
                }, types7);
        //园区门禁
        ExtraTypes types8 = new ExtraTypes();
        types8.setTransfer(null);
        // Declares the same keys as types7 but is a distinct instance, so the two routes can
        // diverge without affecting each other.
        types8.setLongExtra(("appId,moduleId,organizationId").split(","));
        types8.setByteExtra(("ownerType").split(","));
        Router.map("access-control3/index", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionAccessMonitor(context, bundle);
                    }
                }, types8);

        // 我的钥匙
        ExtraTypes types9 = new ExtraTypes();
        types9.setTransfer(null);
        Router.map("access-control/mykeys", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionMyKeys(context, bundle);
                    }
                }, types9);
        // "access-control1/index" opens the same page as "access-control/mykeys" and shares types9
        // with it.
        Router.map("access-control1/index", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionMyKeys(context, bundle);
                    }
                }, types9);

        // 钥匙授权 钥匙发放
        ExtraTypes types10 = new ExtraTypes();
        types10.setTransfer(null);
        // "access-control/keys" has its own types10, with nothing declared beyond the null
        // transfer.
        Router.map("access-control/keys", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionKeys(context, bundle);
                    }
                }, types10);


        // 报警
        ExtraTypes types11 = new ExtraTypes();
        types11.setTransfer(null);
        // The only path here with the "yaj-" prefix. It opens actionAlarm.
        Router.map("yaj-access-control/index", null,
                new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        Navigation.actionAlarm(context, bundle);
                    }
                }, types11);

    }
}
