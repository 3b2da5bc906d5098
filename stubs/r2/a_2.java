// Stand-in for the Google Mobile Ads AdapterStatus (obfuscated r2.a_2), as AdsManager.initAdSdks reads it.
package r2;

public interface a_2 {
    String getDescription();

    // getLatency()
    int a();
}
