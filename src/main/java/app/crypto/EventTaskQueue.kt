/*
 * Buffers Runnable tasks in a queue capped at 1000 entries and keeps a running estimate of the
 * size of the queued LogTask instances. Once that estimate reaches maxQueuedBytes, new tasks are
 * refused. Creating the object starts a one-thread executor and hands it EventBufferConsumer.
 * enqueue adds tasks, while poll and take remove them and lower the estimate through releaseBytes.
 */
package app.crypto

import com.naver.nelo.sdk.android.buffer.EventBufferConsumer
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object EventTaskQueue {
    private const val MAX_QUEUE_SIZE = 1000
    var maxQueuedBytes = 10 * 1024 * 1024L // 10MB
    var queuedBytes = 0L

    private val queue = LinkedBlockingQueue<Runnable>(MAX_QUEUE_SIZE)
    var executor: ExecutorService = this.createExecutor()

    init {
        executor.execute(EventBufferConsumer)
    }

    fun reset() {
        // No-op.
    }

    fun enqueue(trackEventTask: Runnable) {
        try {
            // The cap is checked before adding, so one task can push the total past it: with 9 MB
            // queued, a 3 MB task is still accepted and the total becomes 12 MB.
            if (queuedBytes >= maxQueuedBytes) {
                nelo.util.NeloLogUtil.logger.error("mTrackEventTasks meets total max mem $queuedBytes >= $maxQueuedBytes"
                )
                return
            }
            // offer does not block: when 1000 tasks are already queued it returns false and the
            // task is dropped after logging.
            if (!queue.offer(trackEventTask)) {
                nelo.util.NeloLogUtil.logger.error(String.format(
                        "addTrackEventTask: The queue is full, size is %s, add failed",
                        queue.size
                    )
                )
            } else {
                // Only LogTask sizes are counted, so other Runnables use a queue slot but add no
                // bytes.
                if (trackEventTask is LogTask) {
                    synchronized(this) {
                        queuedBytes += trackEventTask.byteSize()
                    }
                }
            }
        } catch (e: Exception) {
            nelo.util.NeloLogUtil.logger.error("addTrackEventTask error", e
            )
        }
    }

    fun isEmpty(): Boolean {
        return queue.isEmpty()
    }

    fun poll(): Runnable? {
        try {
            val task = queue.poll()
            releaseBytes(task)
            return task
        } catch (e: Exception) {
            nelo.util.NeloLogUtil.logger.error("pollTrackEventTask error", e
            )
        }
        return null
    }

    fun take(): Runnable? {
        try {
            // Blocks until a task arrives; an interrupt ends up in the catch and the method
            // returns null.
            val task = queue.take()
            releaseBytes(task)
            return task
        } catch (e: Exception) {
            nelo.util.NeloLogUtil.logger.error("takeTrackEventTask error", e
            )
        }
        return null
    }

    private fun createExecutor(): ThreadPoolExecutor {
        return ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(),
            NamedThreadFactory("Nelo.BufferQueueThread")
        )
    }

    private fun releaseBytes(task: Runnable?) {
        synchronized(this) {
            // Resetting to zero on an empty queue makes the total return to 0 once every task is
            // gone, including when poll finds nothing.
            if (queue.isEmpty()) {
                // reset accumulated byte size
                queuedBytes = 0
            } else {
                // subtract the removed task's size
                if (task is LogTask) {
                    queuedBytes -= task.byteSize()
                }
            }
        }
    }
}
