/*
 * Lets a page pick files through FileUploadDialogActivity and returns the chosen files' details.
 * pickFiles turns the page's arguments into a BusinessUploadInfo, registers the JsContext under a
 * new id and launches the activity with that id. onActivityResult uses the request code to find
 * and expire the context, then answers with a files array or cancels.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.scan.upload.BusinessUploadInfo;
import com.taltevo.android.scan.upload.FileUploadDialogActivity;
import com.taltevo.android.scan.upload.UploadSupportType;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FileApi extends ApiWrapper {
    private static final String TAG = FileApi.class.getSimpleName();
    private static final String OPTION_PICK_FILES = "pick_files";


    public FileApi(FeatureProxy featureProxy) {
        super(featureProxy);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void pickFiles(final JsContext jsContext) {
        try {
            ELog.d(TAG, "pickFiles, jsContext = " + jsContext.toString());
            JSONObject argsObj = jsContext.getArg();
            // Defaults are at most 9 files and 10 * 1024 * 1024 = 10485760 bytes per file, used
            // when count or limitSize is absent or argsObj is null.
            int count = 9;
            Integer limitSize = null;
            List<UploadFileInfo> infoList = null;
            if (argsObj != null) {
                if (argsObj.has("count")) {
                    count = argsObj.getInt("count");
                }

                if (argsObj.has("limitSize")) {
                    limitSize = argsObj.getInt("limitSize");
                }

                // Optional list of UploadFileInfo entries passed as a JSON string; when it is
                // absent the activity gets an empty list rather than null.
                if (argsObj.has("json")) {
                    //从json串里得到需要传递的参数组，json包含了url，uri名称，文件名。
                    String jsonString = argsObj.getString("json");
                    Type listType = new TypeToken<List<UploadFileInfo>>() {
                    }.getType();

                    infoList = (List<UploadFileInfo>) GsonHelper.fromJson(jsonString, listType);
                }

            }
            BusinessUploadInfo businessUploadInfo = new BusinessUploadInfo();
            businessUploadInfo.setLimitCount(count);

            businessUploadInfo.setLimitPerSize(limitSize == null ? 10 * 1024 * 1024 : limitSize);

            businessUploadInfo.setUploadType(UploadSupportType.ALL_TYPE.getType());

            businessUploadInfo.setInfos(infoList == null ? new ArrayList<UploadFileInfo>() : infoList);
            Intent intent = new Intent(getContext(), FileUploadDialogActivity.class);
            // The whole configuration travels as one JSON string extra named "jsonString", and the
            // result comes back under the same key.
            intent.putExtra("jsonString", GsonHelper.toJson(businessUploadInfo));
            int jsContextId = contextIdGenerator();
            newJsContext(jsContextId, jsContext, OPTION_PICK_FILES);
            startActivityForResult(jsContextId, intent);
        } catch (JSONException e) {
            e.printStackTrace();
            jsContext.cancel();
        }

    }


    /**
     * Relies on requestCode matching the id pickFiles registered. The entry is expired before the
     * null check, so each code is consumed once and a repeat finds nothing. Anything but RESULT_OK
     * with data, or an entry not tagged pick_files, cancels the page's call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JsContext jsContext = getJsContext(requestCode);
        String option = getOption(requestCode);
        expiredJsContext(requestCode);
        if (jsContext == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (option.equals(OPTION_PICK_FILES)) {
                String jsonString = data.getStringExtra("jsonString");
                Gson gson = GsonHelper.newGson();
                ArrayList<UploadFileInfo> fileInfos = gson.fromJson(jsonString, new TypeToken<ArrayList<UploadFileInfo>>() {
                }.getType());

                jsContext.success(result4PickFiles(fileInfos));
            } else {
                jsContext.cancel();
            }
        } else {
            jsContext.cancel();
        }
    }

    /**
     * Maps each file to {uri, url, fileName, size}; a null or empty list yields {"files":[]}, so
     * the page always receives the files key.
     */
    private JSONObject result4PickFiles(ArrayList<UploadFileInfo> list) {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        if (CollectionUtils.isNotEmpty(list)) {
            for (UploadFileInfo info : list) {
                JSONObject obj = new JSONObject();
                obj.put("uri", info.getUri());
                obj.put("url", info.getUrl());
                obj.put("fileName", info.getFileName());
                obj.put("size", info.getSize());
                array.put(obj);
            }
        }
        jsonObject.put("files", array);
        return jsonObject;
    }


}
