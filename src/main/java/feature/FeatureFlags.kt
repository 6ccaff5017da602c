package feature

import android.media.MediaDrm
import com.naver.prismplayer.ProtectionSystem
import java.util.UUID

/**
 * The player's feature switches read when a play request is built: DRM playback is on where the
 * device has a Widevine DRM, GLAD ad playback is off until the host turns it on.
 */
object FeatureFlags {
    /** The device's answer does not change while the app runs: asked once. */
    private val drmEnabled: Boolean by lazy {
        runCatching { MediaDrm.isCryptoSchemeSupported(UUID.fromString(ProtectionSystem.WIDEVINE.systemId)) }.getOrDefault(false)
    }

    @JvmStatic
    var gladPlay: Boolean = false

    @JvmStatic
    fun isDrmEnabled(): Boolean = drmEnabled
}
