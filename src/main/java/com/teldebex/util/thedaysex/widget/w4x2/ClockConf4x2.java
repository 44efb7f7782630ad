/*
 * Configuration screen for the 4x2 widget. It assigns LAYOUT_ID before the base onCreate runs, and
 * saveConf returns a PendingIntent that sends the update action to ClockWidgetService4x2 for this
 * widget's id.
 */
package com.teldebex.util.thedaysex.widget.w4x2;

import android.app.PendingIntent;
import android.os.Bundle;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.widget.AbstractClockConfActivity;


public class ClockConf4x2 extends AbstractClockConfActivity {

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        LAYOUT_ID = R.layout.clock_conf_4x2; // 레이아웃 리소스.
        super.onCreate(saveInstanceState);
    }

    /**
     * 설정 저장 및 서비스 호출.
     */
    @Override
    public PendingIntent saveConf() {
        return makeControlPendingIntent(self, ClockWidgetService4x2.class,
                ClockWidgetService4x2.W4x2_ACTION_UPDATE, appWidgetId);
    }

}
