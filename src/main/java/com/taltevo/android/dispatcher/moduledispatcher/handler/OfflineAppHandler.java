/*
 * Opens an offline web package's entry page and, when the route names a realm, asks the server for
 * the package version and installs a new copy in the background. handle builds the entry url,
 * starts versionCheck and then redirects without waiting, so the page can open before any update
 * lands. The version request calls back into onRestComplete on this same object, which reads the
 * realm field set by handle. It compares the stored version with the one parsed from the download
 * address and calls download when they differ or the package folder is missing. The installed
 * version is saved under the realm key only after a successful unzip.
 */
package com.taltevo.android.dispatcher.moduledispatcher.handler;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;

import java.io.File;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.ArrayUtils;

/**
 * 离线包解析
 */

public class OfflineAppHandler extends BaseHandler implements RestCallback {

    private static final String TAG = OfflineAppHandler.class.getSimpleName();
    private String url;
    /**
     * Also serves as the preferences key for the stored version and as the package's folder name
     * under the target directory.
     */
    private String realm;

    public OfflineAppHandler(Context context, String url, String extraQuerys) {
        super(context, url, extraQuerys);
    }

    @Override
    public boolean handle() {

        Uri uri = Uri.parse(mRouter);
        url = uri.getQueryParameter("url");

        if (Utils.isNullString(url)) {
            url = uri.getQueryParameter("entryUrl");
        }

        String displayName = "";

        if (!Utils.isNullString(url)) {
            Set<String> queryNames = uri.getQueryParameterNames();

            if (queryNames != null) {
                for (String name : queryNames) {
                    // Every other route parameter, realm and appId included, is passed on to the
                    // page, e.g. ?url=a.html&realm=r&appId=9 adds realm=r and appId=9 to
                    // mExtraQuery.
                    if (!name.equals("url") && !name.equals("entryUrl") && !name.equals("clientHandlerType") && !name.equals("displayName")) {
                        mExtraQuery += Utils.isNullString(mExtraQuery) ? "" : "&";
                        mExtraQuery += name + "=" + uri.getQueryParameter(name);
                    }
                }
            }
            if (!Utils.isNullString(mExtraQuery)) {
                url = UrlUtils.appendParameters(url, mExtraQuery);
            }
        }

        realm = uri.getQueryParameter("realm");

        // The version check is asynchronous and starts even when no entry url was found, in which
        // case handle still returns false.
        if (!Utils.isNullString(realm)) {
            versionCheck();
        }

        if (!Utils.isNullString(url)) {
            displayName = uri.getQueryParameter("displayName");
            UrlHandler.redirect(mContext, url, displayName);
            return true;
        }

        return false;

    }

    private void versionCheck() {
        // When nothing usable is stored and fromJson gives null, the request starts from version
        // 0.0.0.
        String currentVer = BasePreferences.getString(mContext, realm, "");
        VersionDTO currentVersion = GsonHelper.fromJson(currentVer, VersionDTO.class);
        if (null == currentVersion) {
            currentVersion = new VersionDTO();
            currentVersion.setMajor(0);
            currentVersion.setMinor(0);
            currentVersion.setRevision(0);
        }

        VersionRequestCommand cmd = new VersionRequestCommand();
        cmd.setRealm(this.realm);
        cmd.setCurrentVersion(currentVersion);

        GetVersionUrlsRequest request = new GetVersionUrlsRequest(mContext, cmd);
        request.setRestCallback(this);

        // Without a network connection the request is built but never sent, so no update happens
        // until a later handle call.
        if (!NetHelper.isNetworkConnected(mContext.getApplicationContext())) {
            return;
        }

        RestRequestManager.addRequest(request.call(), TAG);
    }

    private void download(final String urlDownload, final String targetDir, final VersionDTO newestVersion) {

        ELog.d(TAG, "download, url = " + urlDownload + ", targetDir = " + targetDir);

        if (Utils.isNullString(urlDownload)) {
            return;
        }

        if (null == newestVersion) {
            return;
        }

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(TaltevoApp.getContext()) {

            @Override
            protected Object doInBackground(Object weakObject, Object... objects) {

                File tempFile = null;

                try {
                    // The temp file is named after the last path segment of the download address,
                    // leading slash included; an address with no slash makes substring start at -1
                    // and throw IndexOutOfBoundsException, which is caught and ends the task.
                    tempFile = FileManager.getTempFile(TaltevoApp.getContext(), urlDownload.substring(urlDownload.lastIndexOf("/")));
                    ELog.d(TAG, "tempFile = " + tempFile);
                    // The old package folder is cleared only after the download succeeds, and the
                    // new version is recorded only if unzipping into the web directory also
                    // succeeds, so a failed step leaves the stored version unchanged and the next
                    // check tries again.
                    if (WebOfflineCache.download(FileManager.getTempFileDir(TaltevoApp.getContext()).getAbsolutePath(), urlDownload)) {
                        WebOfflineCache.deleteCache(tempFile, targetDir + realm);
                        if (WebOfflineCache.unZip(tempFile, targetDir)) {
                            BasePreferences.saveString(TaltevoApp.getContext(), realm, GsonHelper.toJson(newestVersion));
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } finally {
                    // The downloaded archive is deleted whether or not the install worked.
                    if (null != tempFile) {
                        tempFile.delete();
                        ELog.d(TAG, "delete tempFile = " + tempFile.getAbsolutePath());
                    }
                }
                return null;
            }
        });
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String error) {
        // Errors are consumed with no retry; handle has already opened the page by then.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // A null response ends the callback with no download.
        if (null == response) {
            return true;
        }

        // The cast relies on this object sending only GetVersionUrlsRequest with itself as
        // callback.
        String newestUrl = ((GetVersionUrlsRestResponse) response).getResponse().getDownloadUrl();
        VersionDTO newestVersion = parseVersionDTO(newestUrl);
        String targetDir = getTargetDir();

        // A missing package folder forces a download whatever the version; otherwise the stored
        // JSON string is compared with the newest version's JSON, so any difference, older or
        // newer, triggers a download.
        boolean forceDownload = !new File(targetDir + this.realm).exists();
        if (!forceDownload) {
            String oldVer = BasePreferences.getString(mContext, realm, "");
            String newestVer = GsonHelper.toJson(newestVersion);
            forceDownload = !oldVer.equals(newestVer);
        }

        if (forceDownload) {
            download(newestUrl, targetDir, newestVersion);
        }

        return true;
    }

    private VersionDTO parseVersionDTO(String newestUrl) {
        if (Utils.isNullString(newestUrl)) {
            return null;
        }

        try {
            // E.g. ".../pkg-1-2-3.zip" gives "pkg-1-2-3", split into pkg, 1, 2, 3, so major 1,
            // minor 2, revision 3; the first part is ignored.
            String version = newestUrl.substring(newestUrl.lastIndexOf("/") + 1, newestUrl.lastIndexOf("."));
            String[] ss = Pattern.compile("-").split(version);
            VersionDTO newestVersion = new VersionDTO();
            // Fewer than four parts leave the fields at their defaults; an address without a dot
            // or with a non-numeric part gives null.
            if (ArrayUtils.isNotEmpty(ss) && ss.length > 3) {
                newestVersion.setMajor(Integer.parseInt(ss[1]));
                newestVersion.setMinor(Integer.parseInt(ss[2]));
                newestVersion.setRevision(Integer.parseInt(ss[3]));
            }
            return newestVersion;
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getTargetDir() {
        // The trailing slash lets callers append realm directly to form the package folder path.
        return FileManager.getWebFileDir(mContext).getAbsolutePath() + "/";
    }

}
