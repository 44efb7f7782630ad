package com.teldebex.util.thedaysex.libs.sortedarray;

import com.teldebex.util.thedaysex.data.DayInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 날짜 순으로 정렬되는 DayInfo 리스트.
 * 반복되는 날(year=0)은 월일 순서로 앞에, 한번뿐인 날은 년월일 순서로 뒤에 온다.
 */
public class DayInfoSortedArrayList extends ArrayList<DayInfo> {

	public void sort() {
		Collections.sort(this, new Comparator<DayInfo>() {
			@Override
			public int compare(DayInfo lhs, DayInfo rhs) {
				return (lhs.year * 10000 + lhs.monthDay) - (rhs.year * 10000 + rhs.monthDay);
			}
		});
	}
}
