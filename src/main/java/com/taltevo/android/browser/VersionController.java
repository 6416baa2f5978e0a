package com.taltevo.android.browser;

import android.content.Context;
import android.preference.PreferenceManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 此类，保证同一时间只有一个地方对服务器上的版本数据进行操作
 */
public class VersionController {
    private static final String TAG = VersionController.class.getSimpleName();
    /**
     * State codes carried in FileInfo.state and in manifest JSON; compareInfo and handleInfo
     * branch on them.
     */
    private static final int FILE_STATE_ADD = 1;
    private static final int FILE_STATE_DEL = 2;
    private static final int FILE_STATE_MODIFY = 3;
    private static final int FILE_STATE_RETAIN = 4;

    /**
     * Single instance created by get; it holds the Context passed on the first call.
     */
    private static VersionController sController;
    private Context context;
    private String cacheDir;
    private ThreadPool threadPool;
    private ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * Version whose folder getCurrentPath points at; it is loaded from preferences and changed
     * only by notifyNewVersion.
     */
    private float currentVersion;
    private boolean checking;// 是否正在检查版本
    /**
     * notifyChanged reports doing > 0 to listeners, so this counts update workers between their
     * start and their finish.
     */
    private int doing;// 正在处理中的更新数量

    public interface Listener {
        void onChanged(boolean isDoing);
    }

    /**
     * Reads the stored version with default 1.1, so a fresh install resolves to folder version1.1.
     * It then makes sure the cache directory exists and fills cacheDir, which every path method
     * below depends on.
     */
    private VersionController(Context context) {
        this.context = context;
        threadPool = TaltevoApp.getThreadPool();
        currentVersion = PreferenceManager.getDefaultSharedPreferences(context).getFloat("WebVersion", 1.1F);
        checkCahceDir();
    }

    /**
     * Lazily builds the single instance under the class lock; later calls ignore their context
     * argument.
     */
    public static synchronized VersionController get(Context context) {
        if (null == sController) {
            sController = new VersionController(context);
        }
        return sController;
    }

    /**
     * Ensures <external cache>/webversion is a directory: a plain file of that name is deleted and
     * replaced. Runs at construction and again at the start of each check job.
     */
    private void checkCahceDir() {
        File webVersionCache = new File(context.getExternalCacheDir(), "webversion");
        if (!webVersionCache.exists()) {
            webVersionCache.mkdirs();
        } else if (!webVersionCache.isDirectory()) {
            webVersionCache.delete();
            webVersionCache.mkdirs();
        }
        cacheDir = webVersionCache.getAbsolutePath();
        ELog.d(TAG, "VersionController " + cacheDir);
    }

    /**
     * Deletes every entry in the cache folder except the one named after the current version, then
     * every version manifest in the files directory except the current one, then the history kept
     * by PathManager. Example: with currentVersion 2.0F only version2.0 survives in both places.
     * Returns this for chaining.
     */
    public VersionController clearHistoryVersion() {
        // If the cache folder cannot be listed, the method returns before touching the files
        // directory or PathManager.
        if (null == new File(cacheDir).listFiles()) {
            return this;
        }
        String currentV = "version" + currentVersion;
        File[] cacheFiles = new File(cacheDir).listFiles();
        if (null != cacheFiles) {
            for (File file : cacheFiles) {
                if (!file.getName().equals(currentV)) {
                    Utiles.clearFile(file);
                }
            }
        }

        File filesDir = context.getFilesDir();
        File[] files = filesDir.listFiles();
        if (null != files) {
            for (File file : files) {
                // Only plain files whose name starts with version are candidates, so other files
                // in the app files directory stay.
                if (file.isFile() && file.getName().startsWith("version") && !file.getName().equals(currentV)) {
                    file.delete();
                }
            }
        }

        PathManager.clearWebHistoryVersion(context);

        return this;
    }

