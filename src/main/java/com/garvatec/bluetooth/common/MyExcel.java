package com.garvatec.bluetooth.common;

/**
 * The USB meter's spreadsheet export: comm.MyExcel's sheet, fed the USB meter's samples, which
 * are recorded in millivolts and tenths of a milliamp (a tenth of the BLE meter's resolution).
 */
public class MyExcel extends com.garvatec.bluetooth.comm.MyExcel {

	public MyExcel(String path) {
		super(path);
	}

	@Override
	public void WriteData(int[] U, int[] I, String[] time, String[] date, int[] usb1, int[] usb2) throws Exception {
		super.WriteData(times10(U), times10(I), time, date, usb1, usb2);
	}

	private static int[] times10(int[] values) {
		int[] scaled = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			scaled[i] = values[i] * 10;
		}
		return scaled;
	}
}
