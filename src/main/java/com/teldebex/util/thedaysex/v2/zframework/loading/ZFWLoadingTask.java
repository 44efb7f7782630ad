/*
 * Runs the handlers given to execute on a background thread, then on the UI thread hides the
 * owning ZFWLoading and calls applyUIChanged on its mZ.
 */
package com.teldebex.util.thedaysex.v2.zframework.loading;

import android.os.AsyncTask;

import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

public class ZFWLoadingTask extends AsyncTask<ZActionHandler, Void, Void>
{
    private ZFWLoading mLoading;
    
    protected ZFWLoadingTask(ZFWLoading pLoading) {
        mLoading = pLoading;
    }

    @Override
    protected Void doInBackground(ZActionHandler... actionHandlers) {
        // Handlers run one after another in argument order.
        if (actionHandlers != null) {
            for (ZActionHandler handler : actionHandlers) {
                handler.act();
            }
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        mLoading.hideLoading();
        mLoading.mZ.applyUIChanged();
    }
}
