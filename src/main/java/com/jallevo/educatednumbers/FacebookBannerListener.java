/*
 * Listens to a Facebook ads banner: a load only logs, clicks and impressions are ignored, and an
 * error posts a FacebookErrorRunnable carrying the error to the UI thread for cleanup and a
 * reload.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookBannerListener implements AdListener {

    final AdsManager adsManager;
    final LinearLayout layout;

    @Override
    public void onError(final Ad ad, final AdError error) {
        ((Activity)adsManager.context).runOnUiThread(new FacebookErrorRunnable(this, error));
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        AppUtils.logDebug("smartNumbers-ads", "Facebook banner shown");
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    FacebookBannerListener(AdsManager adsManager, LinearLayout layout) {
        this.adsManager = adsManager;
        this.layout = layout;
    }

}
