package com.garvatec.bluetooth.common;

/**
 * The DPS screen's recording as a spreadsheet, laid out as RDSeriesExcel lays out the RD's: one
 * row per sample under a title and a header row.
 */
public class DpsExcel extends RDSeriesExcel {

	/**
	 * Only stores the path; open() must run before WriteData() and close().
	 */
	public DpsExcel(String path) {
		super(path);
	}

	/**
	 * Writes samples 0 .. count-1 from row 2 on. Voltages count hundredths of a volt; currents
	 * thousandths of an amp when currentBiteFlag is 0, hundredths when it is 1.
	 */
	public void WriteData(int[] u, int[] i, int[] uIn, String[] time, String[] date, int currentBiteFlag, int count) {
		WriteData(u, i, uIn, time, date, currentBiteFlag, true, count);
	}
}
