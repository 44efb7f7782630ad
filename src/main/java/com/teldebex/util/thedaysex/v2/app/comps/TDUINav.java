/*
 * A bottom navigation bar of five equal buttons, where each button's index matches a TDUIPager
 * page index. A click asks the pager to go to that index. An observer on the pager's page-move key
 * marks the button of the current page Selected and every other button Default.
 */
package com.teldebex.util.thedaysex.v2.app.comps;

import android.graphics.Canvas;
import android.graphics.Color;

import com.teldebex.util.thedaysex.v2.zframework.SRObserver;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButton;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonPathIcon;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 하단의 페이지 버튼들
 */
public class TDUINav extends ZFWView {

	private TDUIPager mPager;

	private ArrayList<ZResButton> mBtns = new ArrayList<ZResButton>();

	public TDUINav(ZFW z, int height, TDUIPager pager) {
		super(z, z.getPaneWidth(), height, true, false);
		setBackgroundColor(Color.WHITE);

		this.mPager = pager;

		// Integer division: a 1082 px pane gives 216 px buttons, leaving the last 2 px uncovered.
		int btnWidth = getWidth() / 5;

		// 캘린더 버튼은 오늘 날짜
		ZResButtonText calendar = new ZResButtonText(z, height, "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		// The label holds the day of month read once when the bar is built; nothing in this class
		// refreshes it later.
		calendar.setBGColors(Color.WHITE, 0xFFBE4A5B);
		calendar.setTextColors(0xFF999999, Color.WHITE);
		calendar.wrapWidth(btnWidth);

		// TDUIPager 의 페이지 순서대로
		addButton(new ZResButtonPathIcon(z, btnWidth, height, TDPath.PATH_GEAR(), Color.WHITE, 0xFFBE4A5B, 0xFF999999, Color.WHITE));
		addButton(calendar);
		addButton(new ZResButtonPathIcon(z, btnWidth, height, TDPath.PATH_LOOP(), Color.WHITE, 0xFFBE4A5B, 0xFF999999, Color.WHITE));
		addButton(new ZResButtonPathIcon(z, btnWidth, height, TDPath.PATH_ONCE(), Color.WHITE, 0xFFBE4A5B, 0xFF999999, Color.WHITE));
		addButton(new ZResButtonPathIcon(z, btnWidth, height, TDPath.PATH_PEOPLE(), Color.WHITE, 0xFFBE4A5B, 0xFF999999, Color.WHITE));

		addObserver(this.mPager.getObserverKeyPageMove(), new SRObserver() {
			@Override
			public void act() {
				pageMoved();
			}
		});
	}

	private void addButton(ZResButton btn) {
		// The index is taken before the add, so the call order in the constructor decides which
		// page each button opens.
		final int page = this.mBtns.size();
		btn.offsetTo(page * (getWidth() / 5), 0);
		addView(btn);
		this.mBtns.add(btn);

		btn.addClickable(new ZActionClick() {
			@Override
			public void click() {
				mPager.goPage(page);
			}
		});
	}

	private void pageMoved() {
		// If the page index matches no button, all buttons end up Default.
		final int currPage = this.mPager.getGoPage();
		for (int i = 0; i < this.mBtns.size(); i++) {
			this.mBtns.get(i).setStatus(i == currPage ? ZResButton.Status.Selected : ZResButton.Status.Default);
		}
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
	}

	@Override
	protected void onRecycle() {
	}
}
