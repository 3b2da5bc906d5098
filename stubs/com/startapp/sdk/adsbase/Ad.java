// Stand-in for the StartApp SDK Ad: the ad passed to AdEventListener (AdsManager names it com.startapp.sdk.adsbase.Ad).
package com.startapp.sdk.adsbase;

public class Ad {
    Ad() {
    }
}
