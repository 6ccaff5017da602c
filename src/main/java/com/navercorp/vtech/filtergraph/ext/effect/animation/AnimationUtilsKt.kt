/*
 * Picks, for a given aspect ratio, the animation entry whose own aspect ratio is closest, sets the
 * GL blend state for a blend mode, and eases a value between two endpoints over a time span. Each
 * public nearest function hands off to a private finder that pairs every list entry with its
 * aspectRatio and passes the pairs to reduceToNearest. Blend modes split into those given GL blend
 * factors and those for which GL blending is switched off. interpolate turns the elapsed share of
 * the span into a fraction, maps it through the curve chosen by easingLogic, and scales the result
 * by the endpoint distance.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.opengl.GLES20.GL_BLEND
import android.opengl.GLES20.GL_DST_COLOR
import android.opengl.GLES20.GL_ONE
import android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA
import android.opengl.GLES20.GL_ONE_MINUS_SRC_COLOR
import android.opengl.GLES20.glBlendFuncSeparate
import android.opengl.GLES20.glDisable
import android.opengl.GLES20.glEnable
import kotlin.math.abs

/**
 * Builds (aspectRatio, entry) pairs from anchorPoints; the other finders below do the same for
 * their own lists.
 */
private fun AnimationItemInfo.findNearestAnchorPoint(aspectRatio: Double): AnimationItemInfo.AnchorPointAnimation {
    return anchorPoints.map { it.aspectRatio to it }.reduceToNearest(aspectRatio)
}

private fun AnimationItemInfo.findNearestHue(aspectRatio: Double): AnimationItemInfo.HueAnimation {
    return hues.map { it.aspectRatio to it }.reduceToNearest(aspectRatio)
}

private fun AnimationItemInfo.findNearestOpacity(aspectRatio: Double): AnimationItemInfo.OpacityAnimation {
    return opacities.map { it.aspectRatio to it }.reduceToNearest(aspectRatio)
}

private fun AnimationItemInfo.findNearestPosition(aspectRatio: Double): AnimationItemInfo.PositionAnimation {
    return positions.map { it.aspectRatio to it }.reduceToNearest(aspectRatio)
}

private fun AnimationItemInfo.findNearestRotation(aspectRatio: Double): AnimationItemInfo.RotationAnimation {
    return rotations.map { it.aspectRatio to it }.reduceToNearest(aspectRatio)
}

private fun AnimationItemInfo.findNearestScale(aspectRatio: Double): AnimationItemInfo.ScaleAnimation {
    return scales.map { it.aspectRatio to it }.reduceToNearest(aspectRatio)
}

private fun AnimationItemInfo.findNearestSequence(aspectRatio: Double): AnimationItemInfo.SequenceAnimation {
    return sequences.map { it.aspectRatio to it }.reduceToNearest(aspectRatio)
}

private fun AnimationItemInfo.findNearestAsset(aspectRatio: Double): AnimationItemInfo.SequenceAsset {
    return assets.map { it.aspectRatio to it }.reduceToNearest(aspectRatio)
}

// Returns the value whose key is closest to the target; the first one wins on ties.
private fun <T : Number, R> List<Pair<T, R>>.reduceToNearest(target: Double): R {
    // Absolute gap from the captured target, e.g. target 1.5 against key 1.0 gives 0.5.
    fun Double.distance(value: Double): Double {
        return abs(target - value)
    }

    // reduce throws on an empty list, so each list passed in needs at least one entry. Example:
    // keys 0.56, 1.0, 1.78 with target 1.5 keep 1.78, whose gap 0.28 beats 0.94 and 0.5.
    return reduce { candidate, element ->
        if (target.distance(candidate.first.toDouble()) > target.distance(element.first.toDouble())) {
            element
        } else candidate
    }.second
}

/**
 * Same result as the private finder, including the throw when anchorPoints is empty.
 */
fun AnimationItemInfo.nearestAnchorPoint(aspectRatio: Double): AnimationItemInfo.AnchorPointAnimation {
    return findNearestAnchorPoint(aspectRatio)
}

fun AnimationItemInfo.nearestHue(aspectRatio: Double): AnimationItemInfo.HueAnimation {
    return findNearestHue(aspectRatio)
}

fun AnimationItemInfo.nearestOpacity(aspectRatio: Double): AnimationItemInfo.OpacityAnimation {
    return findNearestOpacity(aspectRatio)
}

