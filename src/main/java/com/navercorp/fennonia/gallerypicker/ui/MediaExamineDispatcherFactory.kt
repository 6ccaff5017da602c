/*
 * Builds a coroutine dispatcher over a new thread pool for media examination; each call creates a
 * separate pool.
 */
package com.navercorp.fennonia.gallerypicker.ui

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Factory for the thread pool dispatcher used for media examination.
 */
internal object MediaExamineDispatcherFactory : () -> ExecutorCoroutineDispatcher {
    override fun invoke(): ExecutorCoroutineDispatcher {
        fun threadPoolExecutor(): ThreadPoolExecutor {
            // A core size of 0 lets every thread end after three idle minutes.
            val corePoolSize = 0
            val maxPoolSize = 5
            val keepAliveTime = 3L
            val timeUnit = TimeUnit.MINUTES
            val workQueue = LinkedBlockingQueue<Runnable>()
            return ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue)
        }
        // Closing the returned dispatcher shuts its pool down.
        return threadPoolExecutor().asCoroutineDispatcher()
    }
}
