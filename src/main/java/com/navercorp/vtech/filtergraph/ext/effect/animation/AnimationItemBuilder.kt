/*
 * Collects the lists that make up one animation item through add calls that take a configuring
 * block, then build assembles an AnimationItemInfo from them. Only the track list is mandatory:
 * build rejects an empty one and checks the tracks' resource files. It then fills every other
 * empty list with one default animation whose single keyframe sits at time 0. Frame sets are
 * derived from the first track's resource count when none were added or when one has no keyframes.
 * The add and set calls may come in any order before build, which writes its defaults into the
 * builder's own lists.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.net.Uri
import java.io.IOException

class AnimationItemBuilder(private val directory: Uri) {
    private var title = ""
    /**
     * Stays -1.0f in the built item if setDuration is never called.
     */
    private var duration = -1.0f
    private var easing = AnimationInfo.BlendMode.DEFAULT

    private val tracks = mutableListOf<AnimationItemInfo.SequenceAsset>()
    private val frameSets = mutableListOf<AnimationItemInfo.SequenceAnimation>()
    private val scales = mutableListOf<AnimationItemInfo.PositionAnimation>()
    private val positions = mutableListOf<AnimationItemInfo.RotationAnimation>()
    private val rotations = mutableListOf<AnimationItemInfo.ScaleAnimation>()
    private val alphas = mutableListOf<AnimationItemInfo.AnchorPointAnimation>()
    private val blurs = mutableListOf<AnimationItemInfo.OpacityAnimation>()
    private val filters = mutableListOf<AnimationItemInfo.HueAnimation>()

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * Runs the block on a fresh list and appends what it holds, so repeated calls accumulate.
     * Returns true only when the block added at least one element, because addAll reports whether
     * the list changed. The other add methods follow the same pattern.
     */
    fun addFilter(block: DoubleTrackList.() -> Unit): Boolean {
        return filters.addAll(DoubleTrackList().apply(block))
    }

    fun addBlur(block: AltTrackList.() -> Unit): Boolean {
        return blurs.addAll(AltTrackList().apply(block))
    }

    fun addScale(block: PositionAnimationList.() -> Unit): Boolean {
        return scales.addAll(PositionAnimationList().apply(block))
    }

    fun addPosition(block: DoubleValueAnimationList.() -> Unit): Boolean {
        return positions.addAll(DoubleValueAnimationList().apply(block))
    }

    fun addRotation(block: ScaleAnimationList.() -> Unit): Boolean {
        return rotations.addAll(ScaleAnimationList().apply(block))
    }

    fun addFrameSet(block: TransformAnimationList.() -> Unit): Boolean {
        return frameSets.addAll(TransformAnimationList().apply(block))
    }

    fun addTrack(block: FrameSequenceAnimationList.() -> Unit): Boolean {
        // Unlike the other lists, the track list is constructed with directory.
        return tracks.addAll(FrameSequenceAnimationList(directory).apply(block))
    }

    fun setDuration(duration: Float) {
        this.duration = duration
    }

    fun setEasing(easing: AnimationInfo.BlendMode) {
        this.easing = easing
    }

    fun addAlpha(block: PointAnimationList.() -> Unit): Boolean {
        return alphas.addAll(PointAnimationList().apply(block))
    }

    @Throws(IOException::class)
    fun build(): AnimationItemInfo {
        // Throws IllegalArgumentException when no track was added. The frame-set defaults below
        // read the first track and depend on this check.
        require(tracks.isNotEmpty())
        // filterIsInstance drops entries that are not Uri, including nulls, before the check.
        requireExisting(tracks.flatMap { it.resourceFileUris.filterIsInstance<Uri>() })

        if (frameSets.isEmpty()) {
            // Example: a first track with 48 resource URIs gives a frame set running from value 0
            // to value 48.
            val count = tracks.first().resourceFileUris.size
            frameSets.add(buildFrameSet(count))
        } else if (frameSets.any { it.keyframes.isEmpty() }) {
            // Frame sets without keyframes get the default keyframes for the first track
            val count = tracks.first().resourceFileUris.size
            // The rebuilt frame set copies the original's settings, so only its keyframes change.
            // Frame sets that already have keyframes are kept as they are.
            frameSets.replaceAll { frameset ->
                if (frameset.keyframes.isEmpty()) buildFrameSet(count, frameset)
                else frameset
            }
        }

        // Each default below is a single time-0 keyframe supplied by the populate function of a
        // matching object.
        if (scales.isEmpty()) {
            val builder = PositionAnimationBuilder()
            builder.addKeyFrames(ZeroVectorKeyframes::populate)
            scales.add(builder.build())
        }
        if (positions.isEmpty()) {
            val builder = DoubleValueAnimationBuilder()
            builder.addKeyFrames(ZeroPairKeyframes::populate)
            positions.add(builder.build())
        }
        if (rotations.isEmpty()) {
            val builder = ScaleAnimationBuilder()
            builder.addKeyFrames(UnitFadeKeyframes::populate)
            rotations.add(builder.build())
        }
        if (alphas.isEmpty()) {
            val builder = PointAnimationBuilder()
            builder.addKeyFrames(DefaultVectorKeyframes::populate)
            alphas.add(builder.build())
        }
        if (blurs.isEmpty()) {
            val builder = AltTrackBuilder()
            builder.addKeyFrames(UnitScaleKeyframes::populate)
            blurs.add(builder.build())
        }
        if (filters.isEmpty()) {
            val builder = DoubleTrackBuilder()
            builder.addKeyFrames(DefaultPairKeyframes::populate)
            filters.add(builder.build())
        }

        return AnimationItemInfo(
            title,
            duration,
            easing,
            tracks,
            frameSets,
            scales,
            positions,
            rotations,
            alphas,
            blurs,
            filters,
        )
    }

    /**
     * Builds a frame set with two keyframes: value 0 at speed 0, and value count at speed
     * count/24. With origin, the reversed flag, interpolator and speed come from origin. Without
     * origin, reversed is true and the interpolator is the default playback.
     */
    private fun buildFrameSet(count: Int, origin: AnimationItemInfo.SequenceAnimation? = null): AnimationItemInfo.SequenceAnimation {
        val builder = ScalarAnimationBuilder()
        if (origin != null) {
            builder.setReversed(origin.loopEnabled)
            builder.setInterpolator(origin.loopOptions)
            builder.setSpeed(origin.aspectRatio)
        } else {
            builder.setReversed(true)
            builder.setInterpolator(getDefaultPlayback())
        }
        builder.addKeyFrames {
            val zero = IntKeyFrameBuilder()
            zero.setSpeed(0.0)
            zero.setValue(0)
            it.add(zero.build())

            val last = IntKeyFrameBuilder()
            last.setSpeed(count.toDouble() * 1 / 24)
            last.setValue(count)
            it.add(last.build())
        }
        return builder.build()
    }
}
