/*
 * Runs on the UI thread after an AdMob banner error, tearing down the listener's ad view, emptying
 * its layout and asking AdsManager to load a banner again.
 */
package com.jallevo.educatednumbers;

class AdmobFailureRunnable implements Runnable {

    final AdmobBannerListener listener;

    @Override
    public void run() {
        try{
            listener.adView.a();
            // 8 is View.GONE; any exception here is only logged, so the layout is still cleared
            // and the reload still happens.
            listener.adView.setVisibility(8);
        }catch (NullPointerException e){
            AppUtils.logDebug("smartNumbers-ads", e.toString());
        }catch (Exception e){
            AppUtils.logDebug("smartNumbers-ads", e.toString());
        }
        listener.layout.removeAllViews();
        AppUtils.logDebug("smartNumbers-ads", "Admob banner failed to show");
        listener.adsManager.loadBanner("AdMob", listener.layout);
    }

    AdmobFailureRunnable(AdmobBannerListener listener) {
        this.listener = listener;
    }

}
