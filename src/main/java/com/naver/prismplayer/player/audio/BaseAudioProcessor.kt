package com.naver.prismplayer.player.audio

import androidx.media3.common.audio.AudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A base [AudioBufferStage] that keeps a reusable output buffer and its own active state.
 */
abstract class BaseAudioProcessor : AudioBufferStage {
    /**
     * The reusable buffer that processed data is written to.
     */
    var inputBuffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER

    /**
     * The buffer containing pending output. It is handed out and reset by [getOutput].
     */
    var outputBuffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER

    @Volatile
    private var active = false

    // AudioBufferStage implementation.
    override fun getOutput(): ByteBuffer {
        // The pending buffer is handed out once; a second call before more input returns the empty
        // buffer.
        val outputBuffer = outputBuffer
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER
        return outputBuffer
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun setSpeedAndPitch(speed: Float, pitch: Float) = super.setSpeedAndPitch(speed, pitch)

    override fun isActive(): Boolean {
        return active
    }

    /**
     * Input with nothing remaining is ignored, and any output not yet collected stays pending.
     */
    override fun queueInput(inputBuffer: ByteBuffer) {
        val remaining = inputBuffer.remaining()
        if (remaining == 0) {
            return
        }
        val outputBuffer = ensureOutputBuffer(remaining)
        outputBuffer.put(inputBuffer)
        // Limit becomes the copied byte count and position zero, so the reader sees exactly the
        // queued bytes.
        outputBuffer.flip()
    }

    /**
     * Reallocates only when capacity is short. For example, capacity 4096 with count 1000 clears
     * and reuses the buffer, while count 8192 allocates exactly 8192 bytes.
     */
    fun ensureOutputBuffer(count: Int): ByteBuffer {
        if (inputBuffer.capacity() < count) {
            inputBuffer = ByteBuffer.allocateDirect(count).order(ByteOrder.nativeOrder())
        } else {
            inputBuffer.clear()
        }
        // Both fields refer to one buffer, so the next queueInput overwrites output already handed
        // out.
        outputBuffer = inputBuffer
        return outputBuffer
    }

    fun setActivated(active: Boolean) {
        this.active = active
    }
}
