package com.taltevo.android.app.actions;

import com.taltevo.android.app.TaltevoApp;

/**
 * Action strings are prefixed with the application id so broadcasts stay distinct from other apps
 * built on the same code.
 */
public interface EHAction {
    //local action for data synchronized between app
    String EH_LOCAL_ACTION_DATA_SYNC = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.data_sync";

    //local action for join a group from scanned qr code
    String EH_LOCAL_ACTION_JOIN_GROUP_BY_QRCODE = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.join_group_by_qrcode";

    //local action for check in an activity
    String EH_LOCAL_ACTION_CHECK_IN_ACTIVITY = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.check_in_activity";

    //local action for cancel a sign up activity
    String EH_LOCAL_ACTION_CANCEL_SIGN_UP_ACTIVITY = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.cancel_sign_up_activity";

    //local action for weixin share via our App
    String EH_LOCAL_ACTION_WX_SHARE = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.wx_share";

    //local action for weixin share callback to our App
    String EH_LOCAL_ACTION_WX_CALLBACK = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.wx_share_callback";

    //local action for scan qr code and go to the corresponding page
    String EH_LOCAL_ACTION_QRCODE_SERVICE = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.qrcode_service";

    //local action for check barcode result
    String EH_LOCAL_ACTION_CHECK_BARCODE_SERVICE = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.check_barcode_service";

    /**
     * Actions for WebView back press, return to foreground and menu clicks.
     */
    String EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.webview_back_pressed";
    String EH_LOCAL_ACTION_WEBVIEW_BACKGROUND_TO_FOREGROUND = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.webview_background_to_foreground";
    String EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.webview_menu_click";

    //local action for upgrading offline Apps
    String EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.offline_apps_upgrade";

    //local action for all kind of biz pre process
    String EH_LOCAL_ACTION_BIZ_PRE_PROCESS = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.biz_preprocess";

    /**
     * Action to sync group members.
     */
    String EH_LOCAL_ACTION_SYNC_GROUP_MEMBERS = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.sync_group_members";

    //local action for statistics usage data
    String EH_LOCAL_ACTION_STATISTICS = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.statistics";

    /**
     * Actions to fetch user info, fetch user config and sync activities.
     */
    String EH_LOCAL_ACTION_GET_USER_INFO = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.get_user_info";
    String EH_LOCAL_ACTION_GET_USER_CONFIG = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.get_user_config";
    String EH_LOCAL_ACTION_SYNC_ACTIVITY = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.sync_activity";

    String EH_LOCAL_ACTION_VERSION_CHECKER = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.version_checker";

    String EH_LOCAL_ACTION_SHARE_NOTIFY = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.share_notify";

    /**
     * Unlike most entries this has no ".localaction" segment; receivers must use the exact same
     * string.
     */
    String EH_BEACON_ACTION = TaltevoApp.getBaseConfig().getApplicationId() + ".beacon.action";
    /**
     * 自动打卡
     */
    String EH_LOCAL_ACTION_AUTOMATIC_PUNCH = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.automatic_punch";

    String EH_LOCAL_ACTION_FIND_NEARBY_COMMUNITY = TaltevoApp.getBaseConfig().getApplicationId() + ".localaction.find_nearby_community";


    /**
     * Also lacks the ".localaction" segment.
     */
    String EH_LOCAL_ACLINK_MAIN = TaltevoApp.getBaseConfig().getApplicationId() + ".aclink.main";

}
