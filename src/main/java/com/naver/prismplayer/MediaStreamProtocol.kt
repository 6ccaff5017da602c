package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.parseTrimmedUri

enum class MediaStreamProtocol {
  FILE,
  PD,
  HLS,
  SS,
  DASH,
  UNKNOWN;

  /**
   * Only HLS, SS and DASH count as adaptive.
   */
  val isAdaptive: Boolean
    get() = when (this) {
      HLS, SS, DASH -> true
      else -> false
    }

  companion object {
    fun fromUri(uri: Uri?) = uri?.let { detectProtocol(it) } ?: UNKNOWN

    fun fromString(uri: String?) = fromUri(uri?.parseTrimmedUri())

    internal fun detectProtocol(uri: Uri): MediaStreamProtocol {
      if (uri == Uri.EMPTY) {
        return UNKNOWN
      }
      // A "filename" query parameter takes precedence over the whole URI. runCatching covers
      // opaque URIs, where getQueryParameter throws.
      val lastPathSegment = runCatching { uri.getQueryParameter("filename") }.getOrNull() ?: uri.toString()
      when (MimeTypes.getMimeTypeFromUrl(lastPathSegment)) {
        "application/x-mpegURL" -> return HLS
        "application/vnd.ms-sstr+xml" -> return SS
        "application/dash+xml" -> return DASH
      }
      // Scheme matching is case-sensitive, so only all-lowercase or all-uppercase http(s) gives
      // PD. A scheme-less absolute path counts as FILE.
      return when (uri.scheme) {
        "http", "HTTP", "https", "HTTPS" -> PD
        "file", "content" -> FILE
        else -> if (uri.toString().startsWith("/")) FILE else UNKNOWN
      }
    }
  }
}
