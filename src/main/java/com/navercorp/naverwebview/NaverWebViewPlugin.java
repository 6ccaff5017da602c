/*
 * Exposes the web view plugin under this package and passes legacy Registrar registration straight
 * to WebViewFlutterPlugin.registerWith.
 */
package com.navercorp.naverwebview;

import com.navercorp.naverwebview.webviewflutter.WebViewFlutterPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.PluginRegistry;

public class NaverWebViewPlugin extends WebViewFlutterPlugin implements FlutterPlugin {
  public static void registerWith(PluginRegistry.Registrar registrar) {
    WebViewFlutterPlugin.registerWith(registrar);
  }
}
