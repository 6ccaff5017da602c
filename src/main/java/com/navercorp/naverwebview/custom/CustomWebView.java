/*
 * Configures a WebView subclass at construction: a right-side vertical scrollbar, overview-mode
 * loading, Safe Browsing on API 26 and later, and third-party cookies accepted on API 21 and
 * later.
 */
package com.navercorp.naverwebview.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.navercorp.naverwebview.webviewflutter.InputAwareWebView;

@SuppressLint("ViewConstructor")
public class CustomWebView extends InputAwareWebView {
  public CustomWebView(Context context, View containerView) {
    super(context, containerView);
    this.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);

    WebSettings settings = this.getSettings();
    this.getSettings().setLoadWithOverviewMode(true);
    // setSafeBrowsingEnabled exists only from API 26, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      settings.setSafeBrowsingEnabled(true);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }
  }
}
