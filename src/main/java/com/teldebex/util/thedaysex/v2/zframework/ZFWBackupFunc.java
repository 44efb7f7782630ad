/*
 * Saves all day records to a compressed, timestamped file in external app storage, and loads such
 * a file back into the database. Backup dumps the day rows, converts them to JSON, compresses the
 * text with StringZipper and writes the bytes. Restore reverses those steps and hands the rows to
 * restoreDayDatas.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.content.Context;

import com.teldebex.util.thedaysex.v2.app.func.StringZipper;
import com.teldebex.util.thedaysex.v2.data.TDDataStorage;
import com.teldebex.util.thedaysex.v2.data.olddb.DayRowData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZFWBackupFunc 
{
	///////////////////////////// STATIC
	/**
	 * 기록된 데이터를 외부 저장공간에 백업한다.<br />
	*/
	public static File Backup(Context context, TDDataStorage storage)
	{
		boolean backup = false;
		File file = null;
        
        // Every stored day row is read into memory at once before conversion.
        ArrayList<DayRowData> days = storage.mTDDatabase.mDBDays.dump();
        JSONObject json = null;
        try 
        {
        	json = DayRowData.Datas2JSON(days);
        } 
        catch (JSONException e) {
			e.printStackTrace();
		}
        // A JSON conversion failure skips writing entirely, so Backup returns null.
        if(json != null)
        {
        	try 
        	{
				byte[] zipBuffer = StringZipper.zipStringToBytes(json.toString());
				
	            // Each call produces a new file name down to the second, so earlier backups are
	            // kept rather than overwritten.
	            file = ZFWFunc.GetBackupFile(context);
	            
				if(file.exists() == false)
				{
					file.createNewFile();
				}
				if(file != null)
				{
					OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
					try {
						output.write(zipBuffer);
						output.flush();
					} finally {
						output.close();
					}
		            
		            backup = true;
				}
			}
        	catch (IOException e) 
        	{
				e.printStackTrace();
			}
        }
        // The file is returned only if every byte was written and the stream closed; any JSON or
        // IO failure yields null.
        if(backup)
        {
        	return file;
        }
        else
        {
        	return null;
        }
	}
	
	/**
	 * 백업 파일로부터 데이터베이스를 복구한다.<br />
	 *  
*/
	public static boolean Restore(TDDataStorage dataStorage, File backupfile)
	{
		boolean restored = false;
		
		// A null or missing file returns false without touching the database.
		if(backupfile != null && backupfile.exists())
		{
			 try
			 {
				byte[] input = ZFWFunc.ReadFileToBytes(backupfile);
				String backupJSONString = StringZipper.unzipStringFromBytes(input);

				try 
				{
					JSONObject json = new JSONObject(backupJSONString);
					ArrayList<DayRowData> restoredDays = DayRowData.JSon2Datas(json);
					
					// Restore reports success only if reading, decompressing, parsing and this
					// call all complete without an exception.
					dataStorage.mTDDatabase.mDBDays.restoreDayDatas(restoredDays, true);
					
					restored = true;
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		if(restored)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
