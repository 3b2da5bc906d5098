// Stand-in for the Google Mobile Ads RewardedAdLoadCallback (obfuscated d3.c_2), as AdsManager implements it.
package d3;

public abstract class c_2 {
    // onAdFailedToLoad(LoadAdError)
    public abstract void a(m2.m_2 loadAdError);

    // onAdLoaded(RewardedAd)
    public abstract void b(b_2 rewardedAd);
}
