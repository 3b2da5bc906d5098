// Stand-in for the Google Mobile Ads ad-request parcel, as the decompiled app.ads.client makes it
// (AdRequestFactory.buildAdRequest, AdRequestParcelCreator): the request's 24 fields, in their order.
// Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.location.Location;
import android.os.Bundle;

import java.util.List;

/**
 * The public Google Mobile Ads request parcel is a safe-parcelable that is written to and read
 * from a Parcel. This stub only holds its 24 fields: it implements no Parcelable and has no
 * CREATOR.
 */
public final class AdRequestParcel {
    public final int version;
    public final long birthday;
    public final Bundle networkExtras;
    public final int gender;
    public final List<String> keywords;
    public final boolean testDevice;
    public final int tagForChildDirected;
    public final boolean manualImpressionsEnabled;
    public final String publisherProvidedId;
    public final ContentMetadataParcel contentMetadata;
    public final Location location;
    public final String contentUrl;
    public final Bundle customTargeting;
    public final Bundle mediaExtras;
    public final List<String> categoryExclusions;
    public final String requestAgent;
    public final String requestPackage;
    public final boolean designedForFamilies;
    public final MediationExtrasParcel mediationExtras;
    public final int tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;
    public final int requestType;
    public final String appId;

    public AdRequestParcel(int version, long birthday, Bundle networkExtras, int gender, List<String> keywords,
                           boolean testDevice, int tagForChildDirected, boolean manualImpressionsEnabled,
                           String publisherProvidedId, ContentMetadataParcel contentMetadata, Location location,
                           String contentUrl, Bundle customTargeting, Bundle mediaExtras, List<String> categoryExclusions,
                           String requestAgent, String requestPackage, boolean designedForFamilies,
                           MediationExtrasParcel mediationExtras, int tagForUnderAgeOfConsent, String maxAdContentRating,
                           List<String> testDeviceIds, int requestType, String appId) {
        this.version = version;
        this.birthday = birthday;
        this.networkExtras = networkExtras;
        this.gender = gender;
        this.keywords = keywords;
        this.testDevice = testDevice;
        this.tagForChildDirected = tagForChildDirected;
        this.manualImpressionsEnabled = manualImpressionsEnabled;
        this.publisherProvidedId = publisherProvidedId;
        this.contentMetadata = contentMetadata;
        this.location = location;
        this.contentUrl = contentUrl;
        this.customTargeting = customTargeting;
        this.mediaExtras = mediaExtras;
        this.categoryExclusions = categoryExclusions;
        this.requestAgent = requestAgent;
        this.requestPackage = requestPackage;
        this.designedForFamilies = designedForFamilies;
        this.mediationExtras = mediationExtras;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
        this.requestType = requestType;
        this.appId = appId;
    }
}
