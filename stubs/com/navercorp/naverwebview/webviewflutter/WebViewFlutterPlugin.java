// Stand-in for the webview_flutter Flutter plugin (Android side) that the project's web-view plugin
// extends: the plugin is Flutter host code that no registry serves. It registers the platform view
// type "plugins.flutter.io/webview", whose views are the project's CustomWebView, driven over the
// method channel "plugins.flutter.io/webview_<id>".
package com.navercorp.naverwebview.webviewflutter;

import android.app.Activity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import java.util.Map;

public class WebViewFlutterPlugin implements FlutterPlugin, ActivityAware {
    public static final String VIEW_TYPE = "plugins.flutter.io/webview";

    private Activity activity;

    /** Registrar-based (v1 embedding) registration: this engine adds plugins instead, so nothing to do. */
    public static void registerWith(PluginRegistry.Registrar registrar) {
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        final BinaryMessenger messenger = binding.getBinaryMessenger();
        binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE,
                new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public PlatformView create(android.content.Context context, int viewId, Object args) {
                        Map<String, Object> params = (Map<String, Object>) args;
                        android.content.Context viewContext = activity != null ? activity : context;
                        return new FlutterWebView(viewContext, messenger, viewId, params, activity);
                    }
                });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }
}
