// Stand-in for the Facebook Audience Network RewardedVideoAdListener, implemented in AdsManager.loadFacebookRewardedVideo.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
