// Stand-in for the Google Mobile Ads RewardItem (obfuscated d3.a_2): only passed to OnUserEarnedRewardListener.
package d3;

public interface a_2 {
}
