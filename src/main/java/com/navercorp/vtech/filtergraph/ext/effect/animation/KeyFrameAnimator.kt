/*
 * Maps a time in microseconds to key frames. keyFramePairAt finds the two frames around the time,
 * and valueAt returns a held value, the fallback, or the subclass's blend of the pair. Loops are
 * handled by folding the time into one pass, reversed on odd AUTO_REVERSE passes, and withTime
 * shifts the found frames back to absolute time. Fill mode decides what is returned outside the
 * key frame span.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

abstract class KeyFrameAnimator<K : AnimationItemInfo.KeyFrame<*>>(
    val animation: AnimationItemInfo.KeyFrameAnimation<*>,
    private val fillMode: AnimationInfo.FillMode = AnimationInfo.FillMode.BOTH
) {
    abstract fun interpolate(time: Long, startKeyFrame: K, endKeyFrame: K): Any?
    abstract fun withTime(keyFrame: K, time: Long): K

    /**
     * Key frames must be non-empty and in ascending timeUs order, since first() and last() throw
     * on an empty list.
     */
    private val keyframes get() = animation.keyframes as List<K>
    private fun hasMultipleKeyFrames() = keyframes.size > 1
    private fun hasStarted(time: Long): Boolean {
        return keyframes.first().timeUs <= time
    }

    private fun hasEnded(time: Long): Boolean {
        // AUTO_REVERSE counts a forward and a backward pass per repeat, so count 2 gives 4 passes.
        val loopCount = when {
            animation.loopEnabled && animation.loopOptions.type == AnimationInfo.RepeatMode2.LOOP -> animation.loopOptions.count
            animation.loopEnabled && animation.loopOptions.type == AnimationInfo.RepeatMode2.AUTO_REVERSE -> animation.loopOptions.count * 2

            else -> 0
        }

        // A negative loop count never ends
        if (loopCount < 0) return false
        val start = keyframes.first().timeUs
        val duration = keyframes.last().timeUs - start
        val multiplier = when {
            animation.loopEnabled -> loopCount.toLong()
            else -> 1L
        }

        // E.g. start 1000, duration 500, LOOP count 2: ended from time 2000 on; without looping
        // the multiplier is 1, so it ends at 1500.
        return start + duration * multiplier <= time
    }

    fun valueAt(time: Long, fallback: Any): Any? {
        val (left, right) = keyFramePairAt(time)
        if (left == null || right == null) return fallback
        // Both sides are the same frame when there is a single key frame or the fill mode holds an
        // end frame.
        if (left == right) return left.value
        return interpolate(time, left, right)
    }

    fun keyFramePairAt(time: Long): Pair<K?, K?> {
        if (!hasMultipleKeyFrames()) return Pair(keyframes.first(), keyframes.first())
        if (!hasStarted(time)) {
            return when (fillMode) {
                AnimationInfo.FillMode.BOTH, AnimationInfo.FillMode.BACKWARDS -> {
                    Pair(keyframes.first(), keyframes.first())
                }

                else -> Pair(null, null)
            }
        }

        if (hasEnded(time)) {
            return when (fillMode) {
                AnimationInfo.FillMode.BOTH, AnimationInfo.FillMode.FORWARDS -> {
                    // AUTO_REVERSE runs an even number of passes, so it finishes back on the first
                    // key frame.
                    if (animation.loopEnabled && animation.loopOptions.type == AnimationInfo.RepeatMode2.AUTO_REVERSE) {
                        Pair(keyframes.first(), keyframes.first())
                    } else {
                        Pair(keyframes.last(), keyframes.last())
                    }
                }

                else -> Pair(null, null)
            }
        }

        val start = this.keyframes.first().timeUs
        val duration = this.keyframes.last().timeUs - start
        val offset = time - start

        // Odd iterations of an auto-reverse loop run over the key frames backwards
        val index = (offset / duration).toInt()
        val keyframes = if (isForwardIteration(index, this)) this.keyframes else reverseKeyFrames(this.keyframes)
        // With LOOP, start 1000, duration 500 and time 1700: offset 700, pass 1, time 1200.
        val timeAdjusted = offset % duration + keyframes.first().timeUs

        // A pair is found because timeAdjusted lies in [first, last) of this pass's frames,
        // provided their times ascend.
        val (left, right) = keyframes.zipWithNext().find { (left, right) ->
            left.timeUs <= timeAdjusted && timeAdjusted < right.timeUs
        }!!

        // Shifts the frames back to absolute time in this pass. Reversed frames start at 0, so
        // start is added too, e.g. reversed pass 1 with start 1000 and duration 500 adds 1500.
        val prev = duration * index + if (isForwardIteration(index, this)) 0L else start
        val next = duration * index + if (isForwardIteration(index, this)) 0L else start

        return Pair(withTime(left, left.timeUs + prev), withTime(right, right.timeUs + next))
    }

    private fun isEvenIteration(index: Int) = index % 2 == 0

    private fun isForwardIteration(
        index: Int,
        keyFrameAnimator: KeyFrameAnimator<out AnimationItemInfo.KeyFrame<*>>
    ) =
        isEvenIteration(index) || keyFrameAnimator.animation.loopOptions.type == AnimationInfo.RepeatMode2.LOOP

    private fun reverseKeyFrames(keyFrames: List<K>): List<K> {
        // Mirrors times around the last frame's time, so frames at 1000, 1200, 1500 become 0, 300,
        // 500 in reverse order.
        val duration = keyFrames.last().timeUs
        return keyFrames.reversed().map {
            withTime(it, duration - it.timeUs)
        }
    }
}
