/*
 * Decides whether the running device can handle a video of a given pixel count by matching
 * Build.MODEL against tables of model prefixes. isSupported allows anything below FHD, and any
 * path registered with addOverridePath. Otherwise it applies either the black list, which refuses
 * counts at or above a model's limit, or the white list, which allows only exact listed counts for
 * a known model. The override paths are mutable state shared by every caller of this object.
 */
package com.navercorp.cineditor.transcoding

import android.os.Build
import java.util.Locale

object DeviceSupportList {
    const val PIXELS_FHD = 1920 * 1080
    const val PIXELS_QHD = 2560 * 1440
    const val PIXELS_UHD = 3840 * 2160
    /**
     * These constants are used only as exact entries in whiteList.
     */
    const val PIXELS_2471040 = 2471040
    const val PIXELS_2401920 = 2401920
    const val PIXELS_2449440 = 2449440
    const val PIXELS_2332800 = 2332800
    const val PIXELS_2558976 = 2558976
    const val PIXELS_2592000 = 2592000
    const val PIXELS_2656800 = 2656800

    enum class Check {
        BLACK_LIST,
        WHITE_LIST
    }

    /**
     * Entries are never removed. A duplicate path is harmless because only contains is checked.
     */
    private val overridePaths = ArrayList<String>()
    fun addOverridePath(path: String) {
        overridePaths.add(path)
    }


    fun isSupported(path: String, pixels: Int, checkType: Check): Boolean {
        // do not check if under FHD pixel count
        if (pixels < PIXELS_FHD)
            return true

        // skip paths registered through addOverridePath
        if (overridePaths.contains(path))
            return true

        when (checkType) {
            Check.BLACK_LIST -> {
                // The table prefixes are uppercase, so the model is uppercased before startsWith.
                val uppercaseModel = Build.MODEL.uppercase(Locale.getDefault())

                // The first matching prefix whose limit the count reaches returns false. For
                // example, SM-G960 at PIXELS_UHD is refused, while at PIXELS_QHD it falls through
                // to the default true. LG-D821 refuses every count from FHD up.
                blackList.forEach { (model, maxPixels) ->
                    if (uppercaseModel.startsWith(model)
                        && pixels >= maxPixels) {
                        return false
                    }
                }
            }

            Check.WHITE_LIST -> {
                val uppercaseModel = Build.MODEL.uppercase(Locale.getDefault())
                // This is an exact membership check, not a range. A model matching several
                // prefixes is allowed if any matching entry lists the count. For example, SM-G960
                // at PIXELS_UHD matches no listed count.
                whiteList.forEach { (model, allowPixels) ->
                    if (uppercaseModel.startsWith(model)
                        && allowPixels.contains(pixels)) {
                        return true
                    }
                }

                // Reached both for a listed model whose counts lack pixels and for any model not
                // in the table. LG-D821's empty list therefore refuses every count from FHD up.
                return false // white list model should be in the list.
            }
        }

        // Only the black list reaches here, when no prefix refused the count.
        return true // allowed by default
    }


    // model prefix to the pixel count from which the model is not supported
    private val blackList = mapOf(
        "LM-G820" to PIXELS_UHD,
        "LM-V409" to PIXELS_UHD,
        "LM-G710" to PIXELS_UHD,
        "SM-G960" to PIXELS_UHD,
        "LGM-G600" to PIXELS_UHD,
        "LGM-V300" to PIXELS_UHD,
        "SM-N935" to PIXELS_UHD,
        "SM-G935" to PIXELS_UHD,
        "SM-G930" to PIXELS_UHD,
        "LG-F700" to PIXELS_UHD,
        "LG-D821" to PIXELS_FHD,
        "LG-F500" to PIXELS_UHD,
        "G110" to PIXELS_UHD,
        "SM-T835" to PIXELS_UHD,
        "SM-T820" to PIXELS_UHD
    )


