/*
 * Builds each list row as a plain TextView that shows the day's formatted date and name in the
 * day's own color.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.libs.SizedListActivity;
import com.teldebex.util.thedaysex.ui.UIManager;

import java.util.List;

/**
 * 위젯에 쓸 더데이 선택 리스트의 Adapter
 */
public class W2x1DDayDataAdapter extends ArrayAdapter<DayInfo> {

	public W2x1DDayDataAdapter(Context context, List<DayInfo> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		// Padding and text size are set only on new rows and recycled rows keep theirs; the cast
		// holds because this adapter only makes TextViews.
		if (row == null) {
			row = new TextView(getContext());
			int pad = SizedListActivity.TO_INT_SIZE(15);
			row.setPadding(pad, pad, pad, pad);
			row.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizedListActivity.TO_SIZE(24));
		}

		DayInfo info = getItem(position);

		// 매월 반복: 일, 매년 반복: 월일, 한번: 년월일
		UIManager.ListRowYMDType ymdType = UIManager.ListRowYMDType.YMD;
		// Monthly is tested first, so a day for which both checks hold is shown with the day only.
		if (info.isLoopDayMonthly()) {
			ymdType = UIManager.ListRowYMDType.D;
		} else if (info.isLoopDay()) {
			ymdType = UIManager.ListRowYMDType.MD;
		}

		row.setText(info.getDayStringForListRow(ymdType) + "   " + info.dayName);
		row.setTextColor(info.getColor());
		return row;
	}
}
