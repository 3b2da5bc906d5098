// Stand-in for the Facebook Audience Network Ad interface: the ad passed to the listeners (AdsManager, FacebookBannerListener).
package com.facebook.ads;

public interface Ad {
}
