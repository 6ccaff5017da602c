/*
 * Runs preload tasks on a fixed pool and tracks them by id so they can be found or cancelled.
 * submit records a task as pending before handing it to execute. beforeExecute moves it from
 * pending to active when a worker starts it, and afterExecute drops it from active and logs its
 * result. One read-write lock guards both lists, while the pool's own queue is searched alongside
 * them. Pausing or resuming also pauses or resumes the shared segment executor.
 */
package com.naver.exoplayer.preloader

import com.naver.exoplayer.preloader.PreloadTask.TaskResult
import com.naver.prismplayer.logger.Logger
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Core and maximum size are equal, so the pool keeps poolSize threads. Waiting tasks are taken
 * from the PriorityBlockingQueue in their natural order.
 */
internal class DownloadTaskExecutor(private val poolSize: Int = 2) : PausableThreadPoolExecutor(
    poolSize,
    poolSize,
    0,
    TimeUnit.SECONDS,
    PriorityBlockingQueue()
) {
    private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    private val pendingTasks: MutableList<PreloadTask> = mutableListOf()
    private val activeTasks: MutableList<PreloadTask> = mutableListOf()

    override fun execute(command: Runnable) {
        // Every runnable must be a PreloadTask, or this throws IllegalArgumentException before it
        // reaches the pool.
        super.execute(command.toDownloadTask())
    }

    override fun beforeExecute(t: Thread, r: Runnable) {
        val task = r.toDownloadTask().also { super.beforeExecute(t, it) }
        lock.write {
            // A task already done before it starts is not recorded as active, but it still leaves
            // pending.
            if (!task.isDone) activeTasks.add(task)
            pendingTasks.remove(task)
        }
    }

    override fun afterExecute(r: Runnable, throwable: Throwable?) {
        val task = r.toDownloadTask().also { super.afterExecute(it, throwable) }
        lock.write {
            activeTasks.remove(task)
        }
        val result = task.get()
        // The task's result picks the log: info for success or cancellation, and warn with the
        // throwable for failure.
        when (result) {
            TaskResult.Success -> {
                Logger.info(TAG, "Download success. id: ${task.id}")
            }
            TaskResult.Cancelled -> {
                Logger.info(TAG, "Download cancelled. id: ${task.id}")
            }
            is TaskResult.Failure -> {
                Logger.warn(TAG, "Download failure. id: ${task.id}", result.throwable)
            }
        }
    }

    fun enqueue(source: DownloadSource): Future<TaskResult>? {
        // Returns null, with nothing queued, when PreloadTask.create gives no task.
        val task = PreloadTask.create(source)
            ?: return null
        return submit(task)
    }

    private fun submit(task: PreloadTask): Future<TaskResult> {
        lock.write {
            // Recorded before execute so that hasTask and cancelTask can see the task while it
            // waits in the queue or has been taken but not yet started.
            pendingTasks.add(task)
        }
        execute(task)
        return task
    }

    fun hasTask(id: String): Boolean {
        return lock.read {
            findTask(id) != null || findActiveTask(id) != null
        }
    }

    fun cancelTask(id: String): Boolean {
        val cancelled = lock.write {
            // A waiting task is cancelled only if it could be removed from the queue or pending
            // list. Otherwise a running task with the id is removed from active, and the result is
            // cancel's own return. No match returns false.
            with(findTask(id)) {
                if (this != null && removeTask(this)) {
                    cancel(true)
                    true
                } else {
                    with(findActiveTask(id)) {
                        if (this == null) {
                            false
                        } else {
                            removeActiveTask(this)
                            cancel(true)
                        }
                    }
                }
            }
        }
        return cancelled
    }

    fun cancelAll() {
        // The queue is cleared outside the lock. Every tracked task is then cancelled before both
        // lists are emptied.
        queue.clear()
        lock.write {
            pendingTasks.forEach { it.cancel(true) }
            activeTasks.forEach { it.cancel(true) }
            pendingTasks.clear()
            activeTasks.clear()
        }
    }

    private fun findTask(id: String): PreloadTask? =
        (queue.firstOrNull { it is PreloadTask && it.id == id } as? PreloadTask)
            ?: pendingTasks.firstOrNull { it.id == id }

    private fun findActiveTask(id: String): PreloadTask? =
        activeTasks.firstOrNull { it.id == id }

    private fun removeTask(task: PreloadTask): Boolean {
        // Both removals always run, so the task leaves the queue and the pending list together.
        val removedFromQueue = queue.remove(task)
        val removedFromPending = pendingTasks.remove(task)
        return removedFromQueue || removedFromPending
    }

    private fun removeActiveTask(task: PreloadTask): Boolean {
        return activeTasks.remove(task)
    }

    private fun Runnable.toDownloadTask(): PreloadTask {
        return (this as? PreloadTask)
            ?: throw IllegalArgumentException("'Runnable' other than 'DownloadTask' cannot be executed.")
    }

    /**
     * Segment downloads stop along with this executor.
     */
    override fun pause() {
        super.pause()
        segmentDownloadExecutor.pause()
    }

    override fun resume() {
        super.resume()
        segmentDownloadExecutor.resume()
    }

    companion object {
        private val TAG = "PreLoader.${DownloadTaskExecutor::class.java.simpleName}"

        private const val SEGMENT_POOL_SIZE = 5

        /**
         * Built on first use and shared by every instance. With an unbounded queue, it stays at
         * five threads and extra work waits.
         */
        val segmentDownloadExecutor by lazy {
            PausableThreadPoolExecutor(
                SEGMENT_POOL_SIZE,
                SEGMENT_POOL_SIZE,
                0,
                TimeUnit.MILLISECONDS,
                LinkedBlockingQueue()
            )
        }
    }
}
