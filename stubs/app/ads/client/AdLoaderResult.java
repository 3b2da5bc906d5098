// Stand-in for the Google Mobile Ads placeholder loader, which the decompiled app.ads.client loader tasks return
// when neither a remote nor a local loader can be made. Compile-only code: nothing in the app reaches it.
package app.ads.client;

final class AdLoaderResult {
    AdLoaderResult() {
    }
}
