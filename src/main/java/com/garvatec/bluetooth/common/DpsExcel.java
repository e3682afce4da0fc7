package com.garvatec.bluetooth.common;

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
 * The DPS screen's recording as a spreadsheet: one row per sample under a title and a header row.
 */
public class DpsExcel {

	private WritableWorkbook book;
	private WritableSheet sheet;
	String Path;

	/**
	 * Only stores the path; open() must run before WriteData() and close().
	 */
	public DpsExcel(String path) {
		Path = path;
	}

	//打开
	public void open() throws Exception {
		book = Workbook.createWorkbook(new File(Path));
		sheet = book.createSheet("DPS", 0);
		writeHeadExcel();
	}

	//关闭
	public void close() throws Exception {
		book.write();
		book.close();
	}

	//写标题
	private void writeHeadExcel() throws Exception {
		for (int c = 0; c < 5; c++) {
			sheet.setColumnView(c, 12);
		}
		sheet.mergeCells(0, 0, 4, 0);
		sheet.addCell(new Label(0, 0, "Garvatec Technology", setBoldfont(Colour.BLACK, Colour.WHITE)));
		sheet.addCell(new Label(0, 1, "Time", setBoldfont(Colour.BLACK, Colour.GRAY_25)));
		sheet.addCell(new Label(1, 1, "Voltage(V)", setBoldfont(Colour.GREEN, Colour.GRAY_25)));
		sheet.addCell(new Label(2, 1, "Current(A)", setBoldfont(Colour.BLUE, Colour.GRAY_25)));
		sheet.addCell(new Label(3, 1, "U-Input(V)", setBoldfont(Colour.BLACK, Colour.GRAY_25)));
		sheet.addCell(new Label(4, 1, "Date", setBoldfont(Colour.BLACK, Colour.GRAY_25)));
	}

	private WritableCellFormat setBoldfont(Colour fontColor, Colour backgroundColour) throws Exception {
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
	 * Writes samples 0 .. count-1 from row 2 on. Voltages count hundredths of a volt; currents
	 * thousandths of an amp when currentBiteFlag is 0, hundredths when it is 1.
	 */
	public void WriteData(int[] u, int[] i, int[] uIn, String[] time, String[] date, int currentBiteFlag, int count)
			throws Exception {
		double iScale = currentBiteFlag == 1 ? 100.0 : 1000.0;
		for (int n = 0; n < count; n++) {
			sheet.addCell(new Label(0, n + 2, time[n]));
			sheet.addCell(new jxl.write.Number(1, n + 2, u[n] / 100.0));
			sheet.addCell(new jxl.write.Number(2, n + 2, i[n] / iScale));
			sheet.addCell(new jxl.write.Number(3, n + 2, uIn[n] / 100.0));
			sheet.addCell(new Label(4, n + 2, date[n]));
		}
	}
}
