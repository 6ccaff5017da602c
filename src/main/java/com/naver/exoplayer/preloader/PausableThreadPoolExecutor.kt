/*
 * Extends ThreadPoolExecutor so that pending work can be held back. pause sets a flag under a
 * lock, and each worker checks that flag in beforeExecute, blocking on a condition before it runs
 * its next task. resume clears the flag and wakes every waiting worker. Tasks already running are
 * not affected; only tasks that start after pause wait.
 */
package com.naver.exoplayer.preloader

import androidx.annotation.MainThread
import java.util.concurrent.BlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class PausableThreadPoolExecutor : ThreadPoolExecutor {
    private var paused = false
    private val pauseLock = ReentrantLock()
    private val unpaused = pauseLock.newCondition()

    constructor(corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit,
                workQueue: BlockingQueue<Runnable>) :
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue)

    constructor(corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit,
                workQueue: BlockingQueue<Runnable>, threadFactory: ThreadFactory) :
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory)

    constructor(corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit,
                workQueue: BlockingQueue<Runnable>, handler: RejectedExecutionHandler) :
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler)

    constructor(corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit,
                workQueue: BlockingQueue<Runnable>, threadFactory: ThreadFactory, handler: RejectedExecutionHandler) :
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler)

    @MainThread
    override fun beforeExecute(t: Thread, r: Runnable) {
        super.beforeExecute(t, r)
        pauseLock.lock()
        try {
            // The loop re-checks the flag after each wakeup, so a spurious wakeup or a pause
            // issued again keeps the worker waiting.
            while (paused) unpaused.await()
        } catch (ie: InterruptedException) {
            // An interrupt ends the wait early. The interrupt status is restored on the worker,
            // and the task then runs even if the executor is still paused.
            t.interrupt()
        } finally {
            pauseLock.unlock()
        }
    }

    @MainThread
    open fun pause() {
        pauseLock.withLock {
            paused = true
        }
    }

    @MainThread
    open fun resume() {
        pauseLock.withLock {
            paused = false
            // signalAll releases every worker blocked in beforeExecute, not just one.
            unpaused.signalAll()
        }
    }
}
