/*
 * Maps the Android display's HDR capability constants onto this enum, whose values carry display
 * names, and answers whether a given HDR kind can be shown. The lazily built list reads the
 * default display once, using the application context from the player config, so
 * PrismPlayer.requireConfig() must be ready before first use. Every support check goes through
 * contains, which treats NONE as always supported.
 */
package com.naver.prismplayer

import android.os.Build
import android.view.Display
import android.view.WindowManager
import com.naver.prismplayer.player.PrismPlayer
import androidx.core.content.ContextCompat

enum class HdrType(val displayName: String) {
    NONE("SDR"),
    HLG("HLG"),
    HDR10("HDR10"),
    HDR10_PLUS("HDR10+"),
    DOLBY_VISION("Dolby Vision");

    fun isHdr(): Boolean = this != NONE

    companion object {
        /**
         * Computed on first access only, so later display changes are not seen; it is empty when
         * no WindowManager or default display is found.
         */
        val supportedHdrTypes: List<HdrType> by lazy {
            val wm = ContextCompat.getSystemService(PrismPlayer.requireConfig().application.applicationContext, WindowManager::class.java)
            val display = wm?.defaultDisplay
            display?.let { getSupportedHdrTypesFor(it) } ?: emptyList()
        }

        fun getSupportedHdrTypesFor(display: Display): List<HdrType> {
            // hdrCapabilities may be null, giving an empty list; unknown constants drop out
            // through mapNotNull, and the HDR10+ constant is only matched on Q and above.
            return display.hdrCapabilities?.supportedHdrTypes?.asList()?.mapNotNull {
                when {
                    it == Display.HdrCapabilities.HDR_TYPE_HLG -> HLG
                    it == Display.HdrCapabilities.HDR_TYPE_HDR10 -> HDR10
                    it == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION -> DOLBY_VISION
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            it == Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS -> HDR10_PLUS
                    else -> null
                }
            } ?: emptyList()
        }

        fun isSupportedOn(display: Display, hdrType: HdrType): Boolean {
            return contains(getSupportedHdrTypesFor(display), hdrType)
        }

        fun isSupported(hdrType: HdrType): Boolean {
            return contains(supportedHdrTypes, hdrType)
        }

        fun contains(supportedHdrTypes: List<HdrType>, hdrType: HdrType): Boolean {
            return when {
                // NONE is SDR, so it is reported supported even when the list is empty.
                hdrType == NONE -> true
                supportedHdrTypes.isNullOrEmpty() -> false
                else -> supportedHdrTypes.any {
                    // HDR10+ counts as supported when HDR10 is listed
                    when (hdrType) {
                        HDR10_PLUS -> it == HDR10
                        else -> it == hdrType
                    }
                }
            }
        }
    }
}
