/*
 * Builds the alarm screen's content: a vertical, centred column with one TDAlarmActivityView per
 * due day, followed by a Close button. The rows are 80% of the display width and share one BText
 * and one ColorTheme. Behind the children it draws a cached ring-binder page bitmap, which is
 * rebuilt only when the pane's size changes. Pressing Close stops the alarm and finishes the
 * owning activity.
 */
package com.teldebex.util.thedaysex.alarm.receiver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.libs.draw.DMDraw;
import com.teldebex.util.thedaysex.libs.pathfont.BText;
import com.teldebex.util.thedaysex.ui.TheDaysButton;
import com.teldebex.util.thedaysex.v2.data.TDCoreDBv2;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.widget.pref.ColorTheme;

import java.util.ArrayList;

public class TDAlarmActivityPane extends LinearLayout implements TheDaysButton.OnTheDaysButtonListener{

	private final static int PADDING = ZFWFunc.convertDpToPixel(15f);

	private final static int PADDING_TOP = ZFWFunc.convertDpToPixel(35f);

	private Bitmap mBmp = null;
	private BText mBText;
	private TheDaysButton mBtn;
	private TDAlarmActivity mActivity;
	
	public TDAlarmActivityPane(TDCoreDBv2 db, TDAlarmActivity activity, ArrayList<DayInfo> willShowInfo)
	{
		super(activity);
		
		mActivity = activity;
		
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setPadding(PADDING, PADDING_TOP, PADDING, PADDING);
		
		WindowManager wm = (WindowManager) mActivity.getSystemService(Activity.WINDOW_SERVICE);  
		Display dis = wm.getDefaultDisplay();

		// Row width is 80% of the display width, e.g. 864 px on a 1080 px display.
		int width = (int) (dis.getWidth() * 0.8f);

		mBText = BText.makeBText();

		ColorTheme ctheme = new ColorTheme();

		for (int i = 0; i < willShowInfo.size(); i++)
		{
			TDAlarmActivityView view = new TDAlarmActivityView(mActivity, db.mLunarPool, mBText, ctheme, willShowInfo.get(i), width);

			addView(view);
		}

		// The Close button is the display width divided by 4.5, e.g. 240 px on a 1080 px display,
		// and 40 dp tall.
		int btnWidth = (int) (dis.getWidth() / 4.5f);
		int btnHeight = ZFWFunc.convertDpToPixel(40f);

		mBtn = new TheDaysButton(mActivity, this, mBText, "Close",
				btnWidth, btnHeight, 0xFFC0A77A, 0xFFEEEEEE);
		
		addView(mBtn);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		int width = getWidth();
		int height = getHeight();
		// The bitmap is rebuilt only after a size change, and never for a zero size, which
		// createBitmap rejects.
		if (mBmp == null || mBmp.getWidth() != width || mBmp.getHeight() != height)
		{
			if (width > 0 && height > 0)
				makeBGImage(width, height);
		}
		
		if (mBmp != null)
			canvas.drawBitmap(mBmp, 0, 0, null);
		
		// Drawing the background before super.dispatchDraw keeps the children on top of it.
		super.dispatchDraw(canvas);
	}
	
	private void makeBGImage(int width, int height)
	{
		mBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(mBmp);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		ColorTheme colorTheme = new ColorTheme();

		// The page is inset by 60% of PADDING on the sides and bottom, and by twice that at the
		// top.
		float lineWidth = PADDING * 0.6f;
		int bgColor = 0xFF8B7050;
		
		DMDraw.drawRingBinderPageSimple(canvas, paint, 
				new RectF(lineWidth, lineWidth*2, width-lineWidth, height-lineWidth), 
				colorTheme, bgColor, width / 40f);
	}

	@Override
	public void click(TheDaysButton sender) {
		// Stops sound and vibration before finishing, and finishing in turn makes TDAlarmActivity
		// call the alarm service again.
		mActivity.alarmStop();
		mActivity.finish();
	}

	@Override
	public void down(TheDaysButton sender) {
	}
	
}
