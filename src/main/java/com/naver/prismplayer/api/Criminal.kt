package com.naver.prismplayer.api

/**
 * A deny-listed app, identified by its package name, the reason it is listed ([sin])
 * and optionally a specific version code (-1 matches any version).
 */
data class Criminal(
  val packageName: String,
  val sin: String,
  val longVersionCode: Long = -1L
) {
  companion object {
    const val SIN_SCREEN_RECORDER = "screen_recorder"
    const val SIN_MEDIA_BUTTON = "media_button"
    const val SIN_AUDIO_FOCUS = "audio_focus"

    const val NELO_TAG = "DENY_LIST_APP_INSTALLED_WARNING"
  }

  /**
   * The low 32 bits give versionCode and the high 32 bits give versionCodeMajor. For example, (2
   * shl 32) + 5 yields 5 and 2. The -1 wildcard stays -1.
   */
  val versionCode: Int
    get() = if (longVersionCode == -1L) -1 else longVersionCode.toInt()
  val versionCodeMajor: Int
    get() = if (longVersionCode == -1L) -1 else (longVersionCode shr 32).toInt()
}
