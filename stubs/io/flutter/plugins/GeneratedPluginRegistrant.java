// Stand-in for the registrant that Flutter's tool generates into the app (io.flutter.plugins): the Flutter
// build is a host that cannot run here. It adds the app's pub plugins (naver_login_android, naverwebview)
// to an engine; FlutterEngine calls it on creation, EditorGnbFragment for its own engine.
package io.flutter.plugins;

import com.navercorp.naver_login_android.NaverLoginPlugin;
import com.navercorp.naverwebview.NaverWebViewPlugin;
import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {}

    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new NaverLoginPlugin());
        flutterEngine.getPlugins().add(new NaverWebViewPlugin());
    }
}
