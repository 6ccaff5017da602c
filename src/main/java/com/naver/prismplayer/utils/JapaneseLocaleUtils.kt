package com.naver.prismplayer.utils

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PrismPlayer

@JvmField
val japaneseCodes: Set<String> = setOf("ja", "jp", "japan", "japanese")

fun getCurrentRegion(): String? {
    // Any failure to get the player instance gives null instead of throwing.
    return runCatching { PrismPlayer.requireConfig().region }.getOrNull()
}

fun Media.isJapaneseMedia(): Boolean {
    return isJapaneseLanguage(mediaApi.region)
}

/**
 * Checks whether a language string represents Japanese.
 *
 * @param text The language string to check
 * @return true if the language is Japanese, false otherwise
 */
fun isJapaneseLanguage(text: String?): Boolean {
    if (text == null) return false
    // The entries are lowercase because input passes through toLowerCaseUs first.
    return japaneseCodes.contains(text.toLowerCaseUs())
}
