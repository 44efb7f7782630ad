/*
 * Builds the settings page as one scrolling list of category headers and their entries: the app
 * version, the list row height, lunar and holiday display, and backup and restore. The constructor
 * puts each category into the list followed by its entities, and a single select handler
 * dispatches on the tapped row's SettingType. Toggle rows flip their own tail text, save the new
 * state to ZFWPref, and then either ask for an app restart or notify observers. Backup runs under
 * the loading screen and then, on the UI thread, offers to send the created file through an
 * ACTION_SEND intent.
 */
package com.teldebex.util.thedaysex.v2.app.pages.gear;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.TDTracker;
import com.teldebex.util.thedaysex.data.backup.BackupDBRestore;
import com.teldebex.util.thedaysex.v2.app.comps.TDPath;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserverManager;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFWBackupFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWPref;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPageTitled;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPagerHostSliderable;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZList;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListSelectData;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

import java.io.File;
import java.util.ArrayList;

public class PageGear extends ZPageTitled {

	@Override public TDTracker.PageNames getPageName() {
		return TDTracker.PageNames.Setting;
	}

	/**
	 * Holds both header rows and entry rows in one list; makeRowUI below picks the row class for
	 * each item.
	 */
	private ZList<SettingItemEntity, SettingData> mList;

