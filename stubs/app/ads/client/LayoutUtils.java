// Stand-in for the Google Mobile Ads ad request's data holder, which the decompiled app.ads.client.AdRequestFactory
// names LayoutUtils and reads. Not the app's LayoutUtils. A new holder is an empty request: no birthday, keywords,
// extras or targeting, tags unset (-1). Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LayoutUtils {
    Date birthday;
    String contentUrl;
    int gender = -1;
    final Set<String> keywords = new HashSet<>();
    boolean testDevice;
    final Bundle networkExtras = new Bundle();
    boolean optInEmailCommerceUpdates;
    String publisherProvidedId;
    Object searchAdRequest;
    boolean designedForFamilies;
    int tagForChildDirected = -1;
    final List<String> testDeviceIds = new ArrayList<>();
    final Bundle customTargeting = new Bundle();
    final Bundle mediaExtras = new Bundle();
    final Collection<String> categoryExclusions = new ArrayList<>();
    String requestAgent;
    int requestType;
    String appId;

    public Date getBirthday() {
        return birthday;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getGender() {
        return gender;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public boolean isTestDevice(Context context) {
        return testDevice;
    }

    // the extras of one network adapter, kept under the adapter's class name
    public Bundle getNetworkExtras(Class<?> adapterClass) {
        return networkExtras.getBundle(adapterClass.getName());
    }

    public boolean getOptInEmailCommerceUpdates() {
        return optInEmailCommerceUpdates;
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    public Object getSearchAdRequest() {
        return searchAdRequest;
    }

    public boolean isDesignedForFamilies() {
        return designedForFamilies;
    }

    public int getTagForChildDirected() {
        return tagForChildDirected;
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public Bundle getMediaExtras() {
        return mediaExtras;
    }

    public Collection<String> getCategoryExclusions() {
        return categoryExclusions;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getAppId() {
        return appId;
    }
}
