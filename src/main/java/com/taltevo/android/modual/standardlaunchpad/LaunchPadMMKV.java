/*
 * Stores two launchpad settings in the MMKV instance with ID "LaunchPad": the last time the
 * nearby-community switch dialog was shown, which reads 0 when unset, and whether that dialog is
 * enabled, which reads true when unset.
 */
package com.taltevo.android.modual.standardlaunchpad;

import com.tencent.mmkv.MMKV;

public class LaunchPadMMKV {
    private static final String KEY_NEARBY_COMMUNITY_SWITCH_DIALOG_SHOW_TIME = "nearby_community_switch_dialog_show_time";
    private static final String KEY_NEARBY_COMMUNITY_SWITCH_DIALOG_ENABLE = "nearby_community_switch_dialog_eanble";


    private static final MMKV mMMKV = MMKV.mmkvWithID("LaunchPad");

    public static void saveNearbyCommunityDailogShowTime(long showTime){
        mMMKV.encode(KEY_NEARBY_COMMUNITY_SWITCH_DIALOG_SHOW_TIME ,showTime);
    }

    public static long getNearbyCommunityDialogShowTime(){
        return mMMKV.decodeLong(KEY_NEARBY_COMMUNITY_SWITCH_DIALOG_SHOW_TIME, 0);
    }

    public static void setNearbyCommunityDialogEnable(boolean enable){
        mMMKV.encode(KEY_NEARBY_COMMUNITY_SWITCH_DIALOG_ENABLE,enable);
    }

    public static boolean isNearbyCommunityDailogEnable(){
        return mMMKV.decodeBool(KEY_NEARBY_COMMUNITY_SWITCH_DIALOG_ENABLE,true);
    }
}
