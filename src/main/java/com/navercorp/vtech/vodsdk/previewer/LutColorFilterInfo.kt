package com.navercorp.vtech.vodsdk.previewer

import android.net.Uri
import com.navercorp.vtech.filtergraph.ext.effect.animation.BaseAnimationInfo

/**
 * Holds immutable settings for a LUT color effect: the resolved directory, its image URIs, the mix
 * intensity and zOrder, as produced by LutColorFilterInfoBuilder.
 */
data class LutColorFilterInfo internal constructor(
    private val resourceDirectory: Uri,
    internal val resourceFileUris: List<Uri>,
    internal val intensity: Float,
    val zOrder: Float
) : BaseAnimationInfo
