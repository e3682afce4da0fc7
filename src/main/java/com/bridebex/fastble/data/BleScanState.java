/*
 * Two scan states, each carrying an int code that getCode returns: -1 for idle and 1 for scanning.
 */
package com.bridebex.fastble.data;

/**
 * 两种搜索的状态 一种是空闲态一种是搜索中
 *
 */

public enum BleScanState {

    STATE_IDLE(-1),   //空闲态
    STATE_SCANNING(1);                //搜索中

    private int code;

    BleScanState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
