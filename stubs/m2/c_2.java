// Stand-in for the Google Mobile Ads AdListener (obfuscated m2.c_2), extended by AdmobBannerListener.
package m2;

public abstract class c_2 {

    public c_2() {
    }

    // onAdLoaded(); the stand-in never loads an ad, so it never calls this
    public void i() {
    }

    // onAdFailedToLoad(LoadAdError)
    public void g(m_2 error) {
    }
}
