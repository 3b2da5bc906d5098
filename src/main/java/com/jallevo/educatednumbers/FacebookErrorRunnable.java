/*
 * Does the UI-thread work after a Facebook banner error: it destroys the manager's shared banner
 * view, empties the layout, logs the SDK's error message and asks AdsManager to load a banner
 * again.
 */
package com.jallevo.educatednumbers;

import com.facebook.ads.AdError;

class FacebookErrorRunnable implements Runnable {

    final FacebookBannerListener listener;
    final AdError error;
    @Override
    public void run() {
        try{
            // Failures of destroy, including a null banner view, are only logged, so the cleanup
            // and reload below still run.
            listener.adsManager.facebookBannerView.destroy();
        }catch (NullPointerException e){
            AppUtils.logDebug("smartNumbers-ads", e.toString());
        }catch (Exception e){
            AppUtils.logDebug("smartNumbers-ads", e.toString());
        }
        listener.layout.removeAllViews();
        AppUtils.logDebug("smartNumbers-ads", "Facebook banner error:" + error.getErrorMessage());
        listener.adsManager.loadBanner("Facebook", listener.layout);
    }

    FacebookErrorRunnable(FacebookBannerListener listener, AdError error) {
        this.listener = listener;
        this.error = error;
    }

}
