/*
 * Builds every animator for one animation item at a fixed output size. The width/height ratio is
 * computed once and used to pick the asset and the nearest track of each kind from the item info.
 * Each track is then wrapped in its matching animator, so a new size needs a new instance.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class AnimationTracks(info: AnimationItemInfo, val width: Int, val height: Int) {
    private val info: AnimationItemInfo
    private val scale: Double

    val sequence: AnimationItemInfo.SequenceAsset
    val indexAnimator: IntKeyFrameAnimator
    val floatAnimator: ScaleAnimator
    val rotationAnimator: AltTrackAnimator
    val pointAnimator: PointKeyFrameAnimator
    val alphaAnimator: DoubleValueAnimator
    val scaleAnimator: PositionAnimator
    val offsetAnimator: DoubleTrackAnimator

    init {
        this.info = info
        // Plain double division, e.g. 1920x1080 gives about 1.778; a height of 0 gives Infinity
        // rather than an exception.
        this.scale = width.toDouble() / height

        this.sequence = info.nearestAsset(scale)
        this.indexAnimator = IntKeyFrameAnimator(info.nearestSequence(scale))
        this.floatAnimator = ScaleAnimator(info.nearestScale(scale))
        this.rotationAnimator = AltTrackAnimator(info.nearestOpacity(scale))
        this.pointAnimator = PointKeyFrameAnimator(info.nearestAnchorPoint(scale))
        this.alphaAnimator = DoubleValueAnimator(info.nearestRotation(scale))
        this.scaleAnimator = PositionAnimator(info.nearestPosition(scale))
        this.offsetAnimator = DoubleTrackAnimator(info.nearestHue(scale))
    }
}
