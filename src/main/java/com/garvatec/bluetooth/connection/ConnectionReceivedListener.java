/*
 * Callback contract for receiving incoming Bluetooth data; implementers get each message as a
 * String through onReceivedListener.
 */
package com.garvatec.bluetooth.connection;

/******************************************************************************************
 * 函数名称：ConnectionReceivedListener
 * 函数功能：蓝牙数据接收监听函数
 ******************************************************************************************/
public interface ConnectionReceivedListener
{
	void onReceivedListener(String message);
}
