/*
 * Places the banner of a screen: every screen fragment calls setupAds right after inflating its
 * view. Banners load into the view's two ad containers through AdsManager while the build shows
 * ads (settings.layout.useCompactLayout, cleared in test environments) and ads were not removed by
 * a purchase; otherwise the containers are emptied.
 */
package com.jallevo.megasenanumbers;

import android.view.View;

import com.jallevo.educatednumbers.AdsManager;
import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AppUtils;

public class AdHelper {

    public static void setupAds(AppSettings settings, AdsManager adManager, View rootView, int screenIndex) {
        boolean showAds = settings != null && settings.layout.useCompactLayout && !MainActivityFragment.adsRemovedPurchased;
        AppUtils.logDebug("smartNumbers-ads", "banner for screen " + screenIndex + (showAds ? " requested" : " off"));
        AdsManager.refreshBannerAds(showAds, adManager, rootView);
    }
}
