/*
 * Describes one animated item as plain data: its draw order (zOrder), blend mode, image-sequence
 * assets and seven lists of keyframe tracks for sequence frame, position, rotation, scale, anchor
 * point, opacity and hue. Each track implements KeyFrameAnimation, pairing loop settings with an
 * ordered list of keyframes, and each keyframe implements KeyFrame, exposing a time stamp and a
 * typed value. No member interpolates, schedules or plays anything; the types only carry values.
 * Hand-written equals and hashCode let whole items be compared field by field down to each
 * keyframe, with floating fields compared through compareTo so that equality stays consistent with
 * the bit-based hashCode.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.graphics.PointF
import android.net.Uri

/**
 * Root record for one item; name is private, so outside code can see it only through toString, yet
 * it still takes part in equals and hashCode.
 */
class AnimationItemInfo(
    private val name: String,
    val zOrder: Float,
    val blendMode: AnimationInfo.BlendMode,
    val assets: List<SequenceAsset>,
    val sequences: List<SequenceAnimation>,
    val positions: List<PositionAnimation>,
    val rotations: List<RotationAnimation>,
    val scales: List<ScaleAnimation>,
    val anchorPoints: List<AnchorPointAnimation>,
    val opacities: List<OpacityAnimation>,
    val hues: List<HueAnimation>
) : BaseAnimationInfo {

    /**
     * As a data class, its generated equals and hashCode cover all three constructor properties,
     * including the private resourceDirectory. resourceFileUris is typed List<*>, so elements come
     * back untyped and list equality relies on each element's own equals.
     */
    data class SequenceAsset(
        private val resourceDirectory: Uri,
        val aspectRatio: Double,
        val resourceFileUris: List<*>
    )

    /**
     * One frame index of an image sequence at a point in time; value exposes the index as a
     * Double, so sequence keyframes share the KeyFrame<Double> shape used by scale, hue, opacity
     * and rotation. timeUs is a var and is part of the generated equals and hashCode, so
     * reassigning it changes both; an instance already stored in a hash-based set or map is then
     * looked up under a different hash.
     */
    data class SequenceKeyFrame(
        override var timeUs: Long,
        val index: Int,
        val interpolator: AnimationInfo.Easing
    ) : KeyFrame<Double> {
        /**
         * Computed on every read, so it always follows index, e.g. index 4 reads as 4.0.
         */
        override val value: Double
            get() = index.toDouble()
    }

    /**
     * Scale track; preset carries a content mode that the other tracks lack, and it is included in
     * toString, hashCode and equals like every other constructor field.
     */
    class ScaleAnimation(
        override val loopEnabled: Boolean,
        override val loopOptions: LoopOptions,
        val aspectRatio: Double,
        val preset: AnimationInfo.ContentMode,
        override val keyframes: List<ScaleKeyFrame>
    ) : KeyFrameAnimation<ScaleKeyFrame> {

        override fun toString(): String {
            return "ScaleAnimation(loopEnabled=$loopEnabled, loopOptions=$loopOptions, aspectRatio=$aspectRatio, preset=$preset, keyframes=$keyframes)"
        }

        /**
         * Folds the fields in declaration order with the factor 31, seeded by 1 or 0 for
         * loopEnabled; e.g. loopEnabled true starts at 1, becomes 31 + loopOptions.hashCode(), and
         * so on. It reads exactly the fields that equals compares, so equal tracks get equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = if (loopEnabled) 1 else 0
            result = 31 * result + loopOptions.hashCode()
            result = 31 * result + aspectRatio.hashCode()
            result = 31 * result + preset.hashCode()
            result = 31 * result + keyframes.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ScaleAnimation) return false

            if (loopEnabled != other.loopEnabled) return false
            if (loopOptions != other.loopOptions) return false
            // compareTo rather than == on Double: NaN equals NaN and 0.0 differs from -0.0, which
            // matches Double.hashCode, so two objects that compare equal always hash equally.
            if (aspectRatio.compareTo(other.aspectRatio) != 0) return false
            if (preset != other.preset) return false
            // List equality goes element by element in order, so the same keyframes listed in a
            // different order make two tracks unequal.
            if (keyframes != other.keyframes) return false

            return true
        }
    }

    /**
     * Sequence track; fillMode stands where ScaleAnimation has preset, and toString, hashCode and
     * equals follow the same pattern over these five fields.
     */
    class SequenceAnimation(
        override val loopEnabled: Boolean,
        override val loopOptions: LoopOptions,
        val aspectRatio: Double,
        val fillMode: AnimationInfo.FillMode,
        override val keyframes: List<SequenceKeyFrame>
    ) : KeyFrameAnimation<SequenceKeyFrame> {

        override fun toString(): String {
            return "SequenceAnimation(loopEnabled=$loopEnabled, loopOptions=$loopOptions, aspectRatio=$aspectRatio, fillMode=$fillMode, keyframes=$keyframes)"
        }

        override fun hashCode(): Int {
            var result = if (loopEnabled) 1 else 0
            result = 31 * result + loopOptions.hashCode()
            result = 31 * result + aspectRatio.hashCode()
            result = 31 * result + fillMode.hashCode()
            result = 31 * result + keyframes.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is SequenceAnimation) return false

            if (loopEnabled != other.loopEnabled) return false
            if (loopOptions != other.loopOptions) return false
            if (aspectRatio.compareTo(other.aspectRatio) != 0) return false
            if (fillMode != other.fillMode) return false
            if (keyframes != other.keyframes) return false

            return true
        }
    }

    /**
     * Opacity track holding only the common loop, aspect-ratio and keyframe fields, with value
     * equality over all four.
     */
    class OpacityAnimation(
        override val loopEnabled: Boolean,
        override val loopOptions: LoopOptions,
        val aspectRatio: Double,
        override val keyframes: List<OpacityKeyFrame>
    ) : KeyFrameAnimation<OpacityKeyFrame> {

        override fun toString(): String {
            return "OpacityAnimation(loopEnabled=$loopEnabled, loopOptions=$loopOptions, aspectRatio=$aspectRatio, keyframes=$keyframes)"
        }

        override fun hashCode(): Int {
            var result = if (loopEnabled) 1 else 0
            result = 31 * result + loopOptions.hashCode()
            result = 31 * result + aspectRatio.hashCode()
            result = 31 * result + keyframes.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            // An instance of another track type with identical fields is still unequal, since the
            // type check comes first.
            if (other !is OpacityAnimation) return false

            if (loopEnabled != other.loopEnabled) return false
            if (loopOptions != other.loopOptions) return false
            if (aspectRatio.compareTo(other.aspectRatio) != 0) return false
            if (keyframes != other.keyframes) return false

            return true
        }
    }

    /**
     * Hue track with the same four-field shape, hash and equality as the opacity track.
     */
    class HueAnimation(
        override val loopEnabled: Boolean,
        override val loopOptions: LoopOptions,
        val aspectRatio: Double,
        override val keyframes: List<HueKeyFrame>
    ) : KeyFrameAnimation<HueKeyFrame> {

        override fun toString(): String {
            return "HueAnimation(loopEnabled=$loopEnabled, loopOptions=$loopOptions, aspectRatio=$aspectRatio, keyframes=$keyframes)"
        }

        override fun hashCode(): Int {
            var result = if (loopEnabled) 1 else 0
            result = 31 * result + loopOptions.hashCode()
            result = 31 * result + aspectRatio.hashCode()
            result = 31 * result + keyframes.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is HueAnimation) return false

            if (loopEnabled != other.loopEnabled) return false
            if (loopOptions != other.loopOptions) return false
            if (aspectRatio.compareTo(other.aspectRatio) != 0) return false
            if (keyframes != other.keyframes) return false

            return true
        }
    }

    /**
     * A single point on a track: timeUs places it in time and value is the typed quantity it holds
     * there; each implementing keyframe also keeps an interpolator next to these two.
     */
    interface KeyFrame<V> {
        val timeUs: Long
        val value: V
    }

    /**
     * Shared shape of every track. keyframes is declared as List<*> so each implementing class can
     * narrow it to its own list type through a covariant override; code holding only the interface
     * sees untyped elements, and no member here uses the bound on T.
     */
    interface KeyFrameAnimation<T : KeyFrame<*>> {
        val loopEnabled: Boolean
        val loopOptions: LoopOptions
        val keyframes: List<*>
    }

    /**
     * Repeat setting for a track, made of a mode and a count, with value equality on both so
     * tracks with equal settings compare equal.
     */
    class LoopOptions(
        val type: AnimationInfo.RepeatMode2,
        val count: Int
    ) {
        override fun toString(): String {
            return "LoopOptions(type=" + type + ", count=" + count + ")"
        }

        /**
         * e.g. count 3 gives 31 * type.hashCode() + 3.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + count.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is LoopOptions) return false

            if (type != other.type) return false
            if (count != other.count) return false

            return true
        }
    }

    /**
     * Point-valued keyframe; x and y keep full Double precision while value holds a Float copy of
     * them.
     */
    class PositionKeyFrame(
        override val timeUs: Long,
        val x: Double,
        val y: Double,
        val interpolator: AnimationInfo.Easing
    ) : KeyFrame<PointF> {

        /**
         * Built once at construction, so every read returns the same PointF instance. PointF
         * fields are public and mutable, and a change made through value is not seen by equals or
         * hashCode, which read x and y. The Float conversion can round, e.g. 0.1 becomes the
         * nearest float to it.
         */
        override val value: PointF = PointF(x.toFloat(), y.toFloat())

        override fun toString(): String {
            return "PositionKeyFrame(timeUs=" + timeUs + ", x=" + x + ", y=" + y + ", interpolator=" + interpolator + ")"
        }

        override fun hashCode(): Int {
            var result = timeUs.hashCode()
            result = 31 * result + x.hashCode()
            result = 31 * result + y.hashCode()
            result = 31 * result + interpolator.hashCode()
            return result
        }

        /**
         * Compares timeUs, x, y and interpolator, matching hashCode; value is left out because it
         * is derived from x and y.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is PositionKeyFrame) return false

            if (timeUs != other.timeUs) return false
            // compareTo keeps NaN equal to NaN and separates 0.0 from -0.0, in line with
            // Double.hashCode used above.
            if (x.compareTo(other.x) != 0) return false
            if (y.compareTo(other.y) != 0) return false
            return if (interpolator != other.interpolator) false else true
        }
    }

    /**
     * Rotation track with the common four fields and the same equality pattern as the opacity and
     * hue tracks.
     */
    class RotationAnimation(
        override val loopEnabled: Boolean,
        override val loopOptions: LoopOptions,
        val aspectRatio: Double,
        override val keyframes: List<RotationKeyFrame>
    ) : KeyFrameAnimation<RotationKeyFrame> {

        override fun toString(): String {
            return "RotationAnimation(loopEnabled=$loopEnabled, loopOptions=$loopOptions, aspectRatio=$aspectRatio, keyframes=$keyframes)"
        }

        override fun hashCode(): Int {
            var result = if (loopEnabled) 1 else 0
            result = 31 * result + loopOptions.hashCode()
            result = 31 * result + aspectRatio.hashCode()
            result = 31 * result + keyframes.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is RotationAnimation) return false

            if (loopEnabled != other.loopEnabled) return false
            if (loopOptions != other.loopOptions) return false
            if (aspectRatio.compareTo(other.aspectRatio) != 0) return false
            if (keyframes != other.keyframes) return false

            return true
        }
    }

    /**
     * Double keyframe whose value reads scale on every access; equality and hash cover timeUs,
     * scale and interpolator.
     */
    class ScaleKeyFrame(
        override val timeUs: Long,
        val scale: Double,
        val interpolator: AnimationInfo.Easing
    ) : KeyFrame<Double> {
        override val value: Double get() = scale

        override fun toString(): String {
            return "ScaleKeyFrame(timeUs=" + timeUs + ", scale=" + scale + ", interpolator=" + interpolator + ")"
        }

        override fun hashCode(): Int {
            var result = timeUs.hashCode()
            result = 31 * result + scale.hashCode()
            result = 31 * result + interpolator.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ScaleKeyFrame) return false

            if (timeUs != other.timeUs) return false
            if (scale.compareTo(other.scale) != 0) return false
            return if (interpolator != other.interpolator) false else true
        }
    }

    /**
     * Anchor-point track; its keyframes are AnchorPointKeyFrame, each holding a point.
     */
    class AnchorPointAnimation(
        override val loopEnabled: Boolean,
        override val loopOptions: LoopOptions,
        val aspectRatio: Double,
        override val keyframes: List<AnchorPointKeyFrame>
    ) : KeyFrameAnimation<AnchorPointKeyFrame> {

        override fun toString(): String {
            return "AnchorPointAnimation(loopEnabled=$loopEnabled, loopOptions=$loopOptions, aspectRatio=$aspectRatio, keyframes=$keyframes)"
        }

        override fun hashCode(): Int {
            var result = if (loopEnabled) 1 else 0
            result = 31 * result + loopOptions.hashCode()
            result = 31 * result + aspectRatio.hashCode()
            result = 31 * result + keyframes.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is AnchorPointAnimation) return false

            if (loopEnabled != other.loopEnabled) return false
            if (loopOptions != other.loopOptions) return false
            if (aspectRatio.compareTo(other.aspectRatio) != 0) return false
            if (keyframes != other.keyframes) return false

            return true
        }
    }

    /**
     * Same layout, stored PointF and equality as PositionKeyFrame, applied to the anchor point.
     */
    class AnchorPointKeyFrame(
        override val timeUs: Long,
        val x: Double,
        val y: Double,
        val interpolator: AnimationInfo.Easing
    ) : KeyFrame<PointF> {

        /**
         * Same single mutable PointF per keyframe as in PositionKeyFrame, rounded from the Double
         * coordinates.
         */
        override val value: PointF = PointF(x.toFloat(), y.toFloat())

        override fun toString(): String {
            return "AnchorPointKeyFrame(timeUs=" + timeUs + ", x=" + x + ", y=" + y + ", interpolator=" + interpolator + ")"
        }

        override fun hashCode(): Int {
            var result = timeUs.hashCode()
            result = 31 * result + x.hashCode()
            result = 31 * result + y.hashCode()
            result = 31 * result + interpolator.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is AnchorPointKeyFrame) return false

            if (timeUs != other.timeUs) return false
            if (x.compareTo(other.x) != 0) return false
            if (y.compareTo(other.y) != 0) return false
            return if (interpolator != other.interpolator) false else true
        }
    }

    /**
     * Double keyframe whose value reads hue; equality covers timeUs, hue and interpolator.
     */
    class HueKeyFrame(
        override val timeUs: Long,
        val hue: Double,
        val interpolator: AnimationInfo.Easing
    ) : KeyFrame<Double> {
        override val value: Double get() = hue

        override fun toString(): String {
            return "HueKeyFrame(timeUs=" + timeUs + ", hue=" + hue + ", interpolator=" + interpolator + ")"
        }

        override fun hashCode(): Int {
            var result = timeUs.hashCode()
            result = 31 * result + hue.hashCode()
            result = 31 * result + interpolator.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is HueKeyFrame) return false

            if (timeUs != other.timeUs) return false
            if (hue.compareTo(other.hue) != 0) return false
            return if (interpolator != other.interpolator) false else true
        }
    }

    /**
     * Double keyframe whose value reads opacity; equality covers timeUs, opacity and interpolator.
     */
    class OpacityKeyFrame(
        override val timeUs: Long,
        val opacity: Double,
        val interpolator: AnimationInfo.Easing
    ) : KeyFrame<Double> {
        override val value: Double get() = opacity

        override fun toString(): String {
            return "OpacityKeyFrame(timeUs=" + timeUs + ", opacity=" + opacity + ", interpolator=" + interpolator + ")"
        }

        override fun hashCode(): Int {
            var result = timeUs.hashCode()
            result = 31 * result + opacity.hashCode()
            result = 31 * result + interpolator.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is OpacityKeyFrame) return false

            if (timeUs != other.timeUs) return false
            if (opacity.compareTo(other.opacity) != 0) return false
            return if (interpolator != other.interpolator) false else true
        }
    }

    /**
     * Position track; its keyframes are PositionKeyFrame, each exposing a PointF value.
     */
    class PositionAnimation(
        override val loopEnabled: Boolean,
        override val loopOptions: LoopOptions,
        val aspectRatio: Double,
        override val keyframes: List<PositionKeyFrame>
    ) : KeyFrameAnimation<PositionKeyFrame> {

        override fun toString(): String {
            return "PositionAnimation(loopEnabled=$loopEnabled, loopOptions=$loopOptions, aspectRatio=$aspectRatio, keyframes=$keyframes)"
        }

        override fun hashCode(): Int {
            var result = if (loopEnabled) 1 else 0
            result = 31 * result + loopOptions.hashCode()
            result = 31 * result + aspectRatio.hashCode()
            result = 31 * result + keyframes.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is PositionAnimation) return false

            if (loopEnabled != other.loopEnabled) return false
            if (loopOptions != other.loopOptions) return false
            if (aspectRatio.compareTo(other.aspectRatio) != 0) return false
            if (keyframes != other.keyframes) return false

            return true
        }
    }

    /**
     * Double keyframe whose value reads rotation; equality covers timeUs, rotation and
     * interpolator.
     */
    class RotationKeyFrame(
        override val timeUs: Long,
        val rotation: Double,
        val interpolator: AnimationInfo.Easing
    ) : KeyFrame<Double> {
        override val value: Double get() = rotation

        override fun toString(): String {
            return "RotationKeyFrame(timeUs=" + timeUs + ", rotation=" + rotation + ", interpolator=" + interpolator + ")"
        }

        override fun hashCode(): Int {
            var result = timeUs.hashCode()
            result = 31 * result + rotation.hashCode()
            result = 31 * result + interpolator.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is RotationKeyFrame) return false

            if (timeUs != other.timeUs) return false
            if (rotation.compareTo(other.rotation) != 0) return false
            return if (interpolator != other.interpolator) false else true
        }
    }

    /**
     * The only member that exposes the private name outside the class; nested tracks print through
     * their own toString.
     */
    override fun toString(): String {
        return "AnimationItemInfo(name=$name, zOrder=$zOrder, blendMode=$blendMode, assets=$assets, sequences=$sequences, positions=$positions, rotations=$rotations, scales=$scales, anchorPoints=$anchorPoints, opacities=$opacities, hues=$hues)"
    }

    /**
     * Folds eleven fields with the factor 31, starting from name.hashCode(). Each list delegates
     * to its elements' hashCode, so the result depends on every keyframe of every track as well as
     * on the order of each list.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + zOrder.hashCode()
        result = 31 * result + blendMode.hashCode()
        result = 31 * result + assets.hashCode()
        result = 31 * result + sequences.hashCode()
        result = 31 * result + positions.hashCode()
        result = 31 * result + rotations.hashCode()
        result = 31 * result + scales.hashCode()
        result = 31 * result + anchorPoints.hashCode()
        result = 31 * result + opacities.hashCode()
        result = 31 * result + hues.hashCode()
        return result
    }

    /**
     * Field-by-field value equality including the private name; each list is compared in order, so
     * nested track and keyframe equals decide the outcome.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AnimationItemInfo) return false

        if (name != other.name) return false
        // Float compareTo, so NaN equals NaN and 0.0f differs from -0.0f, consistent with
        // Float.hashCode used for zOrder above.
        if (zOrder.compareTo(other.zOrder) != 0) return false
        if (blendMode != other.blendMode) return false
        // SequenceAsset is a data class, so this comparison relies on its generated equals over
        // all three of its properties.
        if (assets != other.assets) return false
        if (sequences != other.sequences) return false
        if (positions != other.positions) return false
        if (rotations != other.rotations) return false
        if (scales != other.scales) return false
        if (anchorPoints != other.anchorPoints) return false
        if (opacities != other.opacities) return false
        if (hues != other.hues) return false

        return true
    }
}
