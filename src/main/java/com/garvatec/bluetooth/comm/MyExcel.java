/*
 * Writes a spreadsheet with one sheet named TC66C. open() creates the workbook at the stored path
 * and writes a merged title row and a six-column header row. WriteData() adds sample rows below
 * them, and close() writes the workbook out and releases it. book and sheet are set only by open,
 * so WriteData and close need it to have run first.
 */
package com.garvatec.bluetooth.comm;

import java.io.File;

import jxl.Workbook;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * The BLE meter's spreadsheet export: open(), WriteData(), then close() writes the file.
 */
public class MyExcel {

	private WritableWorkbook book;
	private WritableSheet sheet;
	String Path;

	public MyExcel(String path) {
		Path = path;
	}

	public void open() throws Exception {
		book = Workbook.createWorkbook(new File(Path));
		sheet = book.createSheet("TC66C", 0);
		writeHeadExcel();
	}

	public void close() throws Exception {
		book.write();
		book.close();
	}

	private void writeHeadExcel() throws Exception {
		for (int column = 0; column < 6; column++) {
			sheet.setColumnView(column, 12);
		}
		// The title spans columns 0 to 5 of row 0, matching the six header columns of row 1.
		sheet.mergeCells(0, 0, 5, 0);
		sheet.addCell(new Label(0, 0, "Garvatec Technology", setBoldfont(Colour.BLACK, Colour.WHITE)));
		sheet.addCell(new Label(0, 1, "Time", setBoldfont(Colour.BLACK, Colour.GRAY_25)));
		sheet.addCell(new Label(1, 1, "Voltage(V)", setBoldfont(Colour.GREEN, Colour.GRAY_25)));
		sheet.addCell(new Label(2, 1, "Current(A)", setBoldfont(Colour.BLUE, Colour.GRAY_25)));
		sheet.addCell(new Label(3, 1, "USB1(V)", setBoldfont(Colour.BLACK, Colour.GRAY_25)));
		sheet.addCell(new Label(4, 1, "USB2(V)", setBoldfont(Colour.BLACK, Colour.GRAY_25)));
		sheet.addCell(new Label(5, 1, "Date", setBoldfont(Colour.BLACK, Colour.GRAY_25)));
	}

	private WritableCellFormat setBoldfont(Colour fontColor, Colour backgroundColour) throws Exception {
		// Each header cell gets a fresh format built here: bold 10-point text in the given colour,
		// centred and wrapped, on the given background with medium borders.
		WritableFont wf = new WritableFont(WritableFont.createFont("宋体"), 10, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, fontColor);
		WritableCellFormat wcfFC = new WritableCellFormat(wf);
		wcfFC.setBackground(backgroundColour);
		wcfFC.setAlignment(jxl.format.Alignment.CENTRE);
		wcfFC.setBorder(jxl.format.Border.ALL, BorderLineStyle.MEDIUM);
		wcfFC.setWrap(true);
		return wcfFC;
	}

	/**
	 * One row per recorded sample, from row 2 on: the slots whose time is set. Voltage is in
	 * 1/10000 V, current in 1/100000 A and the USB voltages in 1/100 V.
	 */
	public void WriteData(int[] U, int[] I, String[] time, String[] date, int[] usb1, int[] usb2) throws Exception {
		// Stops at the first null time, so samples must fill the arrays from index 0 with no gaps,
		// and every other array must be at least that long. For example, a raw voltage of 51234 is
		// written as 5.1234 and a current of 123456 as 1.23456.
		for (int i = 0; i < time.length && time[i] != null; i++) {
			sheet.addCell(new Label(0, i + 2, time[i]));
			sheet.addCell(new jxl.write.Number(1, i + 2, U[i] / 10000.0));
			sheet.addCell(new jxl.write.Number(2, i + 2, I[i] / 100000.0));
			sheet.addCell(new jxl.write.Number(3, i + 2, usb1[i] / 100.0));
			sheet.addCell(new jxl.write.Number(4, i + 2, usb2[i] / 100.0));
			sheet.addCell(new Label(5, i + 2, date[i]));
		}
	}
}
