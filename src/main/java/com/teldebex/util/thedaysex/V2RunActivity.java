/*
 * Hosts the app's main screen on the ZFW framework: SET_FRAMEWORK carves a banner strip off the
 * pane, sizes a pager and a bottom nav bar from what is left, starts the alarm service and opens
 * the calendar page. The show/hide method pairs put dialogs on and take them off the framework's
 * dialog layer through addDialog and removeDialog. Every dialog except the alert is built on first
 * use and kept in a field for reuse. Back presses go to the root view first, then return the pager
 * to page 1. Finishing sends start intents to both home-screen widget services.
 */
package com.teldebex.util.thedaysex;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldebex.util.thedaysex.v2.app.comps.TDUINav;
import com.teldebex.util.thedaysex.v2.app.comps.TDUIPager;
import com.teldebex.util.thedaysex.v2.app.comps.alert.TDAlertDialog;
import com.teldebex.util.thedaysex.v2.app.comps.commons.ResHLineShadow;
import com.teldebex.util.thedaysex.v2.app.comps.numbersel.TDNumberSelectorDialog;
import com.teldebex.util.thedaysex.v2.app.comps.numbersel.TDYearSelectorDialog;
import com.teldebex.util.thedaysex.v2.app.comps.recovery.TDRecoveryDialog;
import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.app.input.TDInputDialog;
import com.teldebex.util.thedaysex.v2.app.input.alarm.rington.TDRingtonData;
import com.teldebex.util.thedaysex.v2.app.input.alarm.rington.TDRingtonSelectDialog;
import com.teldebex.util.thedaysex.v2.app.input.dayselector.TDDaySelectorMonth;
import com.teldebex.util.thedaysex.v2.app.input.dayselector.TDInputDaySelectDialog;
import com.teldebex.util.thedaysex.v2.zframework.RootView;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;
import com.teldebex.util.thedaysex.widget.w2x1.TDWidgetService2x1;
import com.teldebex.util.thedaysex.widget.w4x2.ClockWidgetService4x2;

public class V2RunActivity extends ZFW
{
	private TDUINav mNav;
	private TDUIPager mPager;

	/**
	 * Each dialog field stays null until its show method first runs; only mAlert is replaced on
	 * every show.
	 */
	private TDAlertDialog mAlert = null;
	private TDRecoveryDialog mRecovery = null;
	private TDInputDialog mInput = null;
	private TDInputDaySelectDialog mDaySelectorDialog = null;
	private TDNumberSelectorDialog mNumberSelectorDialog = null;
	private TDRingtonSelectDialog mRingtonSelectorDialog = null;
	private TDYearSelectorDialog mYearSelectorDialog = null;

