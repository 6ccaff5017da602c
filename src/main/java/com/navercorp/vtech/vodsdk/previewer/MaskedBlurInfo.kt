package com.navercorp.vtech.vodsdk.previewer

import android.net.Uri
import com.navercorp.vtech.filtergraph.ext.effect.animation.BaseAnimationInfo

/**
 * Holds immutable settings for a masked blur: the resolved directory, its image URIs, the blur
 * sigma and zOrder, as produced by MaskedBlurInfoBuilder.
 */
data class MaskedBlurInfo internal constructor(
    private val resourceDirectory: Uri,
    private val resourceFileUris: List<Uri>,
    private val sigma: Float,
    private val zOrder: Float
)
    : BaseAnimationInfo
