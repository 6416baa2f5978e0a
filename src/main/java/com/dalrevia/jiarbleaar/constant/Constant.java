/*
 * Holds shared SDK settings: a BLE configuration chosen for this phone from the BleConfig.json
 * asset, plus a few static flags and key names. getBleConfigBean reads and parses the asset on its
 * first call and caches the result. Gson parses the asset as a list, and the first entry whose
 * vendor and phone name match this device is chosen. If none matches, an empty BleConfigBean is
 * cached instead, and later calls return the cached object.
 */
package com.dalrevia.jiarbleaar.constant;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrevia.jiarbleaar.bean.BleConfigBean;
import com.dalrevia.jiarbleaar.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class Constant {
    /**
     * Cached choice; null until the first getBleConfigBean call.
     */
    private static BleConfigBean bleConfigBean;

    /**
     * Synchronized so that two first callers cannot both parse the asset; the chosen entry's
     * phoneName is logged on every call.
     */
    public static synchronized BleConfigBean getBleConfigBean(Context mContext) {
        if (bleConfigBean == null) {
            bleConfigBean = getJson(mContext);
        }
        LogUtils.e("选择了="+bleConfigBean.phoneName);
        return bleConfigBean;
    }

    private static BleConfigBean getJson(Context mContext) {

        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // An IOException is only printed, and parsing goes on with whatever lines were read,
        // possibly none.
        try {
            //获取assets资源管理器
            AssetManager assetManager = mContext.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("BleConfig.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.e(stringBuilder.toString());
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<BleConfigBean>>() {
        }.getType();
        // Gson returns null for empty input, which the next check turns into a default bean.
        ArrayList<BleConfigBean> lists = gson.fromJson(stringBuilder.toString(), type);
        if (lists == null) {
            return new BleConfigBean();
        }
        LogUtils.e("手机判断=" + Build.BRAND + ";" + Build.MODEL);

        // Entries are tried in file order and the first match wins. The vendor must be "*" or
        // equal Build.BRAND exactly, and the phoneName must be "*" or occur inside Build.MODEL,
        // e.g. "Mi 9" matches the model "Mi 9 SE". An early "*"/"*" entry therefore shadows every
        // entry after it.
        for (BleConfigBean bleConfigBean : lists) {
            if ((bleConfigBean.vendor.equals("*") || bleConfigBean.vendor.equals(Build.BRAND)) && (bleConfigBean.phoneName.equals("*") || Build.MODEL.contains(bleConfigBean.phoneName)))
                return bleConfigBean;
        }
        return new BleConfigBean();
    }


    public static int mAbsNum = 0;
    //是否再循环发送中
    public static boolean isOpenAuto = false;

    public static class AppKey {
        public static final String MCURRENT = "mcurrent";
        //是否开启循环
        public static final String IS_OPEN_AUTO = "isOpenAuto";

        public static final String IS_SHARKE = "isSharke";
    }

}