    // model prefix to the supported pixel counts
    private val whiteList: Map<String, List<Int>> = mapOf(
        "SM-F900" to listOf(PIXELS_FHD, PIXELS_UHD),
        "LM-V500" to listOf(PIXELS_FHD, PIXELS_UHD, PIXELS_2449440),
        "SM-G977" to listOf(PIXELS_FHD, PIXELS_UHD, PIXELS_2471040),
        "LM-G820" to listOf(PIXELS_FHD),
        "SM-G970" to listOf(PIXELS_FHD, PIXELS_UHD, PIXELS_2471040),
        "SM-G975" to listOf(PIXELS_FHD, PIXELS_UHD, PIXELS_2471040),
        "SM-G965" to listOf(PIXELS_FHD, PIXELS_QHD, PIXELS_UHD, PIXELS_2401920),
        "SM-G887" to listOf(PIXELS_FHD, PIXELS_UHD, PIXELS_2558976),
        "LM-V409" to listOf(PIXELS_FHD, PIXELS_2449440),
        "SM-N960" to listOf(PIXELS_FHD, PIXELS_QHD, PIXELS_UHD, PIXELS_2401920),
        "LM-G710" to listOf(PIXELS_FHD, PIXELS_2449440),
        "SM-G960" to listOf(PIXELS_FHD, PIXELS_QHD, PIXELS_2401920),
        "LGM-G600" to listOf(PIXELS_FHD, PIXELS_2332800),
        "LGM-V300" to listOf(PIXELS_FHD, PIXELS_2332800),
        "SM-N950" to listOf(PIXELS_FHD, PIXELS_QHD, PIXELS_UHD, PIXELS_2401920),
        "SM-G950" to listOf(PIXELS_FHD, PIXELS_QHD, PIXELS_UHD),
        "SM-G955" to listOf(PIXELS_FHD, PIXELS_QHD, PIXELS_UHD),
        "SM-N935" to listOf(PIXELS_FHD, PIXELS_QHD),
        "SM-G935" to listOf(PIXELS_FHD, PIXELS_QHD),
        "SM-G930" to listOf(PIXELS_FHD, PIXELS_QHD),
        "LG-F700" to listOf(PIXELS_FHD),
        "SM-G928" to listOf(PIXELS_FHD, PIXELS_QHD, PIXELS_UHD),
        "LG-D821" to listOf(), // block all
        "SM-N920" to listOf(PIXELS_FHD, PIXELS_QHD, PIXELS_UHD),
        "LG-F500" to listOf(PIXELS_FHD),
        "G110" to listOf(PIXELS_FHD),
        "SM-T835" to listOf(PIXELS_FHD, PIXELS_QHD),
        "SM-T820" to listOf(PIXELS_FHD, PIXELS_QHD),
        "SM-T813" to listOf(PIXELS_FHD),
        "SM-P580" to listOf(PIXELS_FHD),

        "SM-G980" to listOf(PIXELS_UHD, PIXELS_2592000, PIXELS_FHD),
        "SM-G981" to listOf(PIXELS_UHD, PIXELS_2592000, PIXELS_FHD),
        "SM-G985" to listOf(PIXELS_UHD, PIXELS_2592000, PIXELS_FHD),
        "SM-G986" to listOf(PIXELS_UHD, PIXELS_2592000, PIXELS_FHD),

        "SM-N970" to listOf(PIXELS_UHD, PIXELS_2471040, PIXELS_FHD),
        "SM-N971" to listOf(PIXELS_UHD, PIXELS_2471040, PIXELS_FHD),
        "SM-N975" to listOf(PIXELS_UHD, PIXELS_2471040, PIXELS_FHD),
        "SM-N976" to listOf(PIXELS_UHD, PIXELS_2471040, PIXELS_FHD),

        "LM-G900" to listOf(PIXELS_2656800, PIXELS_FHD)
    )
}
