package com.jallevo.educatednumbers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.startapp.sdk.ads.banner.BannerListener;

/**
 * Listens to a StartApp banner and requests a banner from another network when it fails.
 */
class StartAppBannerListener implements BannerListener {

    final AdsManager adsManager; // Reference to the manager responsible for ad orchestration
    final LinearLayout layout;   // Container layout where the banner is anchored

    /**
     @param adsManager The parent ads manager instance.
     @param layout The layout used for display management.
     */
    StartAppBannerListener(AdsManager adsManager, LinearLayout layout) {
        this.adsManager = adsManager;
        this.layout = layout;
    }

    @Override
    public void onReceiveAd(View view) {
        AppUtils.logDebug("smartNumbers-ads", "StartApp banner received");
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        ((Activity) adsManager.context).runOnUiThread(new BannerFailureTask(this));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onImpression(View view) {
    }
}
