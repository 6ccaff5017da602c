/*
 * Holds the settings for an edge sparkle effect: resource location and files, tuning values, blend
 * mode, frame rate and z-order.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.net.Uri

data class EdgeSparkleInfo(
    val resourceDirectory: Uri,
    val resourceFileUris: List<Uri>,
    val sensitivity: Float,
    val intensityThreshold: Float,
    val maxSparkleSize: Float,
    val blendMode: AnimationInfo.BlendMode,
    val frameRate: Float,
    val zOrder: Float
) : BaseAnimationInfo {

    /**
     * These ranges are only declared; the constructor doesn't check values against them.
     */
    companion object {
        val sensitivityRange = 0f..5f
        val intensityThresholdRange = 0f..1f
        val maxSparkleSizeRange = 0f..500f
    }

}
