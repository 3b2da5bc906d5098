// Stand-in for the Google Mobile Ads InterstitialAdLoadCallback (obfuscated w2.b_2), as AdsManager implements it.
package w2;

public abstract class b_2 {
    // onAdFailedToLoad(LoadAdError)
    public abstract void a(m2.m_2 loadAdError);

    // onAdLoaded(InterstitialAd)
    public abstract void b(a_2 interstitialAd);
}
