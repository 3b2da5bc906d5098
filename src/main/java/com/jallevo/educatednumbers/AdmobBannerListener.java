/*
 * Receives callbacks for an AdMob banner: the i() override calls the parent and logs a load
 * message, while g() posts an AdmobFailureRunnable to the UI thread to clear the banner and
 * request another.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.widget.LinearLayout;

class AdmobBannerListener extends m2.c_2 {

    final AdsManager adsManager;
    final m2.i_2 adView;
    final LinearLayout layout;

    @Override
    public void i() {
        super.i();
        AppUtils.logDebug("smartNumbers-ads", "Admob banner loaded");
    }

    @Override
    public void g(m2.m_2 error) {
        ((Activity)adsManager.context).runOnUiThread(new AdmobFailureRunnable(this));
    }

    AdmobBannerListener(AdsManager adsManager, m2.i_2 adView, LinearLayout layout) {
        super();
        this.adsManager = adsManager;
        this.adView = adView;
        this.layout = layout;
    }

}
