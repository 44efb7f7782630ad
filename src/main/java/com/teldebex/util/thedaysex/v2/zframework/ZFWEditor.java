/*
 * Manages a single-line EditText placed on the activity's full-screen input overlay. The edit box
 * is positioned by padding the overlay rather than by moving the box itself. show fills in the
 * text, places the box, hides the ad pane and forces the soft keyboard up. hide reverses those
 * steps and forgets the action handler. The editor action and optional taps on the overlay are
 * routed to the ZFWEditorActionHandler passed to show.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZFWEditor implements View.OnTouchListener
{
	//////////////////////////////////////////// STATIC
	public static final int COLOR_ORANGE = 0xFFE9A742;
	
	//////////////////////////////////////////// CONSTANT
	public interface ZFWEditorActionHandler
	{
		/**
		 * Runs when the user submits the text. Returning true lets the editor's default action
		 * handling continue; returning false marks the action as consumed.
		 */
		boolean action();
	}

	//////////////////////////////////////////// CONSTRUCTOR
	/**
	 * ZFWActivity 내부에서만 호출되어야한다.<br />
	 * 
	 * @param activity
	 * @param pane
	*/
	protected ZFWEditor(ZFWActivity activity, LinearLayout pane)
	{
		mZFWActivity = activity;
		mPane = pane;
		
		mEditor = new EditText(mPane.getContext());
		mPane.addView(mEditor);
		
		mEditor.setSingleLine();
		mEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				return editorAction();
			}
		});
		
		// The editor starts hidden, so the overlay does not cover the drawing pane until show is
		// called.
		hide();
	}
	
	//////////////////////////////////////////// VARIABLE
	private ZFWActivity mZFWActivity;
	private LinearLayout mPane;
	private EditText mEditor;
	private ZFWEditorActionHandler mActionHandler = null;
	/**
	 * Kept so the previous background bitmap can be released when the color changes.
	 */
	private Bitmap mBGBmp = null;
	
	//////////////////////////////////////////// METHOD
	public void setBGColor(int color)
	{
		// A 1x1 bitmap filled with the color is stretched by the drawable to fill the whole edit
		// box.
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(color); 

		Drawable d = new BitmapDrawable(bitmap);
		mEditor.setBackgroundDrawable(d);
		// The old bitmap is recycled only after the new drawable has replaced it, so the view
		// never draws a recycled bitmap.
		if(mBGBmp != null)
		{
			mBGBmp.recycle();
		}
		
		mBGBmp = bitmap;
	}
	
	public void setHint(String hint)
	{
		mEditor.setHint(hint);
	}
	
	public void setTextColor(int color)
	{
		mEditor.setTextColor(color);
	}
	public void setSingleLineAlign()
	{
		mEditor.setGravity(Gravity.CENTER_VERTICAL);
	}
	public void setMultiLineAlign()
	{
		mEditor.setGravity(Gravity.TOP);
		
	}
	public void setHintTextColor(int color)
	{
		mEditor.setHintTextColor(color);
	}
	/**
	 * 폰트 사이즈를 설정한다.<br />
	 * 
	 * @param size : pixel 을 넣으면 된다.
	*/
	public void setTextSize(float size)
	{
		mEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	
	public void setBold(boolean bold)
	{
		if(bold)
		{
			mEditor.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
		}
		else
		{
			mEditor.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
		}
	}
	
	public void setTouchOutSideAutoApplyAction(boolean auto)
	{
		if(auto)
		{
			// The overlay fills the screen outside the edit box, so a tap anywhere else submits
			// and closes the editor.
			mPane.setOnTouchListener(this);
		}
		else
		{
			mPane.setOnTouchListener(null);
		}
	}
	
	private boolean editorAction()
	{
		if(mActionHandler != null)
		{
			// The result is inverted because a true result from onEditorAction would consume the
			// action.
			return !mActionHandler.action();
		}
		return false;
	}
	
	public String getText()
	{
		// Leading and trailing whitespace is removed, so a blank entry comes back as an empty
		// string.
		return mEditor.getText().toString().trim();
	}
	
	public int getHeight()
	{
		return mEditor.getHeight();
	}
	
	/**
	 * editor 를 보여준다.<br />
	 * height 가 0 이면 editor 의 측정된 높이를 사용한다.<br />
	 * 
	 * @param initCaption
	 * @param actionHandler
	*/
	public void show(String initCaption, 
			boolean selectAll, 
			int pos_x, 
			int pos_y, 
			int width, 
			int height, 
			ZFWEditorActionHandler actionHandler)
	{
		
		
		// The ad pane sits above the input overlay, so it is hidden while editing.
		mZFWActivity.setADPaneVisible(false);
		
		mActionHandler = actionHandler;
		// A null caption keeps whatever text the field already holds.
		if(initCaption != null)
		{
			mEditor.setText(initCaption);
		}
		
		if(height == 0)
		{
			height = mEditor.getMeasuredHeight();
		}
		// Padding leaves exactly a width-by-height hole at the given position. On a 720 by 1280
		// pane, x 40, y 100, width 640 and height 80 give padding 40, 100, 40, 1100.
		mPane.setPadding(pos_x, pos_y, 
				mZFWActivity.getPaneWidth() - width - pos_x, 
				mZFWActivity.getPaneHeight() - height - pos_y);
		mEditor.setHeight(height);
		
		mPane.setVisibility(LinearLayout.VISIBLE);

		// Selecting all makes typing replace the text; otherwise the cursor goes to the end.
		if(selectAll)
		{
			mEditor.setSelection(0, mEditor.length());
		}
		else
		{	
			mEditor.setSelection(mEditor.length());
		}

		mEditor.requestFocus();

		InputMethodManager ime = (InputMethodManager)mPane.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both forced requests are made so the keyboard appears for the newly focused field.
		ime.showSoftInput(mEditor, InputMethodManager.SHOW_FORCED);
		ime.showSoftInputFromInputMethod(mEditor.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED);
	}
	public void hide()
	{
		mZFWActivity.setADPaneVisible(true);
		
		// Dropping the handler prevents a later editor action or tap from calling one meant for an
		// earlier session.
		mActionHandler = null;
		
		InputMethodManager ime = (InputMethodManager)mPane.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		ime.hideSoftInputFromWindow(mEditor.getWindowToken(), 0);
		
		mPane.setVisibility(LinearLayout.INVISIBLE);
	}

	///////////////////////////////// OVERRIDE
	public boolean onTouch(View v, MotionEvent event) {
		// The handler's result is ignored here; the editor always closes and the touch is consumed
		// so it does not reach the views beneath.
		editorAction();
		hide();
		return true;
	}
}
