/*
 * Keeps the web game on http and https pages and ignores links with any other scheme.
 */
package com.lorlenix.wygamesdk.init;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebGameViewClient extends WebViewClient {
   final WebGameActivity activity;

   WebGameViewClient(WebGameActivity activity) {
      this.activity = activity;
   }

   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
   }

   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Block any non-http(s) scheme
      return !url.startsWith("http://") && !url.startsWith("https://")?true:super.shouldOverrideUrlLoading(view, url);
   }
}
