// Stand-in for the Google Mobile Ads start-up warm-up, as the decompiled app.ads.client.AdRequestFactory calls it:
// the stand-in has nothing to warm up and only notes that it was asked. Compile-only code.
package app.ads.client;

final class WarmUpTask {
    static boolean warmedUp;

    private WarmUpTask() {
    }

    static void warmUp() {
        warmedUp = true;
    }
}
