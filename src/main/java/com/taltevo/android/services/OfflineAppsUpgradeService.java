/*
 * Keeps a downloaded offline web package for a realm in step with the server's version. A queued
 * intent carries the realm; versionCheck sends the locally stored version for that realm and waits
 * up to 15 seconds for a download URL. The target version is parsed from the file name at that
 * URL. A download starts when the realm's directory is missing or the stored version JSON differs
 * from it. upgrade runs the download and unzip on another thread but blocks on a latch until that
 * thread finishes. mRealm is shared state that the current work item sets and that the background
 * task reads.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public class OfflineAppsUpgradeService extends JobIntentServiceBase {

    /**
     * Intent extra key for the realm; the realm is also the preferences key under which that
     * realm's installed version JSON is kept.
     */
    private static final String KEY_REALM = "key_realm";
    private String mRealm = "biz";
    private static final String TAG = OfflineAppsUpgradeService.class.getSimpleName();
    public static final int JOB_ID = OfflineAppsUpgradeService.class.hashCode();

    public static void upgradeBiz(Context context) {
        if (null != context) {
            // The realm comes from the "key_biz_realm" preference, falling back to "biz" when
            // unset.
            String realm = BasePreferences.getString(context, "key_biz_realm", "biz");
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE);
            intent.putExtra(KEY_REALM, realm);
            intent.setPackage(StaticUtils.getPackageName());
            enqueueWork(context, OfflineAppsUpgradeService.class, JOB_ID, intent);
        }
    }

    public static void startService(Context context, String realm) {
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE);
        if (null != realm) {
            intent.putExtra(KEY_REALM, realm);
        }
        intent.setPackage(StaticUtils.getPackageName());
        // This path starts the service directly with context.startService instead of queueing
        // work, and it does not check the context for null.
        context.startService(intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The intent value overwrites the field's "biz" default, so a missing extra makes the
        // realm null and the method returns without doing anything.
        mRealm = intent.getStringExtra(KEY_REALM);

        if (Utils.isNullString(mRealm)) {
            return;
        }
        versionCheck();
    }

    private void versionCheck() {

        // A realm that has never been installed, or whose stored JSON gives no VersionDTO, is
        // reported to the server as version 0.0.0.
        VersionDTO currentVersion = GsonHelper.fromJson(BasePreferences.getString(getBaseContext(), mRealm, ""), VersionDTO.class);
        if (null == currentVersion) {
            currentVersion = new VersionDTO();
            currentVersion.setMajor(0);
            currentVersion.setMinor(0);
            currentVersion.setRevision(0);
        }

        VersionRequestCommand versionRequestCommand = new VersionRequestCommand();
        versionRequestCommand.setRealm(mRealm);
        versionRequestCommand.setCurrentVersion(currentVersion);
        RequestFuture<GetVersionUrlsRestResponse> requestFuture = RequestFuture.newFuture();
        GetVersionUrlsRequest getVersionUrlsRequest = new GetVersionUrlsRequest(getBaseContext(), versionRequestCommand);
        executeRequest(new GsonRequest<>(getVersionUrlsRequest, requestFuture, requestFuture));
        try {
            GetVersionUrlsRestResponse response = requestFuture.get(15, TimeUnit.SECONDS);
            if (null != response && null != response.getResponse()) {
                String downloadUrl = response.getResponse().getDownloadUrl();
                VersionDTO versionDTO = parseVersionDTO(downloadUrl);
                String targetDir = getTargetDir();

                // For example, a parsed 1.2.3 whose JSON differs from the stored JSON triggers a
                // download, and so does a missing directory even when the versions match.
                if (!(new File(targetDir + mRealm).exists()) ||
                        !BasePreferences.getString(getBaseContext(), mRealm, "").equals(GsonHelper.toJson(versionDTO))) {
                    upgrade(downloadUrl, targetDir, versionDTO);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // A failed or timed-out version request stops the service, and nothing is downloaded.
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    private void upgrade(final String url, final String targetDir, final VersionDTO versionDTO) {
        ELog.d(TAG, "download, url = " + url + ", targetDir = " + targetDir);
        if (Utils.isNullString(url)) {
            return;
        }
        if (null == versionDTO) {
            return;
        }

        // The latch holds this thread until the background task's finally block counts it down, so
        // the work item does not end while the download is still running.
        final CountDownLatch latch = new CountDownLatch(1);
        WeakAsyncTask<Object, Object, Object, Object> task = new WeakAsyncTask<Object, Object, Object, Object>(getBaseContext()) {

            @Override
            protected Object doInBackground(Object ref, Object... params) {
                File tempFile = null;
                try {
                    // The temp file name keeps the leading "/" from the URL; a URL with no "/"
                    // throws here, and the catch below handles it.
                    tempFile = FileManager.getTempFile(getBaseContext(), url.substring(url.lastIndexOf("/")));
                    ELog.d(TAG, "tempFile = " + tempFile);
                    if (WebOfflineCache.download(FileManager.getTempFileDir(getBaseContext()).getAbsolutePath(), url)) {
                        // The old contents of the realm directory are cleared only after the
                        // download succeeds, so a failed download leaves the installed package in
                        // place.
                        WebOfflineCache.deleteCache(tempFile, targetDir + mRealm);
                        if (WebOfflineCache.unZip(tempFile, targetDir)) {
                            // The version is saved only after a successful unzip, so any failed
                            // step leaves the stored version stale and the next check tries again.
                            BasePreferences.saveString(getBaseContext(), mRealm, GsonHelper.toJson(versionDTO));
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } finally {
                    if (null != tempFile) {
                        // 把下载的文件删掉
                        tempFile.delete();
                        ELog.d(TAG, "delete tempFile = " + tempFile.getAbsolutePath());
                    }
                    // Because these calls sit in finally, the latch is released on every path,
                    // including exceptions not caught above.
                    stopSelf();
                    latch.countDown();
                }
                return null;
            }
        };
        ThreadUtil.executeAsyncTask(task);
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    private VersionDTO parseVersionDTO(String url) {

        if (Utils.isNullString(url)) {
            return null;
        }
        try {
            // This keeps the file name between the last "/" and the last "."; for example,
            // ".../biz-1-2-3.zip" gives "biz-1-2-3". A URL whose last "." comes before its last
            // "/" throws, and null is returned.
            url = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));

            Pattern p = Pattern.compile("-");
            String[] vars = p.split(url);
            VersionDTO versionDTO = new VersionDTO();
            // "biz-1-2-3" splits into four parts and gives 1.2.3; with fewer than four parts, the
            // DTO is returned without any version fields set.
            if (null != vars && vars.length > 3) {
                versionDTO.setMajor(Integer.valueOf(vars[1]));
                versionDTO.setMinor(Integer.valueOf(vars[2]));
                versionDTO.setRevision(Integer.valueOf(vars[3]));
            }
            return versionDTO;
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取离线包目录路径
     */
    private String getTargetDir() {
        // The trailing "/" lets callers append the realm directly to form that realm's directory
        // path.
        return FileManager.getWebFileDir(getBaseContext()).getAbsolutePath() + "/";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("OfflineAppsUpgradeService", "onDestory");
    }
}
