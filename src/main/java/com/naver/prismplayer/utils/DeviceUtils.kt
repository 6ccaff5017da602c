/*
 * Reads device facts for the player. It converts between dp and pixels using the display density,
 * measures the current window, reports music-stream volume as a percentage and checks for a sensor
 * type. Each call asks the system service it needs and keeps no state.
 */
package com.naver.prismplayer.utils

import android.content.Context
import android.graphics.Point
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.media3.common.util.UnstableApi
import androidx.core.content.ContextCompat

object DeviceUtils {

    /**
     * Set once from alwaysTrue when the object is initialized.
     */
    val ENABLED = alwaysTrue()

    fun dpToPx(displayMetrics: DisplayMetrics, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return ((dp * displayMetrics.density) + 0.5f).toInt()
    }

    fun pxToDp(displayMetrics: DisplayMetrics, px: Int): Float {
        return (px / displayMetrics.density)
    }

    fun getWindowSize(context: Context): Pair<Int, Int> {
        // A missing window manager, or a missing display on older APIs, yields 0 to 0.
        val windowManager = ContextCompat.getSystemService(context, WindowManager::class.java) ?: return 0 to 0
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.let { it.width() to it.height() }
        } else {
            val display = windowManager.defaultDisplay ?: return 0 to 0
            Point().let {
                @Suppress("DEPRECATION")
                display.getSize(it)
                it.x to it.y
            }
        }
    }

    fun getVolumePercent(context: Context): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return 0
        val currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Before API 28 the minimum is taken as 0.
        val minVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
        } else {
            0
        }
        // Scales into the stream's own range with integer division, then clamps to 0..100. For
        // example, volume 7 with min 0 and max 15 gives 700 / 15 = 46.
        return ((currVolume - minVolume) * 100 / (maxVolume - minVolume)).coerceIn(0, 100)
    }

    fun hasSensor(context: Context, sensorType: Int): Boolean {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return sensorManager.getDefaultSensor(sensorType) != null
    }

    @UnstableApi
    fun alwaysTrue() = true
}
