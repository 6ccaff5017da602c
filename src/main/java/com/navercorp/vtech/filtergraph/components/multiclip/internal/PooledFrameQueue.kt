/*
 * Pairs a concurrent queue of media frames with a ByteBufferPool as one DecoderState.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal

import com.navercorp.vtech.filtergraph.MediaFrame
import com.navercorp.vtech.vodsdk.previewer.ByteBufferPool
import java.util.concurrent.ConcurrentLinkedQueue

internal class PooledFrameQueue(
    mediaFrameQueue: ConcurrentLinkedQueue<MediaFrame>,
    val bufferPool: ByteBufferPool
) : DecoderState() {

    /**
     * Declared var, so the queue can be replaced while the pool stays fixed.
     */
    var mediaFrameQueue: ConcurrentLinkedQueue<MediaFrame> = mediaFrameQueue
}
