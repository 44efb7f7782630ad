/*
 * Static helpers used across the app. They show toasts and yes/cancel dialogs, convert dp and sp
 * to pixels, and build date numbers and day or month names. They also locate and read backup
 * files, open a URL, hash a string with MD5 and pick random numbers. The methods share no state
 * apart from constant name tables and backup path parts. GetBackupFile and ReadFileToBytes are
 * used by the backup and restore code.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZText;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class ZFWFunc 
{
	////////////////////////////////////// STATIC
	
	/**
	 * 안드로이드버전의 토스트 메세지를 띄워준다.<br />
	 * 
	 * @param context
	 * @param msg_id
	*/
	public static void ShowMessage(Context context, int msg_id)
	{
		ShowMessage(context, context.getString(msg_id));
	}
	/**
	 * 안드로이드버전의 토스트 메세지를 띄워준다.<br />
	 * 
	 * @param context
	 * @param msg
	*/
	public static void ShowMessage(Context context, String msg)
	{
		// A null message returns without showing anything.
		if(msg == null)
		{
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	public static int convertDpToPixel(float dp) 
	{
        return convertTypedValueToPixel(TypedValue.COMPLEX_UNIT_DIP, dp);
    }
  
    public static int convertSpToPixel(float sp) 
    {
        return convertTypedValueToPixel(TypedValue.COMPLEX_UNIT_SP, sp);
    }
	
    private static int convertTypedValueToPixel(int unit, float value) 
    {

        try 
        {
            // Uses the system display metrics, not the app's resources, and truncates toward zero;
            // any exception yields 0.
            return (int) TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
        } 
        catch (final Exception e) 
        {
            return 0;
        }
    }
    
    /**
     * 년(4자리) + 월(대수) + 일(대수) 를 나타내는 정수(long)을 반환한다.<br />
     * 
     * @return
    */
    public static long YMD()
    {
    	Calendar cal = Calendar.getInstance();
    	// Packs the date as yyyymmdd in a long. Calendar months start at 0, hence the +1: month
    	// index 2 on day 5 of year Y gives Y*10000 + 305.
    	return cal.get(Calendar.YEAR) * 10000L
		+ (cal.get(Calendar.MONTH) + 1) * 100
		+ cal.get(Calendar.DAY_OF_MONTH);
    }
    
    public static void ShowDialog(Context context, 
    		String title, 
    		String msg, 
    		final ZActionHandler acceptHandler,
    		final ZActionHandler cancelHandler)
    {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);

        // The title is set only when ZText.isNotEmpty accepts it, while any non-null message is
        // set even if empty.
        if(ZText.isNotEmpty(title))
        {
        	ad.setTitle(title);
        }

        if(msg != null)
        {
        	ad.setMessage(msg);
        }
        
        // Each button exists only when its handler is given, so passing two nulls yields a dialog
        // without buttons.
        if(acceptHandler != null)
        {
            ad.setPositiveButton(context.getString(R.string.btn_tag_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) 
                {
                	// The dialog is closed before the handler runs, so the handler can open
                	// another dialog.
                	dialog.dismiss();
                	acceptHandler.act();
                }
            });
        }
        if(cancelHandler != null)
        {
        	ad.setNegativeButton(context.getResources().getString(R.string.btn_tag_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) 
                {
                	dialog.cancel();
                	cancelHandler.act();
                }
            });
        }
        ad.show();
    }
    
    ////////////////////////////////////
    private static final String[] MONTH_NAMES = {
    	"January",
    	"February",
    	"March",
    	"April",
    	"May",
    	"June",
    	"July",
    	"August",
    	"September",
    	"October",
    	"November",
    	"December"
    };
    private static final String[] DAY_NAMES = {
    	"Sunday",
    	"Monday",
    	"Tuesday",
    	"Wednesday",
    	"Thursday",
    	"Friday",
    	"Saturday",
    };
    private static final String[] DAY_SHORT_NAMES = {
    	"SUN",
    	"MON",
    	"TUE",
    	"WED",
    	"THU",
    	"FRI",
    	"SAT",
    };
    public static String GET_MONTH_NAME(int i)
    {
    	// The modulo wraps the index, so 12 maps to January again; index 0 is January.
    	return MONTH_NAMES[i % MONTH_NAMES.length];
    }
    public static String GET_DAY_NAME(int i)
    {
    	// No wrapping here: the index must be 0 to 6, with 0 meaning Sunday.
    	return DAY_NAMES[i];
    }
    public static String GET_DAY_SHORT_NAME(int i)
    {
    	return DAY_SHORT_NAMES[i];
    }
    
    ////////////////////////////////////
    private static final String BACKUP_DIR = "THE_DAYS_BACKUP";
    private static final String BACKUP_FILE_NAME = "the_days_backup";
    public static final String BACKUP_FILE_EXTENSION = "tds";
    
    /**
     * 백업 파일을 반환한다.<br />
     * 
     * @param context
     * @return
    */
    public static File GetBackupFile(Context context)
    {
    	// The folder lives under the app's external files directory and is created on first use.
    	File dir = new File(context.getExternalFilesDir(null), BACKUP_DIR);
    	if(dir.exists() == false)
    	{
    		dir.mkdirs();
    	}
        Calendar cal = Calendar.getInstance();
        
        // Date and time are plain numbers without zero padding: 09:05:07 becomes 90507, so the
        // name becomes the_days_backup_<yyyymmdd>_90507.tds.
        String timestamp = 
        (  
				cal.get(Calendar.YEAR) * 10000
				+ (cal.get(Calendar.MONTH) + 1) * 100
				+ cal.get(Calendar.DAY_OF_MONTH) 
        )
        + "_"
        + (
				cal.get(Calendar.HOUR_OF_DAY) * 10000
				+ cal.get(Calendar.MINUTE) * 100
				+ cal.get(Calendar.SECOND) 
        );
    	return new File(dir, BACKUP_FILE_NAME + "_" + timestamp + "." + BACKUP_FILE_EXTENSION);
    }
    
    /**
     * 파일을 바이트 배열로 읽는다.<br />
     * 
     * @param file
     * @return
     * @throws IOException
    */
    public static byte[] ReadFileToBytes(File file) throws IOException
    {
    	// The whole file is read into one array whose size comes from the file length cast to int.
    	int size = (int)file.length();
        byte[] bytes = new byte[size];
        byte[] tmpBuff = new byte[size];
         
        FileInputStream inputStream = new FileInputStream(file);
        try 
        {
        	int read = inputStream.read(bytes, 0, size);
            if (read < size) 
            {
                int remain = size - read;
                // Short reads are topped up through tmpBuff and copied to offset size - remain
                // until every byte has arrived.
                while (remain > 0) 
                {
                    read = inputStream.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size
                            - remain, read);
                    remain -= read;
                }
            }
        } 
        catch (IOException e) 
        {
            // The exception is rethrown after the finally block closes the stream.
            throw e;
        } 
        finally 
        {
            inputStream.close();
        }
        return bytes;
    }
    
    public static void OpenBrowser(Activity activity, String url)
    {
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setData(Uri.parse(url));
    	activity.startActivity(intent);
    }
    
    public static String MD5(String targetStr)
    {
    	String returnVal = null;
    	
    	try
    	{
    	    MessageDigest md5 = MessageDigest.getInstance("MD5");
    	    // The string is converted with the platform default charset, so the hash depends on it
    	    // for non-ASCII text.
    	    md5.update(targetStr.getBytes());
    	 
    	    byte[] messageDigest = md5.digest();
    	 
    	    StringBuffer hexString = new StringBuffer();
    	    for (int i = 0; i < messageDigest.length; ++i) 
    	    {
    	        // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
    	        // keeping zero padding: byte 0x0A becomes "10a", then "0a".
    	        hexString.append(Integer.toString((messageDigest[i] & 0xFF) + 0x100, 16).substring(1));
    	    }
    	    returnVal = hexString.toString();
    	} 
    	catch (NoSuchAlgorithmException e) 
    	{
    	    e.printStackTrace();
    	}
    	
    	// Returns null only if the MD5 algorithm is unavailable; otherwise a 32-character
    	// lowercase hex string.
    	return returnVal;
    }

    public static int MAKE_RANDOM_INT(int floor, int roof)
    {
    	// Both bounds are inclusive. When roof is not above floor, floor is returned directly.
    	int range = roof - floor + 1;
    	if(range <= 1)
    	{
    		return floor;
    	}
    	// A random value up to two billion is reduced modulo the range and shifted: for floor 0
    	// and roof 1 the range is 2, giving 0 or 1.
    	return (int)(Math.random() * 2E09) % range + floor;
    }
    public static boolean MAKE_RANDOM_BOOLEAN()
    {
    	// Draws from 0 to 1 inclusive, so true and false each come from one of the two values.
    	return MAKE_RANDOM_INT(0, 1) > 0;
    }
}