    public String getCurrentPath() {
        if (MyWebView.IS_DEBUG) {
            return "file://" + cacheDir + "/version1/release";
        }
        return "file://" + cacheDir + "/version" + currentVersion + "/release";
    }

    public boolean isLocally() {
        return getCurrentPath().startsWith("file://");
    }

    public float getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Adds under the list lock and skips a listener already present by equals.
     */
    public void addListener(Listener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Calls each listener on the calling thread while holding the list lock, passing whether any
     * update is running.
     */
    private void notifyChanged() {
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onChanged(doing > 0);
            }
        }
    }

    /**
     * 有新的版本文件夹拷贝到files中了，这里更新version文件
     * 
     * @param nativeInfo
     */
    public void notifyNewVersion(NativeInfo nativeInfo) {
        // Writes the manifest JSON to files/version<v>. Only if writeOut returns non-null is it
        // copied to cache config/version<v>, with currentVersion switched and saved to
        // preferences. A JSONException from toJson leaves the version unchanged.
        try {
            File versionFile = new File(context.getFilesDir(), "version" + nativeInfo.version);
            if (null != Utiles.writeOut(versionFile, nativeInfo.toJson().toString())) {
                File versionCacheFile = new File(cacheDir, "config/" + "version" + nativeInfo.version);
                Utiles.copyFile(versionFile, versionCacheFile);
                currentVersion = nativeInfo.version;
                PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("WebVersion", currentVersion)
                        .apply();

                ELog.i(TAG, "notifyNewVersion currentVersion is " + currentVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped in debug builds and while a check is in flight. checking is cleared only in
     * futureListener, so a second call before the job finishes does nothing.
     */
    public void checkVersion() {
        if (MyWebView.IS_DEBUG) {
            return;
        }
        if (checking) {
            return;
        }
        checking = true;
        threadPool.submit(job, futureListener);
    }

    /**
     * Background job submitted by checkVersion. It re-checks the cache directory, reads the stored
     * version with default 0 (not the 1.1 the constructor uses) and puts it into a JSON object.
     * Exceptions are swallowed and it returns null.
     */
    private ThreadPool.Job<Void> job = new ThreadPool.Job<Void>() {

        @Override
        public Void run(ThreadPool.JobContext jobContext) {
            checkCahceDir();
            float clientV = PreferenceManager.getDefaultSharedPreferences(context).getFloat("WebVersion", 0F);
            try {
                JSONObject versionObject = new JSONObject();
                versionObject.put("version", clientV);
            } catch (Exception e) {
            }
            return null;
        }

    };

    /**
     * Runs when the job finishes: clears checking so checkVersion can submit again, then tells
     * listeners the current doing state.
     */
    private FutureListener<Void> futureListener = new FutureListener<Void>() {

        @Override
        public void onFutureDone(Future<Void> future) {
            checking = false;
            notifyChanged();
        }
    };

    /**
     * Applies one remote manifest. It builds the new manifest from the base version's local one,
     * fills the new version folder by copying or downloading, and commits the version only if
     * every file succeeded.
     */
    private class MyThread extends Thread {
        private RemoteInfo remoteInfo;

        public MyThread(RemoteInfo remoteInfo) {
            this.remoteInfo = remoteInfo;
        }

        public void run() {
            doing++;
            notifyChanged();
            boolean result = true;

            NativeInfo localInfo;
            // Starts from an empty local manifest when the server reports no history or the base
            // version is older than the oldest it keeps. Otherwise it loads the manifest of
            // diffVersion, so diffVersion 3 reads files/version3.0.
            if (remoteInfo.nohistory || remoteInfo.diffVersion < remoteInfo.minVersion) {
                localInfo = new NativeInfo();
            } else {
                localInfo = loadNativeVersionInfo(remoteInfo.diffVersion);
            }

            // 将整个文件差异信息汇总保存到newNativeInfo中
            NativeInfo newNativeInfo = new NativeInfo();
            newNativeInfo.version = remoteInfo.version;
            // compareInfo removes matched entries from the remote maps, so remoteInfo's template
            // and release are altered after these calls.
            compareInfo(newNativeInfo.template, localInfo.template, remoteInfo.template);
            compareInfo(newNativeInfo.release, localInfo.release, remoteInfo.release);

            // 根据我们的different文件信息，对比本地文件进行文件拷贝
            result = handleInfo(localInfo.version, newNativeInfo.version, newNativeInfo.template) && result;
            // 根据我们的different文件信息，对比本地文件进行文件拷贝
            result = handleInfo(localInfo.version, newNativeInfo.version, newNativeInfo.release) && result;

            // Both handleInfo calls above run before being combined with result, so release files
            // are attempted even if template failed. The counter drops before the commit, so the
            // closing notifyChanged reports no active update when this was the only one.
            doing--;

            // On success the web config for the new version is updated and the manifest is
            // written, which also moves currentVersion. On failure the old version stays current,
            // and listeners are still notified.
            if (result) {
                PathManager.updateWebConfig(context, remoteInfo.version, remoteInfo.namespaceConfig);
                notifyNewVersion(newNativeInfo);
            }
            notifyChanged();
        }

        /**
         * Merges by path into result. A local path absent remotely is kept as RETAIN; one present
         * remotely is taken from the remote side as ADD unless marked DEL, in which case it is
         * dropped. Remote paths not seen locally are all taken as ADD whatever their state.
         * Example: local {a, b} and remote {b:DEL, c} give {a:RETAIN, c:ADD}.
         */
        private void compareInfo(HashMap<String, FileInfo> result, HashMap<String, FileInfo> localInfo,
                HashMap<String, FileInfo> remoteInfo) {
            for (Map.Entry<String, FileInfo> entry : localInfo.entrySet()) {
                FileInfo remote = remoteInfo.remove(entry.getKey());
                if (null == remote) {
                    FileInfo local = entry.getValue();
                    local.state = FILE_STATE_RETAIN;
                    result.put(local.path, local);
                } else if (FILE_STATE_DEL != remote.state) {
                    remote.state = FILE_STATE_ADD;
                    result.put(remote.path, remote);
                }
            }
            for (FileInfo fileInfo : remoteInfo.values()) {
                fileInfo.state = FILE_STATE_ADD;
                result.put(fileInfo.path, fileInfo);
            }
        }

        /**
         * 根据文件信息，拷贝文件
         */
        private boolean handleInfo(float oldVersion, float newVersion, HashMap<String, FileInfo> infos) {
            // Old and new version folders; with an empty local manifest (version -1) the old
            // folder is version-1.0.
            File oldVf = new File(cacheDir + '/' + "version" + oldVersion);
            File newVf = new File(cacheDir + '/' + "version" + newVersion);

            boolean result = true;
            for (FileInfo fileInfo : infos.values()) {
                // Only RETAIN entries may be copied from the old folder, and only when the old
                // file's MD5 equals the manifest's. result is set false first, so a mismatch or
                // IOException falls through to download.
                if (fileInfo.state == FILE_STATE_RETAIN) {
                    File localF = new File(oldVf, fileInfo.subDir + '/' + fileInfo.path);
                    File remoteF = new File(newVf, fileInfo.subDir + '/' + fileInfo.path);
                    try {
                        result = false;
                        if (fileInfo.md5.equals(Utiles.fileMD5(localF.getAbsolutePath()))) {// 要先确认MD5一致性
                            result = Utiles.copyFile(localF, remoteF);
                            if (result) {
                                // The copy's timestamp is recorded so verifyFiles later treats the
                                // file as current.
                                fileInfo.lastModified = remoteF.lastModified();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = false;
                }

                // Any file that could not be copied is downloaded into the new folder. The first
                // failed download stops the loop and returns false, leaving later entries
                // unprocessed; an empty map returns true.
                if (!result) {
                    result = downloadFile(newVf, fileInfo);
                    if (!result) {
                        return false;
                    }
                }
            }
            return result;
        }
    }

    /**
     * 遍历该版本的所有文件，实时更新我们的版本存储 template 和 release 文件夹的所有文件进行文件验证
     */
    private void verifyAllFile() {
        // Checks every file in the current version's manifest, and |= keeps both folders checked
        // regardless of the first result. When anything was refetched, the manifest is rewritten
        // so the new timestamps persist.
        NativeInfo nativeInfo = loadNativeVersionInfo(currentVersion);
        File versionFolder = new File(cacheDir + '/' + "version" + nativeInfo.version);
        boolean result = false;
        result |= verifyFiles(versionFolder, nativeInfo.release);
        result |= verifyFiles(versionFolder, nativeInfo.template);

        if (result) {
            notifyNewVersion(nativeInfo);
        }
    }

    // 遍历本地文件夹，以文件是否存在与修改时间为比较依据更新本地文件信息，不匹配进行下载
    private boolean verifyFiles(File versionFolder, HashMap<String, FileInfo> fileInfos) {
        // Returns true when any file was missing or had a different lastModified, whether or not
        // its download then succeeded. downloadFile updates fileInfo.lastModified only on a
        // successful write.
        boolean result = false;
        for (FileInfo fileInfo : fileInfos.values()) {
            File file = new File(versionFolder, fileInfo.subDir + '/' + fileInfo.path);
            if (!file.exists() || fileInfo.lastModified != file.lastModified()) {
                result = true;
                downloadFile(versionFolder, fileInfo);
            }
        }
        return result;
    }

    private NativeInfo loadNativeVersionInfo(float version) {
        // 读取version文件，读取不到则返回空的版本信息
        File versionF = new File(context.getFilesDir(), "version" + version);
        String json = Utiles.readFile(versionF);
        if (null == json) {
            return new NativeInfo();
        }
        return new NativeInfo(json);
    }

    /**
     * 文件下载
     * 
     * @param fileInfo
     */
    private boolean downloadFile(File versionFolder, FileInfo fileInfo) {
        // Fetches mainDir/subDir/path with a fresh DefaultHttpClient and writes the body to the
        // same subDir/path under versionFolder. Returns true only for HTTP 200 with a successful
        // write; other statuses and any exception return false.
        boolean result = false;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            String htmlurl = fileInfo.mainDir + '/' + fileInfo.subDir + '/' + fileInfo.path;
            HttpGet get = new HttpGet(htmlurl);
            HttpResponse response = httpClient.execute(get);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                InputStream inputStream = response.getEntity().getContent();
                File localFile = new File(versionFolder, fileInfo.subDir + '/' + fileInfo.path);
                ELog.d(TAG, "downloadFile " + htmlurl + "****" + localFile.getAbsolutePath());
                boolean written = Utiles.writeToFile(localFile, inputStream);// 可以判断，为了写入的稳定性
                if (written) {
                    fileInfo.lastModified = localFile.lastModified();
                }
                ELog.i(TAG, "downloadFile " + htmlurl + " *** " + (written ? "成功" : "失败"));
                inputStream.close();
                result = written;
            } else {
                ELog.i(TAG, "downloadFile " + htmlurl + " *** " + "失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parsed server manifest. Missing scalar fields default to 0, false or empty, and file entries
     * inherit mainDir plus a template or release subDir.
     */
    private class RemoteInfo {
        int diffVersion;// 旧版本号
        float version;// 新版本号
        int minVersion;// 服务器上保存的最远版本号
        boolean nohistory;// 是否没有历史版本
        String mainDir;// 主目录
        HashMap<String, FileInfo> template;// template文件信息
        HashMap<String, FileInfo> release;// release文件信息
        JSONArray namespaceConfig;// config 的json数组

        public RemoteInfo(JSONObject jsonObject) throws JSONException {
            diffVersion = jsonObject.getInt("diffVersion", 0);
            version = (float)jsonObject.getDouble("version", 0.0);
            minVersion = jsonObject.getInt("minVersion", 0);
            nohistory = jsonObject.getBoolean("nohistory", false);
            mainDir = jsonObject.getString("mainDir", "");
            template = getFileInfos(mainDir, "template", jsonObject.getJSONArraySecurity("template"));
            release = getFileInfos(mainDir, "release", jsonObject.getJSONArraySecurity("release"));
            namespaceConfig = jsonObject.getJSONArraySecurity("namespaceConfig");
        }

        /**
         * Keys by path, so a later entry with the same path replaces an earlier one.
         */
        private HashMap<String, FileInfo> getFileInfos(String mainDir, String subDir, JSONArray array)
                throws JSONException {
            HashMap<String, FileInfo> infos = new HashMap<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                FileInfo fileInfo = new FileInfo(mainDir, subDir, jsonObject);
                infos.put(fileInfo.path, fileInfo);
            }
            return infos;
        }

    }

    /**
     * Local manifest stored as files/version<v>; version -1 marks an empty or unparsable manifest.
     */
    private class NativeInfo {
        float version;// 新版本号
        HashMap<String, FileInfo> template;// template文件信息
        HashMap<String, FileInfo> release;// release文件信息

        public NativeInfo() {
            version = -1F;
            template = new HashMap<>();
            release = new HashMap<>();
        }

        /**
         * FileInfo.toJson includes mainDir and subDir, so a manifest written here can be read back
         * by NativeInfo(String) without the remote context.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", version);
            JSONArray template = new JSONArray();
            for (FileInfo fileInfo : this.template.values()) {
                template.put(fileInfo.toJson());
            }
            JSONArray release = new JSONArray();
            for (FileInfo fileInfo : this.release.values()) {
                release.put(fileInfo.toJson());
            }
            jsonObject.put("template", template);
            jsonObject.put("release", release);
            return jsonObject;
        }

        public NativeInfo(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getDouble is called without a default, so a manifest lacking version fails into
                // the catch below, which resets all three fields.
                version = (float) jsonObject.getDouble("version");
                template = getFileInfos(jsonObject.getJSONArraySecurity("template"));
                release = getFileInfos(jsonObject.getJSONArraySecurity("release"));
            } catch (JSONException e) {
                e.printStackTrace();
                version = -1F;
                template = new HashMap<>();
                release = new HashMap<>();
            }
        }

        private HashMap<String, FileInfo> getFileInfos(JSONArray array) throws JSONException {
            HashMap<String, FileInfo> infos = new HashMap<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                FileInfo fileInfo = new FileInfo(jsonObject);
                infos.put(fileInfo.path, fileInfo);
            }
            return infos;
        }
    }

    /**
     * One file entry. path is its key in every map, and subDir/path is its location both under a
     * version folder and under mainDir on the server.
     */
    private class FileInfo {
        String mainDir;// 主目录
        String subDir;
        int state;// 新增功能：1，删除功能：2，替换功能：3，保持原文件：4
        String md5;
        String path;
        long lastModified;

        public FileInfo(JSONObject obj) throws JSONException {
            this(obj.getString("mainDir", ""), obj.getString("subDir", ""), obj);
        }

        public FileInfo(String mainDir, String subDir, JSONObject obj) throws JSONException {
            this.mainDir = mainDir;
            this.subDir = subDir;
            // Missing fields default to state RETAIN, empty md5 and path, and lastModified 0.
            state = obj.getInt("state", FILE_STATE_RETAIN);
            md5 = obj.getString("md5", "");
            path = obj.getString("path", "");
            lastModified = obj.getLong("lastModified", 0L);
        }

        public JSONObject toJson() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("state", state);
            jsonObject.put("md5", md5);
            jsonObject.put("path", path);
            jsonObject.put("mainDir", mainDir);
            jsonObject.put("subDir", subDir);
            jsonObject.put("lastModified", lastModified);
            return jsonObject;
        }

        @Override
        public String toString() {
            return '[' + subDir + '/' + path + ", " + lastModified + ']';
        }

    }
}
