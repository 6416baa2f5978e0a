/*
 * Callbacks through which GattModel asks its owner to start or stop scanning and reports the
 * outcome of a send.
 */
package com.dalrevia.jiarbleaar.icontroller;

public interface IGattController {
    /**
     * 当需要GATT层开始开启扫描时
     */
    void gattStartScan();
	
	/**
     * 当需要GATT层停止启扫描时
     */
    void gattStopScan();

    /**
     * 当数据发送开始时
     */
    void onStart();


    /**
     * 当数据发送成功时
     */
    void onSuccess();

    /**
     * 当数据发送失败时
     */
    void onFile(String message);
}
