/*
 * Loads two server pages, news and affiliates, into web views that already exist in a given root
 * view, each paired with a progress bar. createWebView finds the view, makes it transparent and
 * starts the load from url plus a fixed query path plus an optional registration id. The caller
 * then attaches a client that hides the page while it loads and cross-fades from the progress bar
 * to the page when it finishes. The news client sends tapped links to an outside app, while the
 * affiliates client lets them load in place. Load errors are only logged.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class WebPageLoader {

    private static WebView createWebView(
            Context context,
            View rootView,
            int webViewId,
            String url,
            String path,
            String regId
    ) {
        WebView webView = rootView.findViewById(webViewId);
        // The renderer priority policy exists only from API 26. Bound priority with the true flag
        // lets the renderer drop its priority while the view is not visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }
        // Color 0 is fully transparent, so the layout behind shows through until the page paints.
        webView.setBackgroundColor(0);
        // The page is requested from the given URL (its host resolved to the configured backend),
        // with the registration id appended when present
        webView.loadUrl(
                ServerUtils.resolve(url) + path +
                        (regId != null && regId.length() > 0 ? "&regID=" + regId : "")
        );
        return webView;
    }

    public static void loadNews(Context context, View rootView, String url, String regId) {
        // The path already holds a query, which is why the registration id is joined with & and
        // becomes a second parameter.
        WebView webView = createWebView(context, rootView, ViewIds2.newsWebView, url, "/rdata.php?news=1", regId);
        ProgressBar progressBar = rootView.findViewById(ViewIds2.newsProgress);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and later every tapped link is opened through an ACTION_VIEW intent,
                // and returning true keeps the news page in the web view. Below that, false lets
                // the web view load the link itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    context.startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // While a page loads, the progress bar is shown and the web view is removed from
                // layout, so a half-drawn page is not seen.
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar fades out over 730 ms. Only when that ends is it hidden and the
                // page faded in over another 730 ms, so the two never overlap.
                Animation fadeOut = new AlphaAnimation(1f, 0f);
                fadeOut.setDuration(730);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        progressBar.setVisibility(View.GONE);
                        Animation fadeIn = new AlphaAnimation(0f, 1f);
                        fadeIn.setDuration(730);
                        webView.startAnimation(fadeIn);
                        webView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                progressBar.startAnimation(fadeOut);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors are only logged. The progress bar and page visibility are left to the
                // page callbacks.
                AppUtils.logError("WebView", error.toString());
            }
        });
    }

    /**
     * Same flow as loadNews for the affiliates page, except that no URL override is set, so tapped
     * links load inside this web view.
     */
    public static void loadAffiliates(Context context, View rootView, String url, String regId) {
        WebView webView = createWebView(context, rootView, ViewIds2.affiliatesWebView, url, "/rdata.php?affiliates=1", regId);
        ProgressBar progressBar = rootView.findViewById(ViewIds2.affiliatesProgress);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Animation fadeOut = new AlphaAnimation(1f, 0f);
                fadeOut.setDuration(730);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        progressBar.setVisibility(View.GONE);
                        Animation fadeIn = new AlphaAnimation(0f, 1f);
                        fadeIn.setDuration(730);
                        webView.startAnimation(fadeIn);
                        webView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                progressBar.startAnimation(fadeOut);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppUtils.logError("WebView", error.toString());
            }
        });
    }
}