	public PageGear(ZPagerHostSliderable pagerHost) {
		super(pagerHost, TDPath.PATH_GEAR(), pagerHost.getZFW().getString(R.string.v2_top_ttl_gear), false);

		// If the package lookup fails, versionName stays null. The About entry then gets a null
		// tail, and SettingItemEntity draws no tail text for it.
		String versionName = null;
		try {
			versionName = mZ.getPackageManager().getPackageInfo(mZ.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) { }

		// 버전 정보
		ArrayList<SettingData> setting_items = new ArrayList<SettingData>();
		// Categories use type None, which matches no case in the select handler, so tapping a
		// header does nothing.
		setting_items.add(new SettingDataCategory(SettingData.SettingType.None, mZ.getString(R.string.setting_about), new SettingDataEntity[] {
				new SettingDataEntity(SettingData.SettingType.None, mZ.getString(R.string.setting_about_app), versionName),
		}));

		// 디바이스 설정
		SettingDataEntityCheck listRowHeightCheck = new SettingDataEntityCheck(SettingData.SettingType.ListRowHeight,
				mZ.getString(R.string.setting_ui_list_height), mZ.getString(R.string.tag_large), mZ.getString(R.string.tag_normal));
		// Seeds the row from the saved preference so the tail shows the current value, either the
		// "large" or the "normal" string.
		listRowHeightCheck.setChecked(ZFWPref.getDateRowHeightLarge(mZ));
		setting_items.add(new SettingDataCategory(SettingData.SettingType.None, mZ.getString(R.string.setting_ui), new SettingDataEntity[] {
				listRowHeightCheck,
		}));

		// 한국 설정
		SettingDataEntityCheck showLunarCheck = new SettingDataEntityCheck(SettingData.SettingType.ShowLunar,
				mZ.getString(R.string.setting_korean_lunar), mZ.getString(R.string.tag_enable), mZ.getString(R.string.tag_disable));
		showLunarCheck.setChecked(ZFWPref.getLunarVisible(mZ));
		SettingDataEntityCheck showHolidayCheck = new SettingDataEntityCheck(SettingData.SettingType.ShowHoliday,
				mZ.getString(R.string.setting_korean_holiday), mZ.getString(R.string.tag_enable), mZ.getString(R.string.tag_disable));
		showHolidayCheck.setChecked(ZFWPref.getHolidayVisible(mZ));
		setting_items.add(new SettingDataCategory(SettingData.SettingType.None, mZ.getString(R.string.setting_korean), new SettingDataEntity[] {
				showLunarCheck, showHolidayCheck
		}));

		// Backup & restore
		setting_items.add(new SettingDataCategory(SettingData.SettingType.None, mZ.getString(R.string.setting_backup), new SettingDataEntity[] {
				new SettingDataEntity(SettingData.SettingType.Backup, mZ.getString(R.string.setting_backup_backup)),
				new SettingDataEntity(SettingData.SettingType.Restore, mZ.getString(R.string.setting_backup_recovery)),
		}));


		// Captured as a final local so the anonymous makeRowUI can pass it to every row.
		final int width = getWidth();

		// The list is as tall as the page minus the title bar, and the offsetTo call at the end
		// moves it down by the same title height.
		mList = new ZList<SettingItemEntity, SettingData>(mZ, width, getHeight() - getTitleHeight()) {
			@Override protected ZListRow makeRowUI(SettingData data) {
				// Categories get the grey header row. Every other item is cast to
				// SettingDataEntity, so a plain SettingData item would throw ClassCastException
				// here.
				if (data instanceof SettingDataCategory) {
					return new SettingItemCategory(PageGear.this.mZ, data, width);
				} else {
					return new SettingItemEntity(PageGear.this.mZ, (SettingDataEntity) data, width);
				}
			}
		};
		mList.setRowSelectHandler(new ZDataHandler<ZListSelectData<SettingData>>() {
			@Override public void act(ZListSelectData<SettingData> data) {
				// A missing selection or a row without data is ignored.
				if (data!=null && data.mData!=null) {
					switch (data.mData.mType) {
						case Backup:
							// backup() posts its dialog through runOnUiThread, so the dialog
							// appears on the UI thread whichever thread showLoading runs this
							// action on.
							mZ.showLoading(new ZActionHandler() {
								@Override public void act() {
									backup();
								}
							});
							break;
						case Restore:
							restore();
							break;
						case Restore_1x:
							restore_1x();
							break;
						case Restore_1x_xml:
							restore_1x_xml();
							break;
						case ListRowHeight:
							// toggle() runs first so that isChecked() reads the new state; this
							// value is saved and only takes effect after a restart, which the
							// message asks for.
							listRowHeightCheck.toggle();
							ZFWPref.setDateRowHeightLarge(mZ, listRowHeightCheck.isChecked());
							ZFWFunc.ShowMessage(mZ, R.string.alert_message_restart_app_for_resetting);
							break;
						case ShowLunar:
							showLunarCheck.toggle();
							ZFWPref.setLunarVisible(mZ, showLunarCheck.isChecked());
							// Observers of CalendarSettingChanged can redraw the calendar at once,
							// with no restart.
							mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.CalendarSettingChanged);
							break;
						case ShowHoliday:
							showHolidayCheck.toggle();
							ZFWPref.setHolidayVisible(mZ, showHolidayCheck.isChecked());
							mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.CalendarSettingChanged);
							break;
					}
				}
			}
		});
		// setItem
		for (SettingData item : setting_items) {
			mList.addItem(item);
			// category 일 경우 아이템 넣어준다.
			if (item instanceof SettingDataCategory) {
				SettingDataCategory cat = (SettingDataCategory)item;
				for (int i=0; i<cat.getEntityCount(); ++i) {
					mList.addItem(cat.getEntity(i));
				}
			}
		}
		mList.setParent(this);
		mList.offsetTo(0f, getTitleHeight());
	}


	/**
	 * ZFWBackupFunc.Backup returns the file it created, or null; on null no dialog is shown.
	 */
	private void backup() {
		// Create backup file
		final File f = ZFWBackupFunc.Backup(mZ, mZ.mTDB);
		if (f != null) {
			// send file
			final ZActionClick okAction = new ZActionClick() {
				@Override public void click() {
					final Uri u = Uri.fromFile(f);
					if (u != null) {
						final Intent i = new Intent(android.content.Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
						i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Backup File");
						i.putExtra(android.content.Intent.EXTRA_TEXT, "...");
						i.putExtra(Intent.EXTRA_STREAM, u);
						mZ.startActivity(i);
					}
				}
			};
			mZ.runOnUiThread(new Runnable() {
				@Override public void run() {
					TDNav.ShowAlertDialog(mZ, mZ.getString(R.string.alert_message_backup), okAction, null);
				}
			});
		}
	}


	/**
	 * Restoring is handled entirely by the recovery dialog in TDNav.
	 */
	private void restore() {
		TDNav.ShowRecoveryDialog(mZ);
	}


	/**
	 * After confirmation, runs the day-data migration that keeps existing data, then notifies the
	 * calendar, once-list and loop-list observers so those views reload.
	 */
	private void restore_1x() {
		TDNav.ShowAlertDialog(mZ, mZ.getString(R.string.alert_message_recovery_before_data), new ZActionClick() {
			@Override public void click() {
				mZ.mTDB.mTDDatabase.mDBDays.migrationNotClearBeforeData();

				mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.CalendarChanged);
				mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.OnceDataListChanged);
				mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.LoopDataListChanged);

				ZFWFunc.ShowMessage(mZ, mZ.getString(R.string.alert_message_recovery_complete));
			}
		}, null);
	}


	/**
	 * Same as restore_1x, except that a BackupDBRestore is constructed first, with no reference
	 * kept, before the migration and notifications run.
	 */
	private void restore_1x_xml() {
		TDNav.ShowAlertDialog(mZ, mZ.getString(R.string.alert_message_recovery_before_xml_data), new ZActionClick() {
			@Override public void click() {
				new BackupDBRestore(mZ);

				mZ.mTDB.mTDDatabase.mDBDays.migrationNotClearBeforeData();

				mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.CalendarChanged);
				mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.OnceDataListChanged);
				mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.LoopDataListChanged);

				ZFWFunc.ShowMessage(mZ, mZ.getString(R.string.alert_message_recovery_complete));
			}
		}, null);
	}
}
