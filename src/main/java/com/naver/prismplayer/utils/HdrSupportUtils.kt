/*
 * Deprecated helper that answers Dolby Vision support at once through HdrType.isSupported. The
 * callback runs before returning and the context is never read, so a no-op Cancellable is
 * returned.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.player.PrismPlayer

object HdrSupportUtils {
    @Deprecated(message = "Since 4.2401.1 use instead of HdrType.isSupport(HdrType.DOLBY_VISION)")
    fun checkDolbyVisionSupport(
            context: Context = PrismPlayer.requireConfig().application,
            callback: (Boolean) -> Unit
    ): Cancellable {
        callback(HdrType.isSupported(HdrType.DOLBY_VISION))
        return CancelableUtils.noOpCancelable()
    }
}
