/*
 * Base class for the widget services; its StartService simply passes the given intent to
 * Context.startService.
 */
package com.teldebex.util.thedaysex;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * 위젯 서비스들의 바탕
 */
public abstract class TDBaseService extends Service {

    public static void StartService(Context context, Intent intent) {
        context.startService(intent);
    }
}
