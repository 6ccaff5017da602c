/*
 * Creates non-daemon, normal-priority threads named from a shared pool number taken once per
 * factory plus a per-factory count, such as pool-2-thread-1.
 */
package com.naver.prismplayer.analytics.qoe

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class QoeThreadFactory : ThreadFactory {

    companion object {
        private val poolCounter = AtomicInteger(1)
    }

    private val group: ThreadGroup? = System.getSecurityManager()?.threadGroup
        ?: Thread.currentThread().threadGroup
    private val namePrefix: String = "qoe-sender-pool-${poolCounter.getAndIncrement()}-thread-"
    private val threadCounter: AtomicInteger = AtomicInteger(1)


    override fun newThread(r: Runnable): Thread {
        val t = Thread(group, r, namePrefix + threadCounter.getAndIncrement(), 0)
        // A new thread takes its daemon flag and priority from the thread that creates it, so both
        // are reset here.
        if (t.isDaemon) {
            t.isDaemon = false
        }
        if (t.priority != Thread.NORM_PRIORITY) {
            t.priority = Thread.NORM_PRIORITY
        }
        return t
    }
}
