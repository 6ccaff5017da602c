// Stand-in for the webview_flutter Flutter plugin (Android side): FlutterWebView, one platform view.
// It makes the project's CustomWebView with its CustomWebViewClient and CustomChromeClient, loads
// "initialUrl", and answers loadUrl, currentUrl, getTitle, canGoBack, goBack and reload on
// "plugins.flutter.io/webview_<id>".
package com.navercorp.naverwebview.webviewflutter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.navercorp.naverwebview.custom.CustomChromeClient;
import com.navercorp.naverwebview.custom.CustomWebView;
import com.navercorp.naverwebview.custom.CustomWebViewClient;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import java.util.Collections;
import java.util.Map;

public class FlutterWebView implements PlatformView, MethodChannel.MethodCallHandler {
    private final CustomWebView webView;
    private final MethodChannel methodChannel;

    public FlutterWebView(Context context, BinaryMessenger messenger, int id, Map<String, Object> params,
            Activity activity) {
        webView = new CustomWebView(context, (View) null);
        methodChannel = new MethodChannel(messenger, "plugins.flutter.io/webview_" + id);
        methodChannel.setMethodCallHandler(this);
        webView.setWebViewClient(new CustomWebViewClient(methodChannel));
        webView.setWebChromeClient(new CustomChromeClient(methodChannel, activity));
        // Only initialUrl is read from the creation params, while webview_flutter's FlutterWebView
        // also applies the settings, JavaScript channel names and user agent from them.
        if (params != null && params.get("initialUrl") instanceof String) {
            webView.loadUrl((String) params.get("initialUrl"));
        }
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Methods other than these six, such as evaluateJavascript or goForward, get
        // notImplemented here, where the plugin answers them.
        switch (call.method) {
            case "loadUrl": {
                String url = call.argument("url");
                Map<String, String> headers = call.argument("headers");
                webView.loadUrl(url, headers != null ? headers : Collections.<String, String>emptyMap());
                result.success(null);
                break;
            }
            case "currentUrl":
                result.success(webView.getUrl());
                break;
            case "getTitle":
                result.success(webView.getTitle());
                break;
            case "canGoBack":
                result.success(webView.canGoBack());
                break;
            case "goBack":
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                result.success(null);
                break;
            case "reload":
                webView.reload();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void dispose() {
        methodChannel.setMethodCallHandler(null);
        webView.dispose();
        webView.destroy();
    }
}
