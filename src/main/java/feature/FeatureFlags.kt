package feature

import android.media.MediaDrm
import java.util.UUID

/**
 * The player's feature switches read when a play request is built: DRM playback is on where the
 * device has a Widevine DRM, GLAD ad playback is off until the host turns it on.
 */
object FeatureFlags {
    private val WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")

    @JvmStatic
    var gladPlay: Boolean = false

    @JvmStatic
    fun isDrmEnabled(): Boolean = runCatching { MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID) }.getOrDefault(false)
}
