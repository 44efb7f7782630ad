/*
 * Shows upcoming one-time days as one list page of a pager. The constructor builds a ZList whose
 * rows are DayRowItem views in the YMD date style, and selecting a row opens the input form for
 * that row's DayInfo. The owning page pushes data in through refreshDatas and calls cancelDownRow
 * when a slide starts.
 */
package com.teldebex.util.thedaysex.v2.app.pages.once;

import com.teldebex.util.thedaysex.TDTracker;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.ui.UIManager;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.pages.cal.DayRowItem;
import com.teldebex.util.thedaysex.v2.app.pages.cal.DayRowItemRendererRes;
import com.teldebex.util.thedaysex.v2.zframework.ZFWPref;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPage;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPagerHost;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZList;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListSelectData;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

import java.util.ArrayList;

/**
 * 일회성 예정 리스트
 *
 *
 */
public class ListOnceWill extends ZPage {
	@Override
	public TDTracker.PageNames getPageName() {
		return TDTracker.PageNames.OnceWill;
	}

	private ZList<DayRowItem, DayInfo> mList;

	public ListOnceWill(ZPagerHost host, final int width, int height) {
		super(host);

		// Built once and shared by every row the list makes. It is final so the anonymous ZList
		// subclass can capture it.
		final DayRowItemRendererRes rowRes = new DayRowItemRendererRes(ZFWPref.getListRowHeight(host.getZFW()));

		mList = new ZList<DayRowItem, DayInfo>(mZ, width, height) {
			@Override
			protected ZListRow<DayInfo> makeRowUI(DayInfo rowData) {
				return new DayRowItem(ListOnceWill.this.mZ, rowRes, rowData, UIManager.ListRowYMDType.YMD, width);
			}
		};

		mList.setRowSelectHandler(new ZDataHandler<ZListSelectData<DayInfo>>() {
			@Override
			public void act(ZListSelectData<DayInfo> data) {
				TDNav.OpenInputForm(mZ, data.mData);
			}
		});

		mList.setParent(this);
	}

	/**
	 * Clears first so a repeated refresh replaces the rows instead of appending to them. Rows keep
	 * the order of datas, and an empty datas leaves the list empty.
	 */
	protected void refreshDatas(ArrayList<DayInfo> datas) {
		mList.clear();
		for(DayInfo day : datas) {
			mList.addItem(day);
		}
	}

	public void cancelDownRow() {
		mList.cancelDownRow();
	}
}
