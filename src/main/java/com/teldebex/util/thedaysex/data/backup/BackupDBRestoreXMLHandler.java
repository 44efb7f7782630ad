/*
 * Turns the backup XML back into inserts on the database it is given; the caller owns that
 * database and wraps the work in a transaction. Each start tag clears the text buffer, and a row
 * tag opens new values. Each column end stores the buffered text under its tag name, and each row
 * end inserts the row, but only for the days table. Elements are matched by localName, so the
 * parser must be namespace aware.
 */
package com.teldebex.util.thedaysex.data.backup;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.teldebex.util.thedaysex.data.DBDays;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BackupDBRestoreXMLHandler extends DefaultHandler {
	private SQLiteDatabase writeDB;
	
	private ContentValues rowValues;
	
	private String currentTag;
	private String currentTable;
	
	StringBuffer buf = new StringBuffer();
	
	//constructor
	public BackupDBRestoreXMLHandler(SQLiteDatabase db) {
		super();
		
		writeDB = db;
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentTag = localName;
		
		buf.setLength(0);
		
		if(localName.equals("tables")) {
			
		}
		else if(localName.equals("table")) {
			currentTable = attributes.getValue("name");
		}
		else if(localName.equals("row")) {
			rowValues = new ContentValues();
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equals("tables")) {

		}
		else if(localName.equals("row")) {
			if(DBDays.TABLE_NAME.equals(currentTable)) {
				writeDB.insert(DBDays.TABLE_NAME, null, rowValues);
			}
		}
		else if(!localName.equals("table")) {
			rowValues.put(currentTag, buf.toString());
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text may arrive in several chunks, so it is appended rather than assigned.
		buf.append(ch, start, length);
	}
}
