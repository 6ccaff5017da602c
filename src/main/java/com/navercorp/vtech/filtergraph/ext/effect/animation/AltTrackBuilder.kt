package com.navercorp.vtech.filtergraph.ext.effect.animation

/**
 * Builds an OpacityAnimation; a track is disabled by default, with speed 1.0 and the shared
 * default playback info.
 */
class AltTrackBuilder {
    /**
     * Whether to enable this track.
     */
    private var enabled: Boolean = false

    /**
     * Sets whether to enable this track.
     *
     * @param enabled whether to enable this track.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Playback info.
     */
    private var repeatInfo: AnimationItemInfo.LoopOptions = getDefaultPlaybackInfo()

    /**
     * Sets playback info
     *
     * @param repeatInfo playback info
     */
    fun setRepeatInfo(repeatInfo: AnimationItemInfo.LoopOptions) {
        this.repeatInfo = repeatInfo
    }

    /**
     * Playback speed.
     */
    private var speed: Double = 1.0

    /**
     * Sets playback speed.
     *
     * @param speed playback speed.
     */
    fun setSpeed(speed: Double) {
        this.speed = speed
    }

    /**
     * A key frame list
     */
    private val keyFrames = mutableListOf<AnimationItemInfo.OpacityKeyFrame>()

    /**
     * Allows you to enter key frames in this block.
     */
    fun addKeyFrames(block: OpacityKeyFrameList.() -> Unit) {
        val items = OpacityKeyFrameList()
        items.block()
        // Frames are appended in the given order without sorting; repeated calls extend the list
        // rather than replace it.
        keyFrames.addAll(items)
    }

    /**
     * Makes a [AnimationItemInfo.OpacityAnimation] object which is remembered all values set in this builder.
     */
    fun build(): AnimationItemInfo.OpacityAnimation {
        // A track with no key frames gets one frame at time 0 with value 0, so the built animation
        // never has an empty key frame list.
        if (keyFrames.isEmpty()) {
            addKeyFrames {
                ValueKeyFrameBuilder().apply {
                    setTime(0.0)
                    setValue(0.0)
                }.build().let(::add)
            }
        }
        return AnimationItemInfo.OpacityAnimation(
            loopEnabled = enabled,
            loopOptions = repeatInfo,
            aspectRatio = speed,
            keyframes = keyFrames
        )
    }
}
