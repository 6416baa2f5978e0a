// Stand-in for Tencent X5 / TBS (com.tencent.smtt.sdk): X5 core download/install progress (never reported: nothing is downloaded).
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int errorCode);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}
