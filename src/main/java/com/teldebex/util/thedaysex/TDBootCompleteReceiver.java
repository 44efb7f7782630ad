/*
 * Starts three services through TDBaseService.StartService whenever it receives a broadcast,
 * without checking the intent's action: the alarm scheduler, then the 4x2 clock widget service,
 * then the 2x1 widget service.
 */
package com.teldebex.util.thedaysex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldebex.util.thedaysex.widget.w2x1.TDWidgetService2x1;
import com.teldebex.util.thedaysex.widget.w4x2.ClockWidgetService4x2;

public class TDBootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm service recomputes and schedules the next alarm; see
        // V2AlarmService.onStartCommand.
        TDBaseService.StartService(
                context,
                V2AlarmService.MakeIntent());
        TDBaseService.StartService(
                context,
                ClockWidgetService4x2.MakeIntent());
        TDBaseService.StartService(
                context,
                TDWidgetService2x1.MakeIntent());
    }
}
