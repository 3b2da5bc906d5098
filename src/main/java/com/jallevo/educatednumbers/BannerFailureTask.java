/*
 * Runs on the UI thread after a StartApp banner fails: it empties the listener's layout and asks
 * loadBanner for another network, with StartApp marked as failed.
 */
package com.jallevo.educatednumbers;

class BannerFailureTask implements Runnable{
    final StartAppBannerListener listener;

    BannerFailureTask(StartAppBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.removeAllViews();
        AppUtils.logDebug("smartNumbers-ads", "StartApp banner error");
        listener.adsManager.loadBanner("StartApp", listener.layout);
    }
}