fun AnimationItemInfo.nearestPosition(aspectRatio: Double): AnimationItemInfo.PositionAnimation {
    return findNearestPosition(aspectRatio)
}

fun AnimationItemInfo.nearestRotation(aspectRatio: Double): AnimationItemInfo.RotationAnimation {
    return findNearestRotation(aspectRatio)
}

fun AnimationItemInfo.nearestScale(aspectRatio: Double): AnimationItemInfo.ScaleAnimation {
    return findNearestScale(aspectRatio)
}

fun AnimationItemInfo.nearestSequence(aspectRatio: Double): AnimationItemInfo.SequenceAnimation {
    return findNearestSequence(aspectRatio)
}

fun AnimationItemInfo.nearestAsset(aspectRatio: Double): AnimationItemInfo.SequenceAsset {
    return findNearestAsset(aspectRatio)
}

/**
 * True only for SOFT_LIGHT and OVERLAY; every other mode goes through fixed-function GL blend
 * factors.
 */
private fun AnimationInfo.BlendMode.usesShaderBlend(): Boolean {
    return when (this) {
        AnimationInfo.BlendMode.SOFT_LIGHT,
        AnimationInfo.BlendMode.OVERLAY -> true
        else -> false
    }
}

/**
 * Turns off GL_BLEND whatever mode is passed in.
 */
private fun disableBlendFunc(blendMode: AnimationInfo.BlendMode) {
    glDisable(GL_BLEND)
}

/**
 * Like every GLES20 call here, this needs a current GL context on the calling thread.
 */
