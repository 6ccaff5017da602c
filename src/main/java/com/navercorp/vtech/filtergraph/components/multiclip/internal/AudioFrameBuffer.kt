/*
 * Exposes one decoded audio buffer as a ByteBufferFrame: every getter returns a value given to the
 * constructor, and close is delegated to the supplied Runnable.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal

import com.navercorp.vtech.filtergraph.ByteBufferFrame
import com.navercorp.vtech.media.codec.FrameInfo
import java.nio.ByteBuffer

/**
 * A [ByteBufferFrame] that wraps decoded audio data together with its [FrameInfo].
 *
 * [close] runs the given close function.
 */
internal class AudioFrameBuffer(
    private val mData: ByteBuffer,
    private val dataSize: Int,
    private val mInfo: FrameInfo,
    private val ptsUs: Long,
    private val mUserData: Any,
    private val mCloseFunc: Runnable
) : ByteBufferFrame() {

    override fun getBuffer(): ByteBuffer {
        return mData
    }

    override fun getSize(): Int {
        return dataSize
    }

    override fun getTimestamp(): Long {
        return ptsUs
    }

    /**
     * Runs the close function on every call, so closing twice runs it twice.
     */
    override fun close() {
        mCloseFunc.run()
    }

    override fun getData(): Any {
        return mUserData
    }

    /**
     * The video-shaped getters carry audio format: width is bits per sample, height is channel
     * count, and stride is sample rate.
     */
    override fun getWidth(): Int {
        return mInfo.bitsPerSample
    }

    override fun getHeight(): Int {
        return mInfo.channelCount
    }

    override fun getStride(): Int {
        return mInfo.sampleRate
    }
}
