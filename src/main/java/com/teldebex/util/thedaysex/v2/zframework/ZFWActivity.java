/*
 * Base activity that waits until its root layout has been measured at the display's width, then
 * records the screen sizes in static fields, builds a layered layout and hands drawing to
 * subclasses. onCreate polls through mInitHandler every 25 ms. Once the root width matches, init()
 * stacks three layers: a UI pane holding a ZView, an input overlay owned by ZFWEditor, and a
 * bottom-aligned ad pane. It then calls INIT_AFTER. ZView draws by calling the abstract rendering
 * method and sizes itself to the stored width and height. applyUIChanged merges redraw requests
 * into one invalidate after 10 ms.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teldebex.util.thedaysex.v2.zframework.sound.SoundFXManager;

public abstract class ZFWActivity extends Activity implements View.OnTouchListener
{
	///////////////////////////////////////////////////// STATIC
	public static int PANE_WIDTH;
	public static int PANE_HEIGHT;
	/**
	 * Assigned together with PANE_HEIGHT once the layout settles, and reported by ZView as its
	 * measured height.
	 */
	private static int REAL_HEIGHT;
	/**
	 * One twentieth of the short screen side, so a 720-pixel short side gives 36 pixels.
	 */
	private static float MOVABLE_DISTANCE;

	/**
	 * Short screen side divided by 480: a 720 by 1280 pane gives 1.5.
	 */
	private static float SIZE_RATE;
	
	public static float GetMovableDistance()
	{
		return MOVABLE_DISTANCE;
	}
	public int getPaneWidth()
	{
		return PANE_WIDTH;
	}
	public int getPaneHeight()
	{
		return PANE_HEIGHT;
	}
	public int getPaneShortSize()
	{
		return PANE_WIDTH < PANE_HEIGHT ? PANE_WIDTH : PANE_HEIGHT;
	}
	
	public static float SizeRate(){ return SIZE_RATE; }
	///////////////////////////////////////////////////// 
	
	private FrameLayout mRoot;
	private LinearLayout mPaneUI;	
	private LinearLayout mPane;
	private LinearLayout mPaneInput;
	private Handler mInitHandler;
	private ZView mView;
	
	/**
	 * True while an invalidate message is queued, so repeated applyUIChanged calls add no further
	 * messages.
	 */
	private boolean mUIUpdateHandlerIsRunning = false; 
	private Handler mUIUpdateHandler = new Handler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg) {
			// mView stays null until init() runs, so requests made before the layout exists are
			// dropped.
			if(mView != null)
			{
				mView.invalidate();
			}
			// Clearing the flag only after the redraw lets the next applyUIChanged call schedule a
			// fresh message.
			mUIUpdateHandlerIsRunning = false;
			return false;
		}
	});
	public ZFWEditor mEditor;
	
	public SoundFXManager mSound;
	public Vibrator mVibe;
	
	private LinearLayout mADFrame;
	protected LinearLayout mADPane;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mRoot = new FrameLayout(this);
        mVibe = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
         
        setContentView(mRoot);
        // Only the width is known here; the height comes from the root view once layout finishes.
        PANE_WIDTH = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        
        mInitHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// Until the root has been laid out at the full display width, the check is
				// repeated every 25 ms.
				if(PANE_WIDTH != mRoot.getWidth())
				{
					mInitHandler.sendEmptyMessageDelayed(0, 25);
				}
				else
				{
					// PANE_HEIGHT must be set before getPaneShortSize is used two lines below, or
					// MOVABLE_DISTANCE would use the previous value.
					PANE_HEIGHT = REAL_HEIGHT = mRoot.getHeight();
					SIZE_RATE = (PANE_WIDTH < PANE_HEIGHT ? PANE_WIDTH : PANE_HEIGHT) / 480f;
					MOVABLE_DISTANCE = getPaneShortSize() / 20f;
	
					init();
				}
				return true;
			}
		});
        // The first check runs right away and usually finds the root not yet measured, which
        // starts the polling loop.
        mInitHandler.sendEmptyMessage(0);
        
        mSound = SoundFXManager.getInstance(this);
	}
	
	/**
	 * 화면 사이즈가 결정되기 전에는 실행되지 않았던 기본 셋팅을 한다.<br />
	*/
	private void init()
	{
		// FrameLayout draws later children on top: the UI pane sits at the bottom, the input
		// overlay above it, and the ad frame topmost.
		mPaneUI = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mPaneUI.setLayoutParams(lp);
		mPaneUI.setOrientation(LinearLayout.VERTICAL);
		mRoot.addView(mPaneUI);
		
		mPaneInput = new LinearLayout(this);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mPaneInput.setLayoutParams(lp);
		mPaneInput.setOrientation(LinearLayout.VERTICAL);
		mRoot.addView(mPaneInput);
		// ZFWEditor's constructor hides itself and calls setADPaneVisible before mADPane exists,
		// which is why that method checks for null.
		mEditor = new ZFWEditor(this, mPaneInput);
		
		mPane = new LinearLayout(this);
		// Weight 1 lets the drawing pane take all space in the vertical UI pane.
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
		mPane.setLayoutParams(lp);
		mPaneUI.addView(mPane);
		
		mADFrame = new LinearLayout(this);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mADFrame.setLayoutParams(lp);
		mADFrame.setOrientation(LinearLayout.VERTICAL);
		// Bottom gravity keeps the wrap-content ad pane at the bottom of the full-screen frame.
		mADFrame.setGravity(Gravity.BOTTOM);
		mRoot.addView(mADFrame);
		
		mADPane = new LinearLayout(this);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mADPane.setLayoutParams(lp);
		mADPane.setBackgroundColor(Color.WHITE);
		mADPane.setGravity(Gravity.CENTER);
		mADFrame.addView(mADPane);
		
		mView = new ZView(this);
		mPane.addView(mView);
		
		mView.setOnTouchListener(this);
		
		// Subclass setup runs only after the static sizes, the editor and the views exist.
		INIT_AFTER();
	}
	
	public void setADPaneVisible(boolean visible)
	{
		if(mADPane != null)
		{
			if(visible)
			{
				mADPane.setVisibility(View.VISIBLE);
			}
			else
			{
				mADPane.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void applyUIChanged()
	{
		// Calls within one 10 ms window collapse into a single invalidate.
		if(mUIUpdateHandlerIsRunning == false)
		{
			mUIUpdateHandlerIsRunning = true;
			mUIUpdateHandler.sendEmptyMessageDelayed(0, 10);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	public abstract void INIT_AFTER();
	/**
	 * Called from ZView.onDraw on every redraw, so subclasses draw everything onto the given
	 * canvas.
	 */
	protected abstract void rendering(Canvas canvas);

	public class ZView extends View
	{
		public ZView(Context context) {
			super(context);
		}
		
		@Override
		public void onDraw(Canvas canvas)
		{
			rendering(canvas);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec,
				int heightMeasureSpec)
		{
	        // Ignores the parent's measure specs and always takes the stored pane width and full
	        // height.
	        setMeasuredDimension(PANE_WIDTH, REAL_HEIGHT);
		}
	}
}
