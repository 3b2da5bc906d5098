/*
 * Callbacks through which billing, ads, remote config and shared code ask the main activity to apply
 * purchases, request a rewarded video, open a screen, apply ad toggles or remote params, note billing
 * availability, reload after a reward, start a purchase or show the purchase window.
 */
package com.jallevo.educatednumbers;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public interface AdsCallback {
    void applyPurchases(String[] purchaseFlags);
    void requestRewardedVideo(LinearLayout layout, LinearLayout rightLayout);
    void openFragment(Bundle bundle, int type);
    void updateToggles(AppSettings.ToggleMaps toggles);
    void processMessage(String message);
    void showAdsRemoved(boolean adsRemoved);
    void reloadAds();
    void showPurchaseWindow(View view);

	void startPurchase(String flagValue, LinearLayout adLayout, LinearLayout adLayoutRight, boolean useDefaults);
}
