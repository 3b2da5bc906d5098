// Stand-in for the Google Mobile Ads InitializationStatus (obfuscated r2.b_2), as AdsManager.initAdSdks reads it.
package r2;

import java.util.Map;

public interface b_2 {
    // getAdapterStatusMap()
    Map<String, a_2> a();
}
