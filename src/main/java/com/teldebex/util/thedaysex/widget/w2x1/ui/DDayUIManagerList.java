package com.teldebex.util.thedaysex.widget.w2x1.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.libs.sortedarray.DayInfoSortedArrayList;
import com.teldebex.util.thedaysex.v2.data.TDCoreDBv2;
import com.teldebex.util.thedaysex.widget.w2x1.TDWidget2x1Data;
import com.teldebex.util.thedaysex.widget.w2x1.ui.list.W2x1DDayDataAdapter;

import java.util.ArrayList;

public class DDayUIManagerList implements OnItemClickListener {

	protected DDayUIManager mManager;
	private ListView mList;
	private W2x1DDayDataAdapter mDataAdapter;

	public DDayUIManagerList(DDayUIManager manager) {
		mManager = manager;
		// This is the ListActivity's list, so setListAdapter in setDatas fills this same view.
		mList = (ListView)mManager.getActivity().findViewById(android.R.id.list);
		// Set ListSelector
		mList.setSelector(R.drawable.list_selector_color);
		
		// Make Datas
		setDatas();
		
		//*** SET LISTENER
		mList.setOnItemClickListener(this);
		
	}	
	
	public TDWidget2x1Data getWidgetData() {
		return mManager.getWidgetData();
	}
	public void setWidgetData(TDWidget2x1Data data) {
		mManager.setWidgetData(data);
	}
	

	/**
	 * Selecting a day changes the widget's day, or sets it the first time.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long itemid) {
		// The cast assumes the adapter holds only DayInfo items.
		DayInfo idata = (DayInfo) adapter.getItemAtPosition(pos);

		// Valid data means a day was already chosen, so the change animation runs. Otherwise the
		// first selection runs.
		if (mManager.getWidgetData().isValid()) {
			mManager.animChangeTheDay(idata);
		} else {
			mManager.animFirstSelected(idata);
		}
	}


	/**
	 * Loads loop days, one-time days and holidays, sorts them and sets the list adapter.
	 */

	@SuppressWarnings("unchecked")
	private void setDatas() {
		// This is called from the constructor, so the manager's DB must already exist.
		TDCoreDBv2 db = mManager.getDB();
		ArrayList<DayInfo> loopList = db.mDBDays.getLoopDays();
		ArrayList<DayInfo> oneList = db.mDBDays.getOneDays();
		ArrayList<DayInfo> holidays = db.mHolidayDB.getAllHolidays();

		
		
		// STEP 1 ADD
		// 1; LOOP Type
		// 2; One-time days
		// 3; Holidays
		DayInfoSortedArrayList list = new DayInfoSortedArrayList();
		// Loop days, one-time days and holidays all go into one list. Empty lists add nothing.
		list.addAll(loopList);
		list.addAll(oneList);
		list.addAll(holidays);
		
		// SORT
		list.sort();
		
		// STEP 2. SET Adapter
		mDataAdapter = new W2x1DDayDataAdapter(mManager.getActivity(),list);
		mManager.getActivity().setListAdapter(mDataAdapter);
		
	}
	

}
