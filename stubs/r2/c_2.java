// Stand-in for the Google Mobile Ads OnInitializationCompleteListener (obfuscated r2.c_2), as AdsManager.initAdSdks implements it.
package r2;

public interface c_2 {
    // onInitializationComplete(InitializationStatus)
    void a(b_2 status);
}
