// Stand-in for the marker type of a decompiled synthetic constructor (LightweightAdLoader(builder, AccessMarker)),
// only ever passed as null. Compile-only code.
package app.ads.client;

final class AccessMarker {
    private AccessMarker() {
    }
}
