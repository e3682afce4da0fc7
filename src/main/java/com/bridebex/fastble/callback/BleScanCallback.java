/*
 * Scan-only listener whose completion hands over a list of devices. onLeScan has an empty default,
 * so subclasses override it only when they need it.
 */
package com.bridebex.fastble.callback;

import com.bridebex.fastble.data.BleDevice;

import java.util.List;

/**
 * 点击搜索
 */

public abstract class BleScanCallback implements BleScanPresenterImp {

    public void onLeScan(BleDevice device) {
    }

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
