/*
 * Creates the threads for the live-ping pool, named live-ping-pool-N-thread-M, where N counts
 * factories across the process and M counts threads within one factory.
 */
package com.naver.prismplayer.live

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class LivePingThreadFactory : ThreadFactory {
    companion object {
        val poolNumber = AtomicInteger(1)
    }

    private val threadGroup: ThreadGroup?
    private val namePrefix: String
    private val threadNumber: AtomicInteger = AtomicInteger(1)
    init {
        val securityManager = System.getSecurityManager()
        threadGroup = securityManager?.threadGroup ?: Thread.currentThread().threadGroup
        namePrefix = "live-ping-pool-" + poolNumber.getAndIncrement() + "-thread-"
    }

    override fun newThread(r: Runnable): Thread {
        // Each thread is forced to non-daemon and normal priority, whatever it inherits from the
        // creating thread; a stack size of 0 leaves the choice to the runtime.
        return Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0).also {
            if (it.isDaemon) {
                it.isDaemon = false
            }
            if (it.priority != Thread.NORM_PRIORITY) {
                it.priority = Thread.NORM_PRIORITY
            }
        }
    }
}
