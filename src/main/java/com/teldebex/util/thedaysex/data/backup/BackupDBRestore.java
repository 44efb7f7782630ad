package com.teldebex.util.thedaysex.data.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.teldebex.util.thedaysex.data.TDCoreDB;

import java.io.File;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class BackupDBRestore {
	public Context context;
	
	private TDCoreDB ndb;
	
	public BackupDBRestore(Context con) {
		context = con;
		
		ndb = new TDCoreDB(context, false);
		
		restore();
	}
	
	private void restore() {
		ndb.mDBDays.remakeDB();
		ndb.mAlarmDB.remakeDB();
		
		SQLiteDatabase db = ndb.getWritableDatabase();
		
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true); // the handler reads localName
			// the backup file lives on shared storage, so external entities are not resolved
			try {
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {}
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			
			if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;
			
			String backupDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			
			File backupDir = new File(backupDirPath + "/" + BackupDB.BACKUP_DIR);
			File tarFile = new File(backupDir, BackupDB.BACKUP_FILENAME);
			
			URL sourceURL = tarFile.toURL();
	
			BackupDBRestoreXMLHandler backupDbHandler = new BackupDBRestoreXMLHandler(db);
			xr.setContentHandler(backupDbHandler);
			
			db.beginTransaction();
			try {
				xr.parse(new InputSource(sourceURL.openStream()));
				db.setTransactionSuccessful();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				db.endTransaction();
			}
			
		} catch (Exception e) {}
	}
}
