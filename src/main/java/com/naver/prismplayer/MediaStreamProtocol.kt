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

    /**
     * The protocol of a MIME type: HLS (either HLS type), SS and DASH as in [detectProtocol]; any
     * other type is PD (a file fetched over HTTP), and a null type is UNKNOWN.
     */
    fun of(mimeType: String?): MediaStreamProtocol = when (mimeType) {
      null -> UNKNOWN
      MimeTypes.APPLICATION_M3U8, MimeTypes.APPLICATION_MPEG_URL -> HLS
      MimeTypes.APPLICATION_MS_SSTR_XML -> SS
      MimeTypes.APPLICATION_MPEG_DASH -> DASH
      else -> PD
    }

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
