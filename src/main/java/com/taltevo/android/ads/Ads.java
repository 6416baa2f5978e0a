/*
 * Decides whether the stored launch ad may be shown now and, if so, builds a route to the poster
 * or video screen for it. saveAds keeps the ad as JSON in an MMKV store, and get reads it back.
 * get then requires a downloaded file in getTargetDir, resets and checks the daily-count and
 * interval limits, records the display and returns an AdsRepo. The same store holds the last
 * display time, today's count and the last content URL, which get reads and updates on each
 * accepted call.
 */
package com.taltevo.android.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.router.Route;
import com.taltevo.android.utils.TimeUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.launchad.LaunchAdDTO;
import com.taltevo.rest.launchad.LaunchAdType;
import com.tencent.mmkv.MMKV;

import java.io.File;

public class Ads {
    private static final String TAG = Ads.class.getSimpleName();
    private static final String REALM = "adsPreload";
    private static final String ADS_LATEST_DISPLAY_AT = "ads_latest_display_at_time";
    private static final String ADS_DISPLAY_TIMES_TODAY = "ads_display_times_today";
    private static final String ADS_LATEST_CONTENT_URL = "ads_latest_content_url";
    private static MMKV mmkv = MMKV.mmkvWithID("ads");

    /**
     * Returns null whenever the ad must not show. The checks up to the status test run before
     * displayOnce, so they never count as a display; a rejected content type is found afterwards,
     * so that call is still counted.
     */
    public static AdsRepo get(Activity activity){
        String json = mmkv.decodeString(REALM);
        if(TextUtils.isEmpty(json)){
            return null;
        }

        LaunchAdDTO dto = GsonHelper.fromJson(json, LaunchAdDTO.class);
        if(null == dto){
            return null;
        }

        /** 资源文件不存在，不展示 */
        if(!fileExist(activity)){
            ELog.d(TAG, "Ads file not exist");
            return null;
        }

        /** 检查广告是否展示 */
        if(null == dto.getTimesPerDay() ||  null == dto.getDisplayInterval()){
            return null;
        }

        // Runs before tooOften so that counts from an earlier day or an older ad are cleared first
        // and do not block this one.
        initAdsCache(activity, dto);

        if(tooOften(dto.getTimesPerDay().intValue(), dto.getDisplayInterval().intValue())){
            ELog.d(TAG, "Ads display too often");
            return null;
        }

        if(null != dto.getStatus() && (byte)dto.getStatus() == 0){
            ELog.d(TAG, "Ads status to close(0)");
            return null;
        }

        /** 广告展示次数自增 */
        displayOnce(dto);

        /** 判断广告类型，是图片还是视频？ */
        String path = "";
        if(null != dto.getContentType()){
            LaunchAdType launchAdType = LaunchAdType.fromCode(dto.getContentType());
            switch (launchAdType){
                case IMAGE :
                    path = "zl://internal/ads/poster";
                    break;
                case VIDEO :
                    path = "zl://internal/ads/video";
                    break;
                default:
                    return null;
            }
        }

        // url is the local path of the downloaded file when one is present, else the remote URL;
        // timeout defaults to 0, and supportSkip is true only when the skip flag equals
        // TrueOrFalseFlag.TRUE's code.
        Route route = new Route.Builder(activity)
                .path(path)
                .withParam("url", convertUrlToLocal(activity, dto.getContentUrl()))
                .withParam("uri", dto.getContentUri())
                .withParam("timeout", (null == dto.getDurationTime() ? 0 : dto.getDurationTime().intValue()))
                .withParam("supportSkip", (null != dto.getSkipFlag() && dto.getSkipFlag().equals(TrueOrFalseFlag.TRUE.getCode())))
                .build();

        return new AdsRepo(route, LaunchAdType.fromCode(dto.getContentType()));
    }

    /**
     * Uses the first name from File.list, which has no defined order, so with several files the
     * pick is not fixed; a missing or empty directory falls back to the given url.
     */
    private static String convertUrlToLocal(Context context, String url){
        String targetDir = getTargetDir(context);
        ELog.e(TAG, "targetPath = " + targetDir);
        File file = new File(targetDir);
        if(file.exists()){
            String[]  names = file.list();
            if(!(null == names || names.length <= 0)) {
                String localPath = targetDir + "/" + names[0];
                ELog.e(TAG, "localPath = " + localPath);
                return localPath;
            }
        }
        return url;
    }

    /**
     * A missing or empty directory also clears the stored JSON via reset, so later get calls stop
     * at the empty-JSON check; a null listing counts as present.
     */
    private static boolean fileExist(Context context){
        File file = new File(getTargetDir(context));
        if(!file.exists()){
            reset(context);
            return false;
        }

        String[]  names = file.list();
        if(null != names && names.length == 0){
            reset(context);
            return false;
        }
        return true;
    }

