/*
 * Adapts ad loudness parameters into audio normalization settings and fetches an ad player through
 * the generic extra lookup.
 */
package com.naver.prismplayer.player

import android.util.Base64
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.utils.toLowerCaseUs
import app.editor.callback.VideoAdPlayer

fun toAudioNormalizeParams(params: VideoAdPlayer.LoudnessParams): AudioNormalizeParams? {
    // No mode means no settings.
    val name = params.mode ?: return null
    val bs = params.metadata?.let { text ->
        runCatching {
            // Encoding "base64" in any case uses the standard alphabet; anything else, including
            // null, uses URL-safe.
            if ("base64".equals(params.encoding, ignoreCase = true)) {
                Base64.decode(text, Base64.DEFAULT)
            } else {
                Base64.decode(text, Base64.URL_SAFE)
            }
        }.onFailure {
            Logger.warn("Loudness", "Loudness Metadata Error", it)
        }.getOrNull()
    }
    return AudioNormalizeParams(
        normalizeMode = when (name.toLowerCaseUs()) {
            "gaudio" -> if (bs != null) AudioNormalizeParams.Mode.STRICT else AudioNormalizeParams.Mode.CLIENT
            "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
            else -> AudioNormalizeParams.Mode.NONE
        },
        targetLoudness = params.targetLoudness ?: -16.0f,
        metadata = bs
    )
}

/**
 * Null when the extra is missing or not an AdPlayer.
 */
fun Player.findAdPlayer(): AdPlayer? {
    return getExtra("FIND_AD_PLAYER") as? AdPlayer
}
