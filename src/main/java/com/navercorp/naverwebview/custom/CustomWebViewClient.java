/*
 * Intercepts navigations whose URL starts with tel:, intent:, geo:, mailto:, market: or sms: and
 * hands them to other apps through intents instead of loading them in the page. Both
 * shouldOverrideUrlLoading overloads run this check first. They fall back to FlutterWebViewClient
 * only when it returns false, which happens for other schemes or when the dial, view or SMS intent
 * finds no activity. intent: URLs are always consumed, even when nothing can open them.
 */
package com.navercorp.naverwebview.custom;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.navercorp.naverwebview.webviewflutter.FlutterWebViewClient;

import io.flutter.plugin.common.MethodChannel;

import java.net.URISyntaxException;
import java.util.List;

public class CustomWebViewClient extends FlutterWebViewClient {
  private static final String LOG_TAG = "CustomWebViewClient";

  public CustomWebViewClient(final MethodChannel methodChannel) {
    super(methodChannel);
  }

  /**
   * Every path returns true, including a URL that fails to parse, so the WebView never loads an
   * intent: URL itself.
   */
  public static boolean doOpenNewIntent(Context context, String url) {
    Intent intent;
    try {
      intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
    } catch (URISyntaxException e) {
      e.printStackTrace();
      return true;
    } catch (Exception e) {
      return true;
    }

    // Adding BROWSABLE and clearing any component and selector named in the URL means only
    // activities matching the intent's action, data and package can receive it.
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setComponent(null);
    intent.setSelector(null);

    try {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      try {
        // No activity could be started: offer the app's store page if nothing can handle it
        String packageName = intent.getPackage();
        // Only an intent that names a package can lead to the store page, and only when no
        // activity resolves it at all.
        if (packageName != null) {
          List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
          if (resolveInfos == null || resolveInfos.isEmpty()) {
            launchGooglePlay(context, packageName);
          }
        }
      } catch (Exception ignored) {
        // Nothing more can be done here
      }
    }
    return true;
  }

  private static boolean launchGooglePlay(Context context, String packageId) {
    try {
      final String param = "market://details?id=";

      final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(param + packageId));
      marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(marketIntent);
    } catch (Exception exception) {
      exception.printStackTrace();
      return false;
    }
    return true;
  }

  private boolean shouldOverrideSystemUrl(WebView view, String url) {
    Context context = view.getContext();

    // Prefixes are matched case-sensitively. For the handled schemes, a missing activity is logged
    // and the method falls through to return false, letting the WebView try to load the URL.
    if (url.startsWith("tel:")) {
      try {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
        return true;
      } catch (android.content.ActivityNotFoundException e) {
        Log.e(LOG_TAG, "Error dialing " + url + ": " + e.toString());
      }
	} else if (url.startsWith("intent:")) {
      return doOpenNewIntent(context, url);
    } else if (url.startsWith("geo:") || url.startsWith("mailto:") || url.startsWith("market:")) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
        return true;
      } catch (android.content.ActivityNotFoundException e) {
        Log.e(LOG_TAG, "Error with " + url + ": " + e.toString());
      }
    } else if (url.startsWith("sms:")) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Get address
        String address;
        // For example, sms:12345?body=hi gives address 12345, the text after the four-character
        // sms: prefix, and body hi. The body is read only when it is the first query parameter.
        int parmIndex = url.indexOf('?');
        if (parmIndex == -1) {
          address = url.substring(4);
        } else {
          address = url.substring(4, parmIndex);

          // If body, then set sms body
          Uri uri = Uri.parse(url);
          String query = uri.getQuery();
          if (query != null) {
            if (query.startsWith("body=")) {
              intent.putExtra("sms_body", query.substring(5));
            }
          }
        }
        // The rebuilt URI keeps only the address, which is also passed as an extra.
        intent.setDataAndType(Uri.parse("sms:" + address), "vnd.android-dir/mms-sms");
        intent.putExtra("address", address);
        context.startActivity(intent);
        return true;
      } catch (android.content.ActivityNotFoundException e) {
        Log.e(LOG_TAG, "Error sending sms " + url + ":" + e.toString());
      }
    }
    return false;
  }

  @Override
  @SuppressWarnings("deprecation")
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // The String overload serves WebView versions that predate the request-based one, and both
    // overloads share the same scheme handling.
    if (shouldOverrideSystemUrl(view, url)) {
      return true;
    }
    return super.shouldOverrideUrlLoading(view, url);
  }

  @Override
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    String url = request.getUrl().toString();
    if (shouldOverrideSystemUrl(view, url)) {
      return true;
    }
    return super.shouldOverrideUrlLoading(view, request);
  }
}
