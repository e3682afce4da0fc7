/*
 * Exports recorded voltage, current and input-voltage samples to an Excel workbook using the
 * JExcelAPI (jxl) library. The caller constructs it with a file path, then calls open(), then
 * WriteData(), then close(), in that order. open() creates the workbook and a sheet named "RD",
 * and writes a title row and a header row. WriteData() then adds one row per sample, and close()
 * writes everything to disk. The book and sheet fields are the state these calls share.
 */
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

public class RDSeriesExcel {
	
	/**
	 * Both book and sheet stay null until open() assigns them, so close() and WriteData() depend
	 * on open() having run first.
	 */
	private WritableWorkbook book;
	private WritableSheet sheet;
	String Path;

	public RDSeriesExcel(String path) {
		Path = path;
	}

	//打开
	public void open() throws Exception {
		// Creating the workbook only prepares it in memory for the file at Path; no cell content
		// reaches the file until close() calls write().
		book = Workbook.createWorkbook(new File(Path));
		sheet = book.createSheet("RD", 0);
		writeHeadExcel();
	}

	//关闭
	public void close() throws Exception {
		// write() serializes every cell added so far and must come before close(), which releases
		// the workbook.
		book.write();
		book.close();
	}

	//写标题
	private void writeHeadExcel() throws Exception {
		// Widths are in characters; columns 0–4 hold the five data fields, while columns 5–9 are
		// widened to 15 although this class writes no cells there.
		sheet.setColumnView(0, 12);
		sheet.setColumnView(1, 12);  
		sheet.setColumnView(2, 12);  
		sheet.setColumnView(3, 12);  
		sheet.setColumnView(4, 12); 
		sheet.setColumnView(5, 15); 
		sheet.setColumnView(6, 15); 
		sheet.setColumnView(7, 15); 
		sheet.setColumnView(8, 15); 
		sheet.setColumnView(9, 15);
		// 合并标题行
		sheet.mergeCells(0, 0, 7, 0);
		// The title sits in cell (0,0), the anchor of the merged A1:H1 range, and row 1 carries
		// the column headers, which is why data rows start at row 2.
		Label item0 = new Label(0, 0, "Garvatec Technology", setBoldfont(10, true, Colour.BLACK, Colour.WHITE));
		Label item1 = new Label(0, 1, "Time", setBoldfont(10, true, Colour.BLACK, Colour.GRAY_25));
		Label item2 = new Label(1, 1, "Voltage(V)", setBoldfont(10, true, Colour.GREEN, Colour.GRAY_25));
		Label item3 = new Label(2, 1, "Current(A)", setBoldfont(10, true, Colour.BLUE, Colour.GRAY_25));
		Label item4 = new Label(3, 1, "U-Input(V)", setBoldfont(10, true, Colour.BLACK, Colour.GRAY_25));
		Label item5 = new Label(4, 1, "Date", setBoldfont(10, true, Colour.BLACK, Colour.GRAY_25));
		sheet.addCell(item0);
		sheet.addCell(item1);
		sheet.addCell(item2);
		sheet.addCell(item3);
		sheet.addCell(item4);
		sheet.addCell(item5);
	}
	
	/**
	 * Each call builds a fresh format with the given font size, weight and colour and the given
	 * background, centred, with medium borders on all sides and wrapping on, so no header cell
	 * shares a format object.
	 */
	private WritableCellFormat setBoldfont(int size, boolean bold, Colour fontColor, Colour backgroundColour)
			throws Exception {
		WritableFont wf;
		// Every caller in this class passes true, so the NO_BOLD branch is not reached here.
		if (bold) {
			wf = new WritableFont(WritableFont.createFont("宋体"), size, WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, fontColor);
		} else {
			wf = new WritableFont(WritableFont.createFont("宋体"), size, WritableFont.NO_BOLD, false,
					UnderlineStyle.NO_UNDERLINE, fontColor);
		}
		WritableCellFormat wcfFC = new WritableCellFormat(wf);
		wcfFC.setBackground(backgroundColour);
		wcfFC.setAlignment(jxl.format.Alignment.CENTRE); // 平行居中
		wcfFC.setBorder(jxl.format.Border.ALL, BorderLineStyle.MEDIUM); // 边框
		wcfFC.setWrap(true);
		return wcfFC;
	}
	