    /**
     * 广告展示频次控制
     *
     * @return true ：广告展示太频繁
     *         false：广告展示未超过限制
     * */
    private static boolean tooOften(int timesPerDay, int displayInterval){
        // Example: timesPerDay 3, displayInterval 60, two shows today, last one 90 s ago:
        // intervalValid (90 > 60) and timesValid (2 < 3) are both true, so the fourth branch
        // allows it. With three shows today no branch matches and it returns true.
        long current = System.currentTimeMillis();
        long latest_display_time = mmkv.decodeLong(ADS_LATEST_DISPLAY_AT); // 上次展示时间

        int timesToday = mmkv.decodeInt(ADS_DISPLAY_TIMES_TODAY); //当天展示次数

        // Elapsed time is in whole seconds and must strictly exceed displayInterval; with no
        // stored time decodeLong returns 0, so the elapsed value is the full epoch time.
        boolean intervalValid = ((current - latest_display_time) / 1000) > displayInterval; //判断距离上次展示间隔时间是否符合要求
        boolean timesValid = timesToday < timesPerDay; //判断展示次数是否符合要求

        if(timesPerDay == 0 && displayInterval == 0){ // 如果没有设置限制，允许展示
            return false;
        }

        if(timesPerDay == 0 && intervalValid){ // 如果每日次数限制为0，且距离上次展示时间大于设置的间隔时间；允许展示
            return false;
        }

        if(timesValid && displayInterval == 0){ // 如果展示次数符合要求，且未设置间隔时间；允许展示
            return false;
        }

        if(timesValid && intervalValid){ // 如果展示次数符合要求，且实际间隔大于设置的间隔，允许展示
            return false;
        }

        return true;
    }
    /**
     * 1.如果本地广告url不同，标示广告已更新。次数，时间清零
     *   逻辑：
     *     1.1  过滤本地缓存
     *     1.2  针对本地缓存所有字段判空，为空就清空次数，和时间。
     *     1.3  字段不为空，去url比较。不同就清除次数，时间
     *     1.4  相同的话继续判断日期。不同清零。
     * */
    private static void initAdsCache(Context context, LaunchAdDTO dto){
        // Clears the display time and today's count unless the cached URL matches the new one by
        // path and the last display fell on today's date, then caches the new URL. The empty
        // default cache fails isSameUrlPath, so a first run also resets.
        long currentTimeMillis = System.currentTimeMillis();
        long latestDisplayTimeMills = mmkv.decodeLong(ADS_LATEST_DISPLAY_AT);
        String cacheContentUrl = mmkv.decodeString(ADS_LATEST_CONTENT_URL, "");

        //如果广告url已更新
        if(!(null != cacheContentUrl
                && isSameUrlPath(cacheContentUrl, dto.getContentUrl()) //手动清一下脏数据 带参数的url路径是否相同
                && TimeUtils.getDateFromMill(context, currentTimeMillis, true).equals(TimeUtils.getDateFromMill(context, latestDisplayTimeMills, true)))){ // 或当前时间与最后记录的时间跨天了

            mmkv.encode(ADS_LATEST_DISPLAY_AT, 0);
            mmkv.encode(ADS_DISPLAY_TIMES_TODAY, 0);
        }

        mmkv.encode(ADS_LATEST_CONTENT_URL, dto.getContentUrl());
    }

    /** 带参的url 只比较路径是否一样即可 */
    private static boolean isSameUrlPath(String oldUrl, String newUrl){
        // Example: a/b.mp4?t=1 and a/b.mp4?t=2 match on a/b.mp4; a/b.mp4 and a/b.mp4?t=1 do not,
        // because only one has a query and the whole strings differ.
        if(TextUtils.isEmpty(oldUrl) || TextUtils.isEmpty(newUrl)){
            return false;
        }

        if (oldUrl.contains("?") && newUrl.contains("?")){
            String oldPath = oldUrl.substring(0, oldUrl.indexOf("?"));
            String newPath = newUrl.substring(0, newUrl.indexOf("?"));
            if (oldPath.equals(newPath)){
                return true;
            }else {
                return false;
            }
        }

        return oldUrl.equals(newUrl);
    }

    /**
     * Records now as the last display. The count grows only when a nonzero daily limit is set and
     * is otherwise held at 0, leaving tooOften to decide on the interval alone.
     */
    private static void displayOnce(LaunchAdDTO dto){
        long currentTimeMillis = System.currentTimeMillis();
        int timesToday = mmkv.decodeInt(ADS_DISPLAY_TIMES_TODAY);
        mmkv.encode(ADS_LATEST_DISPLAY_AT, currentTimeMillis); // 把当前时间存入 最后广告展示时间

        if(dto.getTimesPerDay() != null && dto.getTimesPerDay() != 0){ // 只有在设置了广告展示次数限制
            mmkv.encode(ADS_DISPLAY_TIMES_TODAY, ++timesToday); // 展示次数自增
        }else {
            mmkv.encode(ADS_DISPLAY_TIMES_TODAY, 0);
        }
    }

    public static void saveAds(LaunchAdDTO ads){
        if(null == ads){
            return;
        }
        mmkv.encode(REALM, GsonHelper.toJson(ads));
    }

    /**
     * Clears only the stored JSON; the counters and cached URL stay, and the context serves only
     * as a null guard.
     */
    public static void reset(Context context){
        if(null == context) {
            return ;
        }
        mmkv.encode(REALM, "");
    }

    public static String getJson(){
        return mmkv.decodeString(REALM, "");
    }

    public static String getTargetDir(Context context){
        return FileManager.getWebFileDir(context).getAbsolutePath() + "/" + REALM;
    }
}
