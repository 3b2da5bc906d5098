/*
 * Shows a privacy policy page from the app's bundled assets in a WebView, with a progress bar
 * standing in while it loads. initWebView finds the view and starts the load. showPrivacyPolicy
 * then attaches a client that shows the bar and hides the page when a load starts. When the page
 * finishes, the client fades the bar out, hides it, and fades the page in.
 */
package com.jallevo.educatednumbers;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PrivacyPolicyView {

    static WebView initWebView(View view, int webViewId){

        WebView wv = view.findViewById(webViewId);
        // On API 26 and above, the renderer gets bound priority, and that priority may be waived
        // while the view is not visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wv.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }

        wv.loadUrl("file:///android_asset/privacypolicy.htm");

        return wv;
    }

    public static void showPrivacyPolicy(View view) {

        WebView webView = initWebView(view,ViewIds2.privacyPolicyWebView);

        ProgressBar progressBar = view.findViewById(ViewIds2.privacyPolicyProgressBar);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                final Animation out = new AlphaAnimation(1.0f, 0.0f);
                // 700+30 gives 730 ms for the fade-out, matched by the fade-in below.
                out.setDuration(700+30);
                out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // unused
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // unused
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final Animation in = new AlphaAnimation(0.0f, 1.0f);
                        in.setDuration(700+30);
                        // This runs only after the fade-out ends, so the bar is removed just as
                        // the page fades in.
                        progressBar.setVisibility(View.GONE);
                        webView.startAnimation(in);
                        webView.setVisibility(View.VISIBLE);
                    }
                });
                progressBar.startAnimation(out);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }
        });
    }


}