	/**
	 * The five arrays are parallel, meaning index i of each describes the same sample, and pointer
	 * is the exclusive upper bound of the indices written.
	 */
	public void WriteData(
			int[] buffer_Voltage,
			int[] buffer_Current,
			int[] buffer_Voltage_U,
			String[] buffer_time,
			String[] buffer_Date,
			int currentBiteFlag,
			boolean precisionSelectFlag,
			int pointer
			) 
	{
		// Row = i + 2, so index 0 lands on row 2 under the header row; a slot with no sample time
		// (RD never records index 0) writes no row. pointer must not exceed any array's length.
		for(int i=0;i<pointer;i++)
		{
			if (buffer_time[i] == null) continue;
			try 
			{
				// Raw ints are scaled by the currentBiteFlag/precisionSelectFlag pair. Voltage is
				// /100 when precisionSelectFlag is set, else /1000 (1234 becomes 12.34 or 1.234).
				// Current ranges from /100 to /10000, and U-Input is always /100.
				if(currentBiteFlag == 0)
				{
					// A currentBiteFlag of 0 selects the finer current scale (/1000 with
					// precision, /10000 without), so a raw 2500 becomes 2.5 A or 0.25 A.
					if(precisionSelectFlag)
					{
						// Time and date are written as text labels, while columns 1–3 are numeric
						// cells that a spreadsheet can calculate with.
						Label labelc10 = new Label(0, i+2, buffer_time[i] );
						jxl.write.Number labelc11 = new jxl.write.Number(1, i+2, buffer_Voltage[i] /100.0);
						jxl.write.Number labelc12 = new jxl.write.Number(2, i+2, buffer_Current[i] /1000.0);
						jxl.write.Number labelc13 = new jxl.write.Number(3, i+2, buffer_Voltage_U[i] /100.0);
						Label labelc14 = new Label(4, i+2, buffer_Date[i] );
						sheet.addCell(labelc10);
						sheet.addCell(labelc11);
						sheet.addCell(labelc12);
						sheet.addCell(labelc13);
						sheet.addCell(labelc14);
					}
					else
					{
						Label labelc10 = new Label(0, i+2, buffer_time[i] );
						jxl.write.Number labelc11 = new jxl.write.Number(1, i+2, buffer_Voltage[i] /1000.0);
						jxl.write.Number labelc12 = new jxl.write.Number(2, i+2, buffer_Current[i] /10000.0);
						jxl.write.Number labelc13 = new jxl.write.Number(3, i+2, buffer_Voltage_U[i] /100.0);
						Label labelc14 = new Label(4, i+2, buffer_Date[i] );
						sheet.addCell(labelc10);
						sheet.addCell(labelc11);
						sheet.addCell(labelc12);
						sheet.addCell(labelc13);
						sheet.addCell(labelc14);
					}
					
				}
				else
				{
					// Any nonzero currentBiteFlag scales current like voltage (/100 with
					// precision, /1000 without), so a raw 2500 becomes 25.0 A or 2.5 A.
					if(precisionSelectFlag)
					{
						Label labelc10 = new Label(0, i+2, buffer_time[i] );
						jxl.write.Number labelc11 = new jxl.write.Number(1, i+2, buffer_Voltage[i] /100.0);
						jxl.write.Number labelc12 = new jxl.write.Number(2, i+2, buffer_Current[i] /100.0);
						jxl.write.Number labelc13 = new jxl.write.Number(3, i+2, buffer_Voltage_U[i] /100.0);
						Label labelc14 = new Label(4, i+2, buffer_Date[i] );
						sheet.addCell(labelc10);
						sheet.addCell(labelc11);
						sheet.addCell(labelc12);
						sheet.addCell(labelc13);
						sheet.addCell(labelc14);
					}
					else
					{
						Label labelc10 = new Label(0, i+2, buffer_time[i] );
						jxl.write.Number labelc11 = new jxl.write.Number(1, i+2, buffer_Voltage[i] /1000.0);
						jxl.write.Number labelc12 = new jxl.write.Number(2, i+2, buffer_Current[i] /1000.0);
						jxl.write.Number labelc13 = new jxl.write.Number(3, i+2, buffer_Voltage_U[i] /100.0);
						Label labelc14 = new Label(4, i+2, buffer_Date[i] );
						sheet.addCell(labelc10);
						sheet.addCell(labelc11);
						sheet.addCell(labelc12);
						sheet.addCell(labelc13);
						sheet.addCell(labelc14);
					}
				}
			}
			catch (Exception e) {
				// An exception from building or adding a cell, such as a null sheet, stops the
				// whole loop and is not rethrown; rows already added stay in the sheet.
				break;
			}
		}
	}
}
