// Stand-in for the Google Mobile Ads OnUserEarnedRewardListener (obfuscated m2.s_2), as AdsManager.showRewardedVideo implements it.
package m2;

public interface s_2 {
    // onUserEarnedReward(RewardItem)
    void c(d3.a_2 rewardItem);
}