    @Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
	}

    @Override
    public void SET_FRAMEWORK()
    {
		// The banner is as wide as the shorter pane side and keeps the 320x50 banner ratio, e.g. a
		// shorter side of 1080 px gives (int)(1080*50/320) = 168 px.
		int adHeight = (int)((PANE_WIDTH < PANE_HEIGHT ? PANE_WIDTH : PANE_HEIGHT)*((float)AdSize.BANNER.getHeight()/AdSize.BANNER.getWidth()));

		mADPane.setLayoutParams(new LinearLayout.LayoutParams(PANE_WIDTH, adHeight));
		// The banner height is taken off PANE_HEIGHT before the pager and nav bar below are sized
		// from the pane.
		PANE_HEIGHT -= adHeight;

		// 광고 처리
		initAD();

        TDSizes.getInstance();
        // TDSizes must be initialised with this activity before NAV_HEIGHT is read on the next
        // lines.
        TDSizes.INIT(this);

		int navHeight = (int) TDSizes.getInstance().NAV_HEIGHT;
		int pagerWidth = getPaneWidth();
		// The pager gets the pane height minus the nav bar, leaving exactly the bar's height free
		// at the bottom.
		int pagerHeight = getPaneHeight() - navHeight;

        mPager = new TDUIPager(this, pagerWidth, pagerHeight);
        mPager.setParent(getRootView());

        mNav = new TDUINav(this, navHeight, mPager);

        getRootView().addView(mNav);
        // Places the nav bar flush with the bottom of the pane, in the space the pager left.
        mNav.offsetTo(0, getPaneHeight() - mNav.getHeight());

		ResHLineShadow lineShadow = new ResHLineShadow(this, getPaneWidth(), true);
		getRootView().addView(lineShadow);
		// The shadow line sits at the nav bar's top edge, so it can only be placed after the bar
		// has been positioned.
		lineShadow.offsetTo(0, mNav.getY());

		V2AlarmService.CallMeDirect(this);

		// The first page shown is the calendar.
		mPager.goThePage(TDTracker.PageNames.Calendar);
    }

	/**
	 * Builds a standard banner AdView inside mADPane and loads it with a default request;
	 * SET_FRAMEWORK calls this only after mADPane has its final size.
	 */
	private void initAD()
	{
// 광고 처리
		getIntent();
		AdView ad = new AdView(this);
		ad.setAdUnitId(getString(R.string.admob_banner_ad_unit_id));
		mADPane.addView(ad);
		ad.setAdSize(AdSize.BANNER);

		AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);
	}

    @Override
    public void recycle()
    {
        super.recycle();
    }

	public void hideAlertDialog()
	{
		removeDialog(mAlert);
	}

    /**
     * Both buttons first remove the dialog and then run the caller's action, which may be null so
     * that the button just closes. The dialog is 80% of the pane width, e.g. 864 px on a 1080 px
     * pane.
     */
    public void showAlertDialog(String message, final ZActionClick actionOk, final ZActionClick actionCancel)
    {
        // 버튼이 받은 click action 을 계속 가지므로 매번 새로 만든다
        mAlert = new TDAlertDialog(this);

        mAlert.show(message, getPaneWidth()*8/10, new ZActionClick()
        {
            @Override
            public void click()
            {
				hideAlertDialog();
                if (actionOk != null)
                {
                    actionOk.click();
                }
            }
        }, new ZActionClick() {
            @Override
            public void click()
            {
                hideAlertDialog();
                if (actionCancel != null)
                {
                    actionCancel.click();
                }
            }
        });

		addDialog(mAlert);
    }

	public void hideRecoveryDialog()
	{
		removeDialog(mRecovery);
	}

    public void showRecoveryDialog()
    {
        // The recovery dialog is created once and kept; every call runs show() on it before adding
        // it as a dialog.
        if (mRecovery == null)
        {
            mRecovery = new TDRecoveryDialog(this);
        }

        mRecovery.show();

		addDialog(mRecovery);
    }

	public void hideInputForm()
	{
		removeDialog(mInput);
	}

    public void showInputForm(TDInputData data)
    {
        if (mInput == null)
        {
            mInput = new TDInputDialog(this);
        }

        // The same input dialog is reused, so showInit receives the new data each time before it
        // is added.
        mInput.showInit(data);

		addDialog(mInput);
    }

	public void showDaySelectDialog(TDInputData data, TDDaySelectorMonth.DaySelectHandler callback)
	{
		// The day selector is kept after its first use; initInputData hands it the data and the
		// callback for the picked day before it is shown.
		if (mDaySelectorDialog == null)
		{
			mDaySelectorDialog = new TDInputDaySelectDialog(this);
		}

		mDaySelectorDialog.initInputData(data, callback);

		addDialog(mDaySelectorDialog);
	}

	public void hideDaySelectDialog()
	{
		if (mDaySelectorDialog != null)
		{
			removeDialog(mDaySelectorDialog);
		}
	}

	public void showNumberSelectDialog(int currentNumber, int[] avaliableNumbers, ZFWView sender,
									   RectF senderBounds, ZDataHandler<Integer> callback)
	{
		if (mNumberSelectorDialog == null)
		{
			mNumberSelectorDialog = new TDNumberSelectorDialog(this);
		}

		// The current value, the allowed values, the sender view with its bounds and the result
		// callback are all passed through to the dialog.
		mNumberSelectorDialog.show(currentNumber, avaliableNumbers, sender, senderBounds, callback);

		addDialog(mNumberSelectorDialog);
	}

	public void hideNumberSelectDialog()
	{
		if (mNumberSelectorDialog != null)
		{
			removeDialog(mNumberSelectorDialog);
		}
	}

	public void showRingtonSelectDialog(int listWidth, float centerY, ZDataHandler<TDRingtonData> callback)
	{
		// listWidth only takes effect on the first call, because the dialog is built once and
		// later calls pass it only the new centerY and callback.
		if (mRingtonSelectorDialog == null)
		{
			mRingtonSelectorDialog = new TDRingtonSelectDialog(this, listWidth);
		}

		mRingtonSelectorDialog.show(centerY, callback);

		addDialog(mRingtonSelectorDialog);
	}
	public void hideRingtonSelectDialog()
	{
		if (mRingtonSelectorDialog != null)
		{
			removeDialog(mRingtonSelectorDialog);
		}
	}

	public void showYearSelectorDialog(int current, ZFWView sender, ZDataHandler<Integer> callback)
	{
		if (mYearSelectorDialog == null) {
			mYearSelectorDialog = new TDYearSelectorDialog(this);
		}

		mYearSelectorDialog.show(current, sender, callback);

		addDialog(mYearSelectorDialog);
	}
	public void hideYearSelectorDialog()
	{
		if (mYearSelectorDialog != null)
		{
			removeDialog(mYearSelectorDialog);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the framework reports loading, every key is swallowed. Back is offered first to
		// the root view, which triggers applyUIChanged if it used the press, and then to the
		// pager. Any other key, or a back press that neither uses, goes to the default handling.
		if (isLoading())
		{
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 뒤로 버튼을 누른 경우
			if (getRootView() instanceof RootView)
			{
				if (((RootView)getRootView()).onKeyBack())
				{
					applyUIChanged();
					return true;
				}
			}

			// getPage() is a float, so any position other than exactly page 1 counts: back on page
			// 0 or 2 moves to page 1, while back on page 1 falls through to super.
			if (mPager.getPage() != 1.0f)
			{
				mPager.goPage(1);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish()
	{
		// Start intents for the 4x2 clock widget and the 2x1 widget are sent before the activity
		// closes.
		startService(ClockWidgetService4x2.MakeIntent());
		startService(TDWidgetService2x1.MakeIntent());

		super.finish();
	}
}
