/*
 * Writes a bitmap as a PNG into the app's private files directory and returns its absolute path,
 * or null when the write fails.
 */
package com.teldebex.util.thedaysex.libs;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveWidgetImageTool {
	public static String SAVE_IMAGE(Context context, Bitmap image, String fileIdDescription){
		String savedAbsoluePath = null;
		
		// 이전 파일 삭제. 
		String[] files = context.getFilesDir().list();
		for(int i = 0, j = files.length ; i < j ; i ++){
			String file = files[i];
			if(file.startsWith(fileIdDescription)){
				File f = context.getFileStreamPath(file);
				if(f.exists()){
					f.delete();
				}
			}
		}
		
		
		// Appending the current time in milliseconds gives each save a fresh file name.
		String fileName = fileIdDescription + System.currentTimeMillis();
		boolean compressResult = false;
		FileOutputStream out = null;
		try{
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			compressResult = image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}catch(Exception err){
			err.printStackTrace();
		}finally{
			if(out != null){
			try {
				out.close();
			} catch (IOException err) {
				err.printStackTrace();
			}
			}
		}
		
		// Null is returned when compress reports failure or when an exception was caught while
		// writing.
		if(compressResult){
			savedAbsoluePath = context.getFileStreamPath(fileName).getAbsolutePath();
		}
		return savedAbsoluePath;
	}
}
