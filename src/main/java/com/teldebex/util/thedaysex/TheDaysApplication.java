/*
 * Fills TTPreference's cached calendar flags at process start, before activities or services run.
 */
package com.teldebex.util.thedaysex;

import android.app.Application;

public class TheDaysApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TTPreference.loadCalendarSetting(this);
    }
}
