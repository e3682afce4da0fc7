/*
 * Scan events shared by both scan listeners: whether scanning started, and each device found while
 * scanning.
 */
package com.bridebex.fastble.callback;

import com.bridebex.fastble.data.BleDevice;

/**
 * 所有的搜索
 */

public interface BleScanPresenterImp {

    void onScanStarted(boolean success);        //开始搜索

    void onScanning(BleDevice result);         //搜索到的设备
}
