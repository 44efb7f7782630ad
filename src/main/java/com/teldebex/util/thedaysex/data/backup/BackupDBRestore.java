package com.teldebex.util.thedaysex.data.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.teldebex.util.thedaysex.data.TDCoreDB;

import java.io.File;
import java.io.InputStream;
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
		
		// Restore starts at once, with no confirmation, and replaces all days.
		restore();
	}
	
	private void restore() {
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
			
			// Without mounted external storage it returns silently.
			if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;
			
			String backupDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			
			File backupDir = new File(backupDirPath + "/" + BackupDB.BACKUP_DIR);
			File tarFile = new File(backupDir, BackupDB.BACKUP_FILENAME);
			
			URL sourceURL = tarFile.toURL();
	
			BackupDBRestoreXMLHandler backupDbHandler = new BackupDBRestoreXMLHandler(db);
			xr.setContentHandler(backupDbHandler);
			
			db.beginTransaction();
			InputStream in = null;
			boolean restored = false;
			try {
				// emptied inside the transaction: a failed restore leaves the days as they were
				ndb.mDBDays.remakeDB();
				in = sourceURL.openStream();
				xr.parse(new InputSource(in));
				db.setTransactionSuccessful();
				restored = true;
			}
			catch (Exception e) {
				e.printStackTrace();
				BackupDB.showMsg(context, "Fail");
			}
			finally {
				db.endTransaction();
				// The stream is closed only after the transaction has ended, on success or
				// failure.
				if (in != null) in.close();
			}
			// the alarm table's remake closes the database, so it comes after a restore that worked
			if (restored) ndb.mAlarmDB.remakeDB();
			
		} catch (Exception e) {
			// Any failure while setting up the parser or finding the file ends here, with the days
			// untouched.
			BackupDB.showMsg(context, "Fail");
		}
	}
}
