/*
 * Moves log tasks from the shared EventTaskQueue onto a single-thread executor. run() blocks on
 * the buffer and hands each task to the pool, and stop() raises a flag that ends that loop. The
 * pool's MaxMemQueue caps its backlog both by count (2000) and by approximate byte size (10 MiB),
 * and LoggingDiscardPolicy drops and logs any task the pool refuses. The pool is built in init, so
 * it exists before run() is called, and after stop() run() drains leftover tasks and then shuts
 * the pool down.
 */
package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.logger.log
import app.crypto.EventTaskQueue
import app.crypto.LogTask
import app.crypto.NamedThreadFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import nelo.util.NeloLogUtil

internal object EventBufferConsumer : Runnable {
    /**
     * With one thread, tasks run one at a time in the order they reach the pool queue.
     */
    private const val POOL_SIZE = 1
    private const val QUEUE_CAPACITY = 2000
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, compared against MaxMemQueue.lengthApproximate.
     */
    private const val MAX_MEM_BYTES = 10 * 1024 * 1024L
    /**
     * Set only by stop() and checked by run() before each take().
     */
    private var stopped = false
    private val buffer = EventTaskQueue
    private var pool: ThreadPoolExecutor? = null

    fun isStopped():Boolean{
        return stopped
    }

    fun stop() {
        stopped = true
        // A no-op task lets run() leave a blocking take() on an empty buffer and see the stop flag.
        if (buffer.isEmpty()) {
            buffer.enqueue(EmptyRunnable)
        }
    }

    override fun run() {
        try {
            while (!stopped) {
                val task = buffer.take()
                pool!!.execute(task)
                // With core and max both 1, a full queue means the next execute() is rejected and
                // the task is dropped by LoggingDiscardPolicy.
                if (pool!!.queue.size == QUEUE_CAPACITY) {
                    NeloLogUtil.logger.warn("run: mPool.getQueue().size() is full")
                }
            }

            // Once stopped, remaining tasks are handed over without blocking; poll() returns null
            // when the buffer is empty, which ends the loop.
            while (true) {
                val task = buffer.poll() ?: break
                pool!!.execute(task)
            }

            // shutdown() lets tasks already queued in the pool finish but refuses any submitted
            // later.
            pool!!.shutdown()
        } catch (e: Exception) {
            NeloLogUtil.logger.log("run EventBufferConsumer error", e)
        }
    }

    private object EmptyRunnable : Runnable {
        override fun run() {}
    }

    private class LoggingDiscardPolicy : ThreadPoolExecutor.DiscardPolicy() {
        override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
            super.rejectedExecution(runnable, executor)
            NeloLogUtil.logger.log(
                "rejectedExecution: Task $runnable rejected from $executor"
            )
        }
    }

    // Bounded queue that also refuses tasks once their approximate total size reaches MAX_MEM_BYTES.
    private class MaxMemQueue<E> : LinkedBlockingQueue<E>(QUEUE_CAPACITY) {
        /**
         * Running sum of byteSize() for queued LogTask items; other items, such as EmptyRunnable,
         * add nothing. Volatile lets offer() read it without locking.
         */
        @Volatile
        var lengthApproximate: Long = 0

        override val size: Int
            get() = super.size

        override fun offer(e: E): Boolean {
            // The limit is checked before adding, so one task can push the total past it: at
            // 10,485,000 bytes a 2,000-byte task is accepted (10,487,000), and later offers fail
            // until removals bring the total back below 10,485,760.
            if (lengthApproximate >= MAX_MEM_BYTES) {
                NeloLogUtil.logger.log(
                    "MaxMemQueue meets total max mem $lengthApproximate >= $MAX_MEM_BYTES"
                )
                return false
            }

            val offered = super.offer(e)
            if (offered) {
                // If byteSize() throws, the element stays queued but is not counted, and the
                // failure is only logged.
                try {
                    if (e is LogTask) {
                        // The lock makes the read-modify-write on the volatile field atomic across
                        // offer, poll, remove and take.
                        synchronized(this) { lengthApproximate += e.byteSize() }
                    }
                } catch (ex: Exception) {
                    NeloLogUtil.logger.log("MaxMemQueue offer error", ex)
                }
            }
            return offered
        }

        @Throws(InterruptedException::class)
        override fun poll(timeout: Long, unit: TimeUnit?): E? {
            // May return null on timeout; null is not a LogTask, so in that case only the
            // empty-queue reset can apply.
            val e = super.poll(timeout, unit)

            try {
                // Resetting to zero whenever the queue is found empty clears any drift from
                // elements that were never counted.
                if (isEmpty()) {
                    synchronized(this) { lengthApproximate = 0 }
                } else if (e is LogTask) {
                    synchronized(this) { lengthApproximate -= e.byteSize() }
                }
            } catch (ex: Exception) {
                NeloLogUtil.logger.log("MaxMemQueue poll error", ex)
            }

            return e
        }

        override fun remove(e: E?): Boolean {
            val removed = super.remove(e)
            try {
                if (removed && isEmpty()) {
                    synchronized(this) { lengthApproximate = 0 }
                } else if (removed && e is LogTask) {
                    synchronized(this) { lengthApproximate -= e.byteSize() }
                }
            } catch (ex: Exception) {
                NeloLogUtil.logger.log("MaxMemQueue remove error", ex)
            }
            return removed
        }

        @Throws(InterruptedException::class)
        override fun take(): E {
            // Worker threads waiting on the pool use this blocking path; the size bookkeeping
            // mirrors poll().
            val e = super.take()
            try {
                if (isEmpty()) {
                    synchronized(this) { lengthApproximate = 0 }
                } else if (e is LogTask) {
                    synchronized(this) { lengthApproximate -= e.byteSize() }
                }
            } catch (ex: Exception) {
                NeloLogUtil.logger.log("MaxMemQueue take error", ex)
            }

            return e
        }
    }

    init {
        try {
            // Fixed pool of one thread with zero keep-alive, backed by the size-capped queue;
            // refused tasks go to LoggingDiscardPolicy.
            pool = ThreadPoolExecutor(
                POOL_SIZE,
                POOL_SIZE,
                0L,
                TimeUnit.MILLISECONDS,
                MaxMemQueue(),
                NamedThreadFactory("Nelo.BufferConsumerThread"),
                LoggingDiscardPolicy()
            )
        } catch (e: Exception) {
            // On failure pool stays null and run() ends at its first pool access.
            NeloLogUtil.logger.log("init EventBufferConsumer error", e)
        }
    }
}
