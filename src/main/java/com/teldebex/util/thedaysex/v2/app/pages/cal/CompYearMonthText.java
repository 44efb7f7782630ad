/*
 * Shows the year above the month number, both centred, and makes each tappable. Tapping the month
 * opens a number selector for 1 to 12, anchored on the month text's bounds shrunk to 65%; the
 * chosen month, together with the displayed year, goes to the owning pane's setYM. Tapping the
 * year opens a year selector, and the chosen year goes to setYM with the displayed month. Both
 * handlers parse the displayed text with Integer.parseInt, so setYM must have run before any tap,
 * because the initial placeholders are not numbers.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

public class CompYearMonthText extends ZFWView {
	private ZResText mTextYear, mTextMonth;
	private CompCalendarMonth mCalMonth;
	public CompYearMonthText(ZFW fw, CompCalendarMonth calMonth, int w, int h) {
		super(fw, w, h, true, false);

		mCalMonth = calMonth;

		mTextYear = new ZResText(mZ, "----", (int) (h * 0.20f), Color.BLACK, true);
		addView(mTextYear);
		mTextYear.addClickable(new ZActionClick() {
			public void click() {
				onYearSelect();
			}
		});

		mTextMonth = new ZResText(mZ, "--", (int) (h * 0.40f), Color.BLACK, true);
		mTextMonth.setWidthLimit((int) (h * 0.40f));
		addView(mTextMonth);
		mTextMonth.addClickable(new ZActionClick() {
			public void click() {

				int focus = Integer.parseInt(mTextMonth.getString());
				RectF rect = COMPUTE_ABS_BOUNDs(mTextMonth);

				Matrix m = new Matrix();
				// Scales the absolute bounds to 65% about their centre before they are passed as
				// the selector's anchor rectangle.
				m.setScale(0.65f, 0.65f, rect.centerX(), rect.centerY());
				m.mapRect(rect);

				// The month text stays inactive while the selector is open and is reactivated in
				// the handler.
				mTextMonth.setActive(false);
				TDNav.ShowNumberSelector(mZ, focus, new int[] {
// @formatter:off
					1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
// @formatter:on
				}, mTextMonth, rect, new ZDataHandler<Integer>() {
					public void act(Integer data) {
						mTextMonth.setString("" + data);
						TDNav.HideNumberSelector(mZ);
						// Going through the pane updates all three months and notifies observers,
						// not just this label.
						mCalMonth.mPane.setYM(Integer.parseInt(mTextYear.getString()), data);
						mTextMonth.setActive(true);
					}
				});
			}
		});
	}

	public void onYearSelect() {
		TDNav.ShowYearSelector(mZ, Integer.parseInt(mTextYear.getString()), mTextYear, new ZDataHandler<Integer>() {
			public void act(Integer year) {
				mCalMonth.mPane.setYM(year, Integer.parseInt(mTextMonth.getString()));
			}
		});
	}

	@Override
	protected void onRecycle() {

	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
	}

	Paint p = new Paint();

	public void setYM(int y, int m) {
		mTextYear.setString(y + "");
		mTextMonth.setString(m + "");

		int total = mTextMonth.getHeight() + mTextYear.getHeight();

		// Centres the stacked pair vertically. For height 100 with texts of 20 and 40, the gap is
		// 20, the year sits at y 20 and the month starts at its bottom, 40.
		float gap = (getHeight() - total) / 2;

		mTextYear.offsetTo((getWidth() - mTextYear.getWidth()) / 2.0f, gap);
		mTextMonth.offsetTo((getWidth() - mTextMonth.getWidth()) / 2.0f, mTextYear.getBottom());
	}
}