private fun applyBlendFunc(blendMode: AnimationInfo.BlendMode) {
    if (blendMode.usesShaderBlend()) {
        disableBlendFunc(blendMode)
    } else {
        // Color factors differ per mode, but every branch uses one and one-minus-source-alpha for
        // alpha, so alpha builds up the same way in all of them.
        glEnable(GL_BLEND)
        // Any mode that is neither listed here nor a shader blend throws IllegalStateException.
        when (blendMode) {
            AnimationInfo.BlendMode.ADDITIVE -> {
                // Source and destination color are added unscaled.
                glBlendFuncSeparate(GL_ONE, GL_ONE, GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
            }
            AnimationInfo.BlendMode.DEFAULT -> {
                // Destination color is scaled by one minus source alpha before the source is
                // added.
                glBlendFuncSeparate(GL_ONE, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
            }
            AnimationInfo.BlendMode.MULTIPLY -> {
                // Source color is multiplied by destination color.
                glBlendFuncSeparate(GL_DST_COLOR, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
            }
            AnimationInfo.BlendMode.SCREEN -> {
                // Destination color is scaled by one minus source color.
                glBlendFuncSeparate(GL_ONE, GL_ONE_MINUS_SRC_COLOR, GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
            }
            else -> throw IllegalStateException("")
        }
    }
}

fun AnimationInfo.BlendMode.disableBlend() {
    disableBlendFunc(this)
}

fun AnimationInfo.BlendMode.applyBlendMode() {
    applyBlendFunc(this)
}

fun AnimationInfo.BlendMode.isShaderBlend(): Boolean {
    return usesShaderBlend()
}

/**
 * Example: value 25 in span 0..100 from 10 to 2 with LINEAR gives fraction 0.25, distance 8, sign
 * -1, result 8.0.
 */
fun interpolate(value: Long, start: Long, end: Long, startValue: Double, endValue: Double, easing: AnimationInfo.Easing): Double {
    return interpolateEased(value, start, end, startValue, endValue, easing)
}

private fun interpolateEased(value: Long, start: Long, end: Long, startValue: Double, endValue: Double, easing: AnimationInfo.Easing): Double {
    // Distance is taken unsigned and direction restored by the sign factor, so descending ranges
    // work like ascending ones.
    val difference = abs(endValue - startValue)
    // The fraction is not clamped, so a value outside start..end hands the curve fractions below 0
    // or above 1.
    return startValue + (if (startValue <= endValue) 1 else -1) * easing.easingLogic(((value - start).toDouble() / (end - start)).toFloat()) * difference
}

/**
 * Ignores progress, so interpolate returns startValue.
 */
private val ZeroEasing = { _: Float -> 0f }

private val LinearEasing = { fraction: Float -> fraction }

private val QuadraticInEasing = { fraction: Float -> fraction * fraction }

/**
 * Equals 1 - (1 - x)^2; fraction 0.5 gives 0.75.
 */
private val QuadraticOutEasing = { fraction: Float -> -fraction * (fraction - 2.0f) }

/**
 * Both halves meet at 0.5 with value 0.5, and fraction 1 gives 1.
 */
private val QuadraticInOutEasing = { fraction: Float -> if (fraction < 0.5f) 2.0f * fraction * fraction else -2.0f * fraction * fraction + 4.0f * fraction - 1.0f }

private val CubicInEasing = { fraction: Float -> fraction * fraction * fraction }

private val CubicOutEasing = { fraction: Float -> (fraction - 1.0f) * (fraction - 1.0f) * (fraction - 1.0f) + 1.0f }

/**
 * At 0.75, f is -0.5 and the result is 0.9375.
 */
private val CubicInOutEasing = { fraction: Float ->
    if (fraction < 0.5f) 4.0f * fraction * fraction * fraction else {
        val f = fraction * 2.0f - 2.0f
        0.5f * f * f * f + 1.0f
    }
}

private val QuarticInEasing = { fraction: Float -> fraction * fraction * fraction * fraction }

/**
 * f^3 * (1 - fraction) equals -f^4, so this is 1 - (1 - x)^4.
 */
private val QuarticOutEasing = { fraction: Float ->
    val f = fraction - 1.0f
    f * f * f * (1.0f - fraction) + 1.0f
}

private val QuarticInOutEasing = { fraction: Float ->
    if (fraction < 0.5f) 8.0f * fraction * fraction * fraction * fraction else {
        val f = fraction - 1.0f
        -8.0f * f * f * f * f + 1.0f
    }
}

/**
 * Four parabolic arcs, the later ones lifted by 0.7, 0.9 and 0.95; fraction 0 gives 0.
 */
private val BounceEasing = { fraction: Float ->
    when {
        fraction < 0.31489f -> 8.0f * (1.1226f * fraction) * (1.1226f * fraction)
        fraction < 0.65990f -> 8.0f * (1.1226f * fraction - 0.54719f) * (1.1226f * fraction - 0.54719f) + 0.7f
        fraction < 0.85908f -> 8.0f * (1.1226f * fraction - 0.85260f) * (1.1226f * fraction - 0.85260f) + 0.9f
        else -> 8.0f * (1.1226f * fraction - 1.04350f) * (1.1226f * fraction - 1.04350f) + 0.95f
    }
}

/**
 * Two arcs, then exactly 1 from fraction 0.99 on.
 */
private val SmoothBounceEasing = { fraction: Float ->
    when {
        fraction < 0.47850f -> 8.0f * (0.74260f * fraction) * (0.74260f * fraction)
        fraction < 0.99000f -> 8.0f * (0.78260f * fraction - 0.56500f) * (0.78260f * fraction - 0.56500f) + 0.7f
        else -> 1.0f
    }
}

/**
 * The when over the enum is exhaustive, so a new Easing constant won't compile until it gets a
 * curve here.
 */
private val AnimationInfo.Easing.easingLogic
    get() = when (this) {
        AnimationInfo.Easing.LINEAR -> LinearEasing
        AnimationInfo.Easing.ZERO -> ZeroEasing
        AnimationInfo.Easing.BOUNCE -> BounceEasing
        AnimationInfo.Easing.SMOOTH_BOUNCE -> SmoothBounceEasing
        AnimationInfo.Easing.QUADRATIC_IN -> QuadraticInEasing
        AnimationInfo.Easing.QUADRATIC_OUT -> QuadraticOutEasing
        AnimationInfo.Easing.QUADRATIC_INOUT -> QuadraticInOutEasing
        AnimationInfo.Easing.CUBIC_IN -> CubicInEasing
        AnimationInfo.Easing.CUBIC_OUT -> CubicOutEasing
        AnimationInfo.Easing.CUBIC_INOUT -> CubicInOutEasing
        AnimationInfo.Easing.QUARTIC_IN -> QuarticInEasing
        AnimationInfo.Easing.QUARTIC_OUT -> QuarticOutEasing
        AnimationInfo.Easing.QUARTIC_INOUT -> QuarticInOutEasing
    }
