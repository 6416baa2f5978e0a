/*
 * Collects a problem description from the user, writes build details and the manifest's push
 * configuration into the app log file, and uploads that file with the description as a multipart
 * POST. The upload URL carries the stored token as a query parameter and is built in
 * onViewCreated, before the button can be tapped. The button first runs writeDebugInfo and then
 * uploadLog, so the upload includes the lines just logged. The upload runs on a new thread with an
 * HttpClient that is created on demand and closed once each request finishes, and the server's
 * reply is not shown to the user.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.Controller;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.RestResponseBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

public class ProblemLogUploadFragment extends BaseFragment {

    /**
     * Serves as both the input length cap given to ValidatorUtil and the maximum shown in the
     * counter text.
     */
    private int mTextCountLimit = 200;
    private TextView mTvTextLimit;
    EditText mEditText;
    Handler mHandler;
    String mUrl;
    private CloseableHttpClient httpClient;
    private HttpContext httpClientContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_problem_log_upload, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created on the main thread, so it is bound to that thread's looper.
        mHandler = new Handler();
        initViews();
        initListeners();

        mUrl = StaticUtils.getUrl("evh/logUpload/uploadAppLog?token=" + NetworkSdkPreferences.getToken(getContext()));
    }

    private void initViews() {
        setTitle(R.string.problem_diagnosis_log_upload);

        mEditText = (EditText) findViewById(R.id.editTextTextMultiLine);
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(getContext(), mEditText, mTextCountLimit, "");
        mTvTextLimit = (TextView) findViewById(R.id.tv_text_limit);
        updateTextLimitHint(0);
    }

    private void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Counts Java chars, so after typing 12 characters the hint is formatted with
                    // "12" and "200".
                    updateTextLimitHint(s.toString().length());
                }
            }
        });

        findViewById(R.id.button).setOnClickListener(v -> {
            writeDebugInfo();
            uploadLog();
        });
    }

    private void updateTextLimitHint(int currentLength) {
        mTvTextLimit.setText(getString(R.string.formater_text_limit, String.valueOf(currentLength), String.valueOf(mTextCountLimit)));
    }

    private void writeDebugInfo() {
        // Logged under ProblemDiagnosisFragment's simple name, so these lines share that tag in
        // the log file.
        ELog.logToFile(ProblemDiagnosisFragment.class.getSimpleName(),
                getString(R.string.developer_option_version_info,
                        String.valueOf(StaticUtils.getTrackPid()),
                        StaticUtils.getVersion(),
                        String.valueOf(StaticUtils.getVersionCode()),
                        StaticUtils.getGitRevision(),
                        StaticUtils.getPackageName(),
                        TaltevoApp.getBaseConfig().getNamespace(),
                        TaltevoApp.getBaseConfig().getRealm(),
                        TaltevoApp.getBaseConfig().getBuildType(),
                        StaticUtils.getPayServerBase()));

        // appKey and appSecret start as null while the rest start empty, so if the package lookup
        // fails the first two are written as "null" and the others as blanks.
        String appKey = null;
        String appSecret = null;
        String pushAppId = "";
        String pushAppKey = "";
        String pushAppSecret = "";
        String weChatAppId = "";
        String huaWeiAppId = "";
        String meiZuAppId = "";
        String meiZuAppKey = "";

        try {
            ApplicationInfo appInfo = TaltevoApp.getContext().getPackageManager().getApplicationInfo(TaltevoApp.getContext().getPackageName(), PackageManager.GET_META_DATA);
            weChatAppId = appInfo.metaData.getString("APP_ID_WECHAT");
            appKey = appInfo.metaData.getString("oppo_appKey");
            appSecret = appInfo.metaData.getString("oppo_appSecret");
            // Bundle.getInt returns 0 for a missing key, so an absent numeric ID is logged as "0"
            // and a missing string key is logged as "null".
            huaWeiAppId = String.valueOf(appInfo.metaData.getInt("com.huawei.hms.client.appid"));
            meiZuAppKey = appInfo.metaData.getString("meizu_appKey");
            meiZuAppId = String.valueOf(appInfo.metaData.getInt("meizu_appId"));

            pushAppId = appInfo.metaData.getString("PUSH_APPID");
            pushAppKey = appInfo.metaData.getString("PUSH_APPKEY");
            pushAppSecret = appInfo.metaData.getString("PUSH_APPSECRET");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ELog.logToFile(ProblemDiagnosisFragment.class.getSimpleName(), "weChat AppId:" + weChatAppId + "\n");

        String miInfo = "[MIPUSH]appId: " + TaltevoApp.getContext().getResources().getString(R.string.mipush_appid) +
                " appKey: " + TaltevoApp.getContext().getResources().getString(R.string.mipush_appkey);
        String huaweiInfo = "[HuaWei]appId: " + huaWeiAppId;
        String oppoInfo = "[Oppo]appKey: " + appKey + " appSecret: " + appSecret;
        String meizuInfo = "[Miezu]appId: " + meiZuAppId + " appKey: " + meiZuAppKey;
        String geTuiInfo = "[GeTui]appId: " + pushAppId + " appKey: " + pushAppKey + " appSecret: " + pushAppSecret;
        String formatDebugInfo = "Push Config：\n"
                + miInfo + "\n"
                + huaweiInfo + "\n"
                + oppoInfo + "\n"
                + meizuInfo + "\n"
                + geTuiInfo;
        ELog.logToFile(ProblemDiagnosisFragment.class.getSimpleName(), formatDebugInfo);

    }

    private void uploadLog() {
        File appFile = new File(Controller.OUT_PATH_LOG);
        FileInputStream fis = null;
        try {
            // The file is opened on the calling thread so that a missing log ends the upload
            // before any thread or client is created.
            fis = new FileInputStream(appFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (fis == null) {
            return;
        }

        // The worker owns this stream from here on and closes it in its finally block, whether or
        // not the request succeeds.
        final FileInputStream finalFis = fis;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CloseableHttpClient client = openHttpClient();
                try {
                    HttpPost post = new HttpPost(mUrl);
                    // The log is sent as an octet-stream part named "file" under its own file
                    // name, next to a text part holding the description read when the thread runs.
                    HttpEntity entity = MultipartEntityBuilder.create()
                            .addBinaryBody("file", finalFis, ContentType.create("application/octet-stream"), appFile.getName())
                            .addTextBody("requestText", mEditText.getText().toString())
                            .build();
                    post.setEntity(entity);
                    CloseableHttpResponse response = client.execute(post);
                    // The response is closed without reading its body, so the outcome only shows
                    // in the stack traces printed by the catch block.
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        finalFis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closing after each request means the next tap builds a new client through
                    // openHttpClient.
                    closeHttpClient();
                }
            }
        }).start();

    }

    /**
     * Returns the shared HttpClient, creating it with a pooled connection manager on first use.
     */
    final CloseableHttpClient openHttpClient() {
        // Returns the existing instance while the field is non-null, and builds a new one
        // otherwise.
        if (isHttpClientOpen()) {
            return httpClient;
        }

        this.httpClient = HttpClients.custom().setConnectionManager(
                new PoolingHttpClientConnectionManager()
        ).build();
        // A fresh context is created together with each new client, and closeHttpClient clears
        // both.
        this.httpClientContext = HttpClientContext.create();

        if (httpClient != null) {
            return httpClient;
        } else {
            throw new RuntimeException("Unable to create HttpClient object");
        }
    }

    private boolean isHttpClientOpen() {
        return (httpClient != null);
    }

    private void closeHttpClient() {
        if (httpClient != null) {
            try {
                httpClient.close();
                // The fields are cleared only when close succeeds; after an IOException they stay
                // set, and openHttpClient hands back that same instance.
                httpClient = null;
                httpClientContext = null;
            } catch (final IOException ignore) {
            }
        }
    }

    /**
     * Reply model that adds a response list of UploadResponse items to the fields of
     * RestResponseBase.
     */
    class UploadRestResponse extends RestResponseBase {
        public List<UploadResponse> response;

        private UploadRestResponse() {
        }
    }

    /**
     * Declares no fields, so an entry carries nothing beyond its presence in the list.
     */
    private class UploadResponse {
    }
}
