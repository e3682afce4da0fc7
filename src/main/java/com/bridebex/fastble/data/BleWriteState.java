package com.bridebex.fastble.data;

/**
 * 写数据的状态
 */

public class BleWriteState {

    /**
     * 单次发送
     */
    public static final int DATA_WRITE_SINGLE = 1;
}
