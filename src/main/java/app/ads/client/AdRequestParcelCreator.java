/*
 * Rebuilds an AdRequestParcel from a parcel in the field-tagged safe-parcel format.
 * createFromParcel reads the header to learn where this object's data ends. It then loops over
 * tagged fields, storing each known id from 1 to 24 in its local variable and skipping any other
 * id. Finally it passes all 24 values to the AdRequestParcel constructor in id order.
 */
package app.ads.client;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // pos is the offset where this object's data ends. Stopping the loop there leaves any data
        // after the object for the caller to read.
        int pos = n3.ParcelReader.readHeaderEnd(in);
        // Any field that is absent from the parcel keeps its default here: 0, false or null.
        int version = 0;
        long birthday = 0;
        Bundle params = null;
        int gender = 0;
        ArrayList<String> forbiddenCreativies = null;
        boolean testDevice = false;
        int directedAge = 0;
        boolean manualImpressionsEnabled = false;
        String formattedBirthdate = null;
        ContentMetadataParcel meta = null;
        Location location = null;
        String contentUrl = null;
        Bundle cookies = null;
        Bundle customTargeting = null;
        ArrayList<String> categoryExclusions = null;
        String searchQuery = null;
        String publisherProvidedId = null;
        boolean autogenLog = false;
        MediationExtrasParcel mediationExtras = null;
        int tagForUnderAge = 0;
        String maxAdContent = null;
        ArrayList<String> targetingComparisonId = null;
        int requestType = 0;
        String advertisingId = null;
        // Fields may arrive in any order. Because each case only assigns, a repeated id overwrites
        // the value read earlier.
        while (in.dataPosition() < pos) {
            // Only the id part of the header selects the case. The full header is passed to each
            // reader, which uses it to read that field's value.
            int item = n3.ParcelReader.readFieldHeader(in);
            switch (n3.ParcelReader.getFieldId(item)) {
                case 1:
                    version = n3.ParcelReader.readInt(in, item);
                    break;
                case 2:
                    birthday = n3.ParcelReader.readLong(in, item);
                    break;
                case 3:
                    params = n3.ParcelReader.readBundle(in, item);
                    break;
                case 4:
                    gender = n3.ParcelReader.readInt(in, item);
                    break;
                case 5:
                    forbiddenCreativies = n3.ParcelReader.readStringList(in, item);
                    break;
                case 6:
                    testDevice = n3.ParcelReader.readBoolean(in, item);
                    break;
                case 7:
                    directedAge = n3.ParcelReader.readInt(in, item);
                    break;
                case 8:
                    manualImpressionsEnabled = n3.ParcelReader.readBoolean(in, item);
                    break;
                case 9:
                    formattedBirthdate = n3.ParcelReader.readString(in, item);
                    break;
                case 10:
                    meta = n3.ParcelReader.readParcelable(in, item, ContentMetadataParcel.CREATOR);
                    break;
                case 11:
                    location = n3.ParcelReader.readParcelable(in, item, Location.CREATOR);
                    break;
                case 12:
                    contentUrl = n3.ParcelReader.readString(in, item);
                    break;
                case 13:
                    cookies = n3.ParcelReader.readBundle(in, item);
                    break;
                case 14:
                    customTargeting = n3.ParcelReader.readBundle(in, item);
                    break;
                case 15:
                    categoryExclusions = n3.ParcelReader.readStringList(in, item);
                    break;
                case 16:
                    searchQuery = n3.ParcelReader.readString(in, item);
                    break;
                case 17:
                    publisherProvidedId = n3.ParcelReader.readString(in, item);
                    break;
                case 18:
                    autogenLog = n3.ParcelReader.readBoolean(in, item);
                    break;
                case 19:
                    mediationExtras = n3.ParcelReader.readParcelable(in, item, MediationExtrasParcel.CREATOR);
                    break;
                case 20:
                    tagForUnderAge = n3.ParcelReader.readInt(in, item);
                    break;
                case 21:
                    maxAdContent = n3.ParcelReader.readString(in, item);
                    break;
                case 22:
                    targetingComparisonId = n3.ParcelReader.readStringList(in, item);
                    break;
                case 23:
                    requestType = n3.ParcelReader.readInt(in, item);
                    break;
                case 24:
                    advertisingId = n3.ParcelReader.readString(in, item);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel carrying extra fields
                // still decodes.
                default:
                    n3.ParcelReader.skipUnknownField(in, item);
                    break;
            }
        }
        // Called once the loop has reached pos, to close the object's data using the end offset
        // obtained at the start.
        n3.ParcelReader.finishHeader(in, pos);
        // The arguments must stay in field-id order, from version (id 1) to advertisingId (id 24),
        // matching the constructor. AdRequestFactory fills the same 24 positions.
        return new AdRequestParcel(version, birthday, params, gender, forbiddenCreativies, testDevice, directedAge, manualImpressionsEnabled, formattedBirthdate, meta, location, contentUrl, cookies, customTargeting, categoryExclusions, searchQuery, publisherProvidedId, autogenLog, mediationExtras, tagForUnderAge, maxAdContent, targetingComparisonId, requestType, advertisingId);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdRequestParcel[i];
    }
}
