// Stand-in for the StartApp SDK VideoListener, implemented in AdsManager.loadStartAppRewardedVideo.
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}
