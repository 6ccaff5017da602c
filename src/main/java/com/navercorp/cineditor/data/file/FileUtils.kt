/*
 * Tells bundled asset URIs from web URIs by case-insensitive prefix, and strips the asset base so
 * only the relative path remains.
 */
package com.navercorp.cineditor.data.file

object FileUtils {
  fun isAssetUri(uri: String): Boolean {
    return uri.startsWith("file:///android_asset", true)
  }

  fun isHttpUri(uri: String): Boolean {
    return uri.startsWith("http", true) || uri.startsWith("https", true)
  }

  fun stripAssetBasePath(uri: String): String {
    return uri.replaceFirst("file:///android_asset/", "", true)
  }
}
