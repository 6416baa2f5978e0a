/*
 * Uploads one local file to a content server as a multipart POST on a background task, compressing
 * images first when enabled, and reports the parsed UploadRestResponse or a failure to an
 * UploadRestCallback. call() wraps the path in a StorageBase, uploadStreamInner does the blocking
 * work and stores the result in the response field, and onPostExecute decides success by whether
 * that field is non-null. The server and token come either from the constructor or from
 * NetworkSdkPreferences, and an Apache HttpClient is created lazily and kept on the instance for
 * reuse.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.Logger;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.StorageBase;
import com.taltevo.android.volley.vendor.storage.StorageFactory;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.android.volley.vendor.tools.ProgressEntityWrapper;
import com.taltevo.android.volley.vendor.tools.VolleyUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import top.zibin.luban.Luban;

public class UploadRequest {

    private static final String TAG = UploadRequest.class.getSimpleName();

    private Context mContext;
    private String filePath;
    private UploadRestCallback restCallback;
    private UploadRestResponse response;
    private CloseableHttpClient httpClient;
    private HttpContext httpClientContext;
    private Gson gson;
    private int id;
    private String key;
    private OnProgressListener onProgressListener;

    /**
     * Images go through Luban compression by default; non-image files are always streamed as they
     * are.
     */
    private boolean needCompress = true;
    private Integer quality;

    /**
     * When both this and mUserToken are set they override the stored server and token; a server
     * alone is used only if the stored server is empty.
     */
    private String mContentServer;
    private String mUserToken;

    private static final long UPLOAD_LIMIT_SIZE = Integer.MAX_VALUE;
    private long limitSize = UPLOAD_LIMIT_SIZE;

    /**
     * Holds the last failure message recorded by uploadStreamInner.
     */
    private String errDesc;


    /**
     * Relies on the server and token stored in NetworkSdkPreferences at upload time.
     */
    public UploadRequest(Context context, String filePath, UploadRestCallback restCallback) {
        this.mContext = context;
        this.filePath = filePath;
        this.restCallback = restCallback;
        this.gson = GsonHelper.newGson();
    }

    /**
     * The server and token given here take effect as a pair in uploadStreamInner.
     */
    public UploadRequest(Context context, String contentServer, String userToken, String filePath, UploadRestCallback uploadRestCallback){
        this.mContext = context;
        this.filePath = filePath;
        this.restCallback = uploadRestCallback;
        this.mContentServer = contentServer;
        this.mUserToken = userToken;
        this.gson = GsonHelper.newGson();
    }

    /**
     * Returns without any callback for an empty path; otherwise the storage is resolved on the
     * calling thread and the upload runs in a WeakAsyncTask created with mContext.
     */
    public void call() {
        if (TextUtils.isEmpty(filePath)) {
            Logger.w(TAG, "filePath empty!");
            return;
        }
        Logger.d(TAG, "upload preparing... filePath = " + filePath);
        Logger.d(TAG, "needCompress = " + needCompress);
        final StorageBase storage = StorageFactory.FromFile(filePath);

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {

            @Override
            protected void onPreExecute(Object context) {
                super.onPreExecute(context);
            }

            @Override
            protected UploadRestResponse doInBackground(Object context, Object... params) {
                return uploadStreamInner(storage);
            }

            // Reads the response field set by uploadStreamInner; when it is null the failure
            // callback is given an empty message.
            @Override
            protected void onPostExecute(Object context, Object param) {
                if (restCallback != null) {
                    if (response != null)
                        restCallback.onUploadComplete(UploadRequest.this, response);
                    else
                        restCallback.onUploadFailed(UploadRequest.this, "");
                }

                super.onPostExecute(context, param);
            }
        });
    }

    /**
     * Returns null early when the storage is missing with a callback set, no content server is
     * known, or no stream could be opened with a callback set; otherwise it posts the stream and
     * parses the JSON body into response, which it also returns.
     */
    private UploadRestResponse uploadStreamInner(StorageBase storage) {
        if (storage == null) {
            if(restCallback != null) {
                errDesc = "storage is null!";
                return null;
            }
        }

        // Fails only when both the constructor server and the stored server are empty.
        if (TextUtils.isEmpty(mContentServer) && TextUtils.isEmpty(NetworkSdkPreferences.getContentServer(mContext))) {
            Logger.w(TAG, "contentServer null!");
            return null;
        }

        InputStream inputStream = null;
        try {
            // Images are compressed to a new file and that file is streamed; if compression yields
            // null the stream stays null and is handled below.
            if (ImageUtils.isFileImage(filePath) && needCompress) {
                // 使用压缩合集
                File file = Luban.with(mContext)
                        .load(new File(filePath))
                        .get(quality);
                if (file != null) {
                    inputStream = new FileInputStream(file);
                }

            } else {
                inputStream = storage.newInputStream();
            }
        } catch (Exception e) {
            // Any failure while compressing or opening is recorded in errDesc and leaves the
            // stream null.
            errDesc = e.getMessage();
        }

        if (inputStream == null) {
            if (restCallback != null)
                return null;
        }

        Logger.d(TAG, "upload start..");

        String contentServer = NetworkSdkPreferences.getContentServer(mContext);
        String token = NetworkSdkPreferences.getToken(mContext);
        // Constructor values win only as a pair; otherwise the stored server and token are used,
        // and a constructor server fills in an empty stored server while the stored token is kept.
        if(!TextUtils.isEmpty(mContentServer) && !TextUtils.isEmpty(mUserToken)){
            contentServer = mContentServer;
            token = mUserToken;
        }
        if (TextUtils.isEmpty(contentServer)) {
            contentServer = mContentServer;
        }

        if (contentServer.contains("://")) {
            // scheme already present
        } else {
            Uri uri = Uri.parse("http://" + contentServer);
            String protocol = "http://";
            if (uri.getPort() == 443) {
                protocol = "https://";
            }
            contentServer = protocol + contentServer;
        }
        // Endpoint is the server plus /upload/ plus the storage's upload type, with the token as a
        // query parameter; the log line below leaves the token out.
        String url = contentServer + "/upload/" + storage.getUploadType() + "?token=" + token;
        File uploadFile = new File(filePath);

        Logger.d(TAG, "url = " + contentServer + "/upload/" + storage.getUploadType());


        // Reuses the client held on the instance if one already exists.
        CloseableHttpClient httpClient = this.openHttpClient();

        try {
            HttpPost post = new HttpPost(url);
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create()
                    .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                    .setCharset(StandardCharsets.UTF_8);

            // Sent under the part name upload_file with the original file name, even when the
            // bytes come from the compressed copy.
            multipartEntityBuilder.addBinaryBody("upload_file", inputStream,
                    ContentType.APPLICATION_OCTET_STREAM, uploadFile.getName());

            HttpEntity entity = multipartEntityBuilder.build();

            ProgressEntityWrapper.ProgressListener progressListener = new ProgressEntityWrapper.ProgressListener() {
                @Override
                public void progress(float progress) {
                    if(onProgressListener != null){
                        onProgressListener.onProgress(progress);
                    }
                }
            };

            // inputStream.available() is the total the wrapper uses for progress; for a
            // FileInputStream it is the remaining byte count, and each fraction is forwarded to
            // onProgressListener when one is set.
            post.setEntity(new ProgressEntityWrapper(entity, progressListener,
                    inputStream.available()));

            // The user agent is passed through VolleyUtils.getValueEncoded before it becomes a
            // header value.
            post.setHeader("User-agent", VolleyUtils.getValueEncoded(VolleyTrigger.getUserAgent()));
            CloseableHttpResponse httpResponse= httpClient.execute(post);

            HttpEntity responseEntity = httpResponse.getEntity();
            String theJSON = EntityUtils.toString(responseEntity);
            Logger.i(TAG, "got file upload reponse is:" + theJSON + ", statusCode = " + httpResponse.getStatusLine().getStatusCode());

            // response is set only when the request and parse both succeed; an exception is logged
            // into errDesc and leaves response as it was.
            response = gson.fromJson(theJSON, UploadRestResponse.class);
            httpResponse.close();
        } catch (Exception e) {
             Logger.d(TAG, e.toString());
             errDesc = e.toString();
        } finally {
            // The input stream is closed on every path once the attempt ends.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Has this component been initalised?
     *
     * @return true if httpClient has been created otherwise false.
     */
    private boolean isHttpClientOpen() {
        if (this.httpClient != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Closes the HttpClient
     */
    private void closeHttpClient() {
        if (this.httpClient != null) {
            try {
                this.httpClient.close();
                this.httpClient = null;
                this.httpClientContext = null;
            } catch (IOException e) {
                Logger.w(TAG, "Unalbe to close" + e.toString());
            }
        }
    }

    /**
     * Opens the HttpClient
     *
     * @return the client object
     */
    private CloseableHttpClient openHttpClient() {
        // Check it's not already initalised
        if (this.isHttpClientOpen()) {
            return this.httpClient;
        }

        // Each new client gets its own pooling connection manager.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        this.httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();

        this.httpClientContext = HttpClientContext.create();

        // Throw exception if client still null (not created)
        if (this.httpClient == null) {
            throw new RuntimeException("Unable to create HttpClient object");
        } else {
            return this.httpClient;
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public void setLimitSize(long limitSize) {
        this.limitSize = limitSize;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void setRestCallback(UploadRestCallback restCallback) {
        this.restCallback = restCallback;
    }

    /**
     * Receives each fraction reported by ProgressEntityWrapper while the body is written.
     */
    public interface OnProgressListener {

        void onProgress(float fraction);
    }
}
