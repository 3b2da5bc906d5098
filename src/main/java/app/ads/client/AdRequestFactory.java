/*
 * Builds an AdRequestParcel from the values held by a LayoutUtils object, combined with the global
 * request configuration. It converts the birthday to epoch milliseconds and copies keywords and
 * category exclusions into unmodifiable lists. It also derives a string with pk0.p from the
 * current stack trace and the app's package name. The child-directed, under-age and rating
 * settings are merged with the global values by keeping the larger one.
 */
package app.ads.client;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.pk0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public final class AdRequestFactory {
    public static final AdRequestFactory INSTANCE = new AdRequestFactory();

    protected AdRequestFactory() {
    }

    public final AdRequestParcel buildAdRequest(final Context context, final LayoutUtils utils) {
        final Date birthday = utils.getBirthday();
        // A missing birthday is encoded as -1; otherwise the value is milliseconds since the
        // epoch.
        final long time = (birthday != null) ? birthday.getTime() : -1L;
        final String contentUrl = utils.getContentUrl();
        final int gender = utils.getGender();
        final Set<String> keywords = utils.getKeywords();
        List<String> keywordList;
        // An empty keyword set becomes null rather than an empty list. Otherwise the keywords are
        // copied, so later changes to the set do not reach the request.
        if (!keywords.isEmpty()) {
            keywordList = (List<String>) Collections.unmodifiableList((List<?>)new ArrayList<Object>(keywords));
        }
        else {
            keywordList = null;
        }
        final boolean testDevice = utils.isTestDevice(context);
        final Bundle networkExtras = utils.getNetworkExtras(AdMobAdapter.class);
        utils.getOptInEmailCommerceUpdates();
        final String publisherProvidedId = utils.getPublisherProvidedId();
        utils.getSearchAdRequest();
        final Context applicationContext = context.getApplicationContext();
        String extractThreadName;
        // Without an application context, no stack-derived string is computed, and the field is
        // passed as null.
        if (applicationContext != null) {
            final String packageName = applicationContext.getPackageName();
            WarmUpTask.warmUp();
            extractThreadName = pk0.p(Thread.currentThread().getStackTrace(), packageName);
        }
        else {
            extractThreadName = null;
        }
        final boolean forceNpa = utils.isDesignedForFamilies();
        final m2.RequestConfiguration instance = MobileAdsSettingsHolder.getInstance().getRequestConfiguration();
        // Keeps the larger of the two values. For example, a request value of 0 and a
        // configuration value of 1 gives 1.
        final int maxAdContentRating = Math.max(utils.getTagForChildDirected(), instance.getMaxAdContentRating());
        // Never goes below -1, so a configuration value of -5 becomes -1.
        final int tagForUnderAgeOfConsent = Math.max(-1, instance.getTagForUnderAge());
        // Keeps whichever of null and the configured string sits later in ORDER_VALUES.
        // Collections.max keeps its first candidate on ties, so if the configured string is not in
        // the list, both indexes are -1 and null is kept.
        final String maxRating = (String) Collections.max(Arrays.asList(null, instance.getMaxRatingString()), StringOrderComparator.INSTANCE);
        final List<String> testDeviceIds = utils.getTestDeviceIds();
        // The first argument is the fixed version 8. The positions filled with false or null here
        // have no source value in this method.
        return new AdRequestParcel(8, time, networkExtras, gender, keywordList, testDevice, maxAdContentRating, false, publisherProvidedId, null, null, contentUrl, utils.getCustomTargeting(), utils.getMediaExtras(), Collections.unmodifiableList(new ArrayList<>(utils.getCategoryExclusions())), utils.getRequestAgent(), extractThreadName, forceNpa, null, tagForUnderAgeOfConsent, maxRating, testDeviceIds, utils.getRequestType(), utils.getAppId());
    }
}
