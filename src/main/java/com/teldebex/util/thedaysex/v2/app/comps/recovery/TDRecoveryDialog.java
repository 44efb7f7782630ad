/*
 * A dialog that lists backup files ending in "tds" from the public Downloads directory inside a
 * centred pane. The pane is inset by a twentieth of the pane width on every side. It slides down
 * from above the screen to the vertical centre and slides back above the top when hidden, and the
 * hide motion's handler hides the editor. show() centres the pane horizontally, scans the
 * directory and hands the path and matches to the pane.
 */
package com.teldebex.util.thedaysex.v2.app.comps.recovery;

import android.os.Environment;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWDialog;
import com.teldebex.util.thedaysex.v2.zframework.anim.ResAnimAbstract;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

import java.io.File;
import java.util.ArrayList;

public class TDRecoveryDialog extends ZFWDialog {

    private TDRecoveryPane mPane;

    public TDRecoveryDialog(ZFW z) {
        super(z);

        // For example, a pane width of 1080 gives pad 54, so the inner pane is 972 wide.
        int pad = z.getPaneWidth() / 20;
        mPane = new TDRecoveryPane(z, z.getPaneWidth() - pad * 2, z.getPaneHeight() - pad * 2);

        addView(mPane);
    }

    @Override
    public ResAnimAbstract getShowAnim() {
        // The motion starts fully above the top edge (y = -height) and ends with the pane's centre
        // at half the screen height.
        return mZ.makeMotionMoveAnim(mPane, mPane.getX(), -mPane.getHeight(), mPane.getX(), mZ.getPaneHeight() / 2f - mPane.getHeight() / 2f, null, null);
    }

    @Override
    public ResAnimAbstract getHideAnim() {
        return mZ.makeMotionMoveAnim(mPane, mPane.getX(), mPane.getY(), mPane.getX(), -mPane.getHeight(), new ZActionHandler() {
            @Override
            public void act() {
                mZ.mEditor.hide();
            }
        }, null);
    }

    public void show() {
        // Only x is centred here; the vertical position comes from the show animation.
        mPane.offsetTo(
                (getWidth() - mPane.getWidth()) / 2f,
                0);

        File targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // listFiles returns null if the directory can't be listed; the null check below then
        // leaves the list empty.
        File[] files = targetDir.listFiles();

        ArrayList<File> fileRes = new ArrayList<File>();


        if (files != null) {
            for (File f : files) {
                String fName = f.getName();
                // Takes the text after the last dot. For example, "backup.TDS" gives "TDS", which
                // matches regardless of case. With no dot, lastIndexOf returns -1, so the whole
                // name is compared.
                String fExt = fName.substring(fName.lastIndexOf(".") + 1);
                if (fExt.equalsIgnoreCase("tds")) {
                    fileRes.add(f);
                }
            }
        }

        mPane.setFiles(targetDir.getPath(), fileRes);
    }

    @Override
    protected void onRecycle() {
    }

}
