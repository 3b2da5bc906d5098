// Stand-in for the Google Mobile Ads RequestConfiguration (obfuscated m2.u_2) and its Builder (u_2.a_2), as AdsManager.initAdSdks calls them.
package m2;

import java.util.ArrayList;
import java.util.List;

public class u_2 extends RequestConfiguration {
    final List<String> testDeviceIds;

    u_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    // RequestConfiguration.Builder
    public static class a_2 {
        private final List<String> testDeviceIds = new ArrayList<>();

        public a_2() {
        }

        // setTestDeviceIds(List<String>)
        public a_2 b(List<String> ids) {
            testDeviceIds.clear();
            if (ids != null) testDeviceIds.addAll(ids);
            return this;
        }

        // build()
        public u_2 a() {
            return new u_2(new ArrayList<>(testDeviceIds));
        }
    }
}
