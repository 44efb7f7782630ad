/*
 * Exports the days table to an XML file on external storage after the user confirms in a dialog.
 * The constructor shows the dialog at once, and only the YES button runs backup. That step makes
 * the folder if needed, builds the whole document in memory and writes it over any earlier file.
 * Progress and errors are reported as long toasts.
 */
package com.teldebex.util.thedaysex.data.backup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.data.DBDays;
import com.teldebex.util.thedaysex.data.TDCoreDB;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BackupDB {
	public static final String BACKUP_DIR = "THE_DAYS_BACKUP";
	public static final String BACKUP_FILENAME = "backup.xml";

	private Context context;
	
	private TDCoreDB ndb;
	
	public BackupDB(Context con) {
		context = con;
		
		ndb = new TDCoreDB(context, false);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Alert");
		builder.setMessage(R.string.alert_db_backup);
		builder.setCancelable(true);
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				backup();
			}
			
		});
		builder.setNegativeButton("NO", null);
		builder.show();
	}
	
	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	private void backup() {
		// Without mounted external storage the backup returns silently, with no message.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;
		
		String backupDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		
		File backupDir = new File(backupDirPath + "/" + BACKUP_DIR);
		if(!backupDir.exists()) {
			if(!backupDir.mkdir()) {
				showMsg(context, "Fail");
				return;
			}
		}
		
		// The XML is built before the Doing message, so that toast appears only after the database
		// has been read.
		String xmlData = makeXMLData();
		
		showMsg(context, "Doing...");
		
		File tarFile = new File(backupDir, BACKUP_FILENAME);
		
		try {
			// FileOutputStream truncates an existing backup.xml, so only the latest backup is
			// kept.
			FileOutputStream out = new FileOutputStream(tarFile);
			try {
				out.write(xmlData.getBytes());
			} finally {
				out.close();
			}
			
			showMsg(context, "Success");
		} catch (FileNotFoundException e) {
			showMsg(context, "Error 1");
		} catch (IOException e) {
			showMsg(context, "Error 2");
		}
	}
	
	private String makeXMLData() {
		StringBuffer xmlData = new StringBuffer();
		
		//xml version
		xmlData.append("<?xml version=" + "\"1.0\"" + " encoding=" + "\"utf-8\"" + "?>");
		
		//tables start tag
		xmlData.append("<tables>\n");
		
		//table
		xmlData.append(makeTableXMLData(DBDays.TABLE_NAME));
		
		//tables end tag
		xmlData.append("</tables>");
		
		return xmlData.toString();
	}
	
	/**
	 * Each row becomes a row element with one child per column. The child is named after the
	 * column and holds its text in CDATA, and a NULL value becomes the text null.
	 */
	private String makeTableXMLData(String tableName) {
		StringBuffer tableData = new StringBuffer();
		
		//table start tag
		tableData.append("<table name=\'" + tableName + "\'>\n");
		
		SQLiteDatabase db = ndb.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + tableName, null);
		if(c != null) {
			String columnName;
			
			int columnCount = c.getColumnCount();
			if(c.moveToFirst()) {
				do {
					//row start tag
					tableData.append("<row>\n");
					
					for(int i = 0; i < columnCount; i++) {
						columnName = c.getColumnName(i);
						// Splitting on ]]> keeps the data from closing the section early. For
						// example, a]]>b is written as <![CDATA[a]]]]><![CDATA[>b]]>, which a
						// parser reads back as a]]>b.
						tableData.append("<" + columnName + "><![CDATA[" + String.valueOf(c.getString(i)).replace("]]>", "]]]]><![CDATA[>") + "]]></" + columnName + ">\n");
					}
					
					//row end tag
					tableData.append("</row>\n");
				} while(c.moveToNext());
			}
			c.close();
		}
		
		//table end tag
		tableData.append("</table>");
		
		return tableData.toString();
	}
}
