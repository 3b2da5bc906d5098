// Stand-in for the Google Mobile Ads RequestConfiguration under its plain name, as the decompiled
// app.ads.client (AdRequestFactory, StringOrderComparator) reads it; m2.u_2 is the same class in obfuscated form.
// Nothing is set: no child-directed tag, no under-age tag, no maximum content rating.
package m2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RequestConfiguration {
    // the maximum-ad-content-rating values, lowest first
    public static final List<String> ORDER_VALUES = Collections.unmodifiableList(Arrays.asList("G", "PG", "T", "MA"));

    public RequestConfiguration() {
    }

    public int getMaxAdContentRating() {
        return -1;
    }

    public int getTagForUnderAge() {
        return -1;
    }

    public String getMaxRatingString() {
        return null;
    }
}
