/*
 * A white pane holding a title, the directory path, a shadow line and a list of backup files,
 * stacked top to bottom with the title's height as the padding unit. Selecting a row asks for
 * confirmation. Confirming restores the database from that file, hides the recovery dialog,
 * notifies the calendar and both data-list observers and shows a completion message. setFiles
 * replaces the list contents and the path text.
 */
package com.teldebex.util.thedaysex.v2.app.comps.recovery;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.v2.app.comps.commons.ResHLineShadow;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserverManager;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWBackupFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZList;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListSelectData;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

import java.io.File;
import java.util.ArrayList;

public class TDRecoveryPane extends ZFWView {

    private ZResText mTitle;
    private ZResText mDirectoryText;
    private ResHLineShadow mLine;
    private ZList<TDRecoveryItem, File> mList;

    public TDRecoveryPane(ZFW z, final int width, int height) {
        super(z);

        setBackgroundColor(0xFFFFFFFF);

        mTitle = new ZResText(z, z.getString(R.string.alert_message_recovery), ZFWFunc.convertDpToPixel(20), 0xFF555555, false);
        mDirectoryText = new ZResText(z, "", ZFWFunc.convertDpToPixel(18), 0xFFBE4A5B, true);

        float pad = mTitle.getHeight();
        mDirectoryText.setWidthLimit(width - pad * 2);


        addView(mTitle);
        mTitle.offsetTo(pad, pad);
        addView(mDirectoryText);
        mDirectoryText.offsetTo(pad, mTitle.getBottom() + pad / 2);

        // Rows widen to fit a title that is wider than the pane. For example, width 900, title 850
        // and pad 60 give 970 > 900, so the rows become 970 wide.
        float AlertWidth = (pad * 2) + mTitle.getWidth();
        int rowWidth = width;
        if (AlertWidth > width) rowWidth = (int) AlertWidth;
        // A final copy is needed so the anonymous list class can capture it for every row it
        // builds.
        final int itemWidth = rowWidth;

        mLine = new ResHLineShadow(mZ, rowWidth, true);
        mLine.offsetTo(0, mDirectoryText.getBottom() + pad);

        // The list fills the height left below the shadow line.
        int listHeight = (int) (height - mLine.getBottom());
        mList = new ZList<TDRecoveryItem, File>(mZ, rowWidth, listHeight) {
            @Override
            protected ZListRow<File> makeRowUI(File item) {
                return new TDRecoveryItem(mZ, item, itemWidth);
            }
        };
        mList.setRowSelectHandler(new ZDataHandler<ZListSelectData<File>>() {
            @Override
            public void act(final ZListSelectData<File> data) {
                // Shows a confirmation alert; the restore runs only from its confirm action, with
                // the selected row's File.
                TDNav.ShowAlertDialog(mZ,
                        mZ.getString(R.string.alert_message_recovery_warn),
                        new ZActionClick() {
                            @Override
                            public void click() {
                                ZFWBackupFunc.Restore(mZ.mTDB, data.mData);
                                TDNav.HideRecoveryDialog(mZ);

                                // All three keys are notified so that calendar, once-data and
                                // loop-data views reload the restored data.
                                mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.CalendarChanged);
                                mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.OnceDataListChanged);
                                mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.LoopDataListChanged);

                                ZFWFunc.ShowMessage(mZ, mZ.getString(R.string.alert_message_recovery_complete));
                            }
                        }, null
                );
            }
        });
        // The list's top is aligned with the line's top edge, not its bottom.
        mList.offsetTo(0, mLine.getY());
        mList.setParent(this);
        addView(mLine);
    }

    public void setFiles(String path, ArrayList<File> files) {
        // Clears the list first so a repeated show() replaces the earlier entries instead of
        // appending to them.
        mList.clear();

        mDirectoryText.setString(path);

        for (File file : files) {
            mList.addItem(file);
        }
    }

    @Override
    protected void onRecycle() {

    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {

    }

}
