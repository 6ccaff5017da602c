/*
 * Keeps one value per instance name in a disk LRU cache shared by every instance, turning values
 * into bytes and back through the writer and reader lambdas. load, save and delete each run their
 * work on a shared IO scope and first wait for each other's jobs, so reads and writes for the same
 * key do not overlap. Pending deletes sit in a shared map keyed by the hashed name, so every
 * instance with that name waits on them. Failures are logged and swallowed, but cancellation is
 * passed on.
 */
package com.navercorp.android.fennonia.commons.localpersistence

import android.content.Context
import android.os.StatFs
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okio.ByteString.Companion.encodeUtf8

class SELocalLruPersistence<T : Any>(
    context: Context,
    name: String,
    private val writer: suspend (T) -> InputStream,
    private val reader: suspend (InputStream) -> T?
) {

    private val context: Context = context.applicationContext
    private val lruCache = lazy { getOrCreateCache(this.context) }
    /**
     * The MD5 hex digest is always 32 lowercase hex characters, so any name becomes a valid
     * DiskLruCache key.
     */
    private val key: String = name.encodeUtf8().md5().hex()

    private var saveJob: Job? = null
    private var loadJob: Deferred<T?>? = null

    suspend fun load(): T? {
        // Waits for this instance's last load and save and for any pending delete of the key
        // before reading.
        loadJob?.join()
        saveJob?.join()
        jobs[key]?.join()
        val loadJob = scope.async {
            loadInternal()
        }
        this.loadJob = loadJob
        return loadJob.await()
    }

    suspend fun save(value: T) {
        // Cancels an unfinished earlier save, so the newest value is the one written.
        saveJob?.cancelAndJoin()
        loadJob?.join()
        jobs[key]?.join()
        val saveJob = scope.launch {
            saveInternal(value)
        }
        this.saveJob = saveJob
        saveJob.join()
    }

    suspend fun delete() {
        saveJob?.cancel()
        loadJob?.cancel()
        // A delete already running for this key is enough, so a second one is not started.
        val isExistingDeleteJobActive = jobs[key]?.isActive == true
        if (isExistingDeleteJobActive) {
            return
        }
        val deleteJob = scope.launch {
            runCatching {
                lruCache.value.remove(key)
            }.onFailure {
                // Errors are dropped unless the job was cancelled, in which case cancellation is
                // rethrown.
                currentCoroutineContext().ensureActive()
            }
        }
        // The entry is removed from the map when the job finishes, whether it succeeded, failed or
        // was cancelled.
        deleteJob.invokeOnCompletion {
            jobs.remove(key)
        }
        jobs[key] = deleteJob
    }

    private suspend fun loadInternal(): T? {
        return runCatching {
            // A missing entry gives null. The snapshot is closed even if the reader throws.
            lruCache.value.get(key)?.let { snapshot ->
                try {
                    reader(snapshot.getInputStream(0))
                } finally {
                    snapshot.close()
                }
            }
        }.onFailure {
            // Rethrows if cancelled; otherwise the error is logged and load returns null.
            currentCoroutineContext().ensureActive()
            SEOneLogger.errorThrowable("SELocalLruPersistence.load", it, true)
        }.getOrNull()
    }

    private suspend fun saveInternal(value: T) {
        runCatching {
            val editor = lruCache.value.edit(key)
            // A failed write aborts the edit; only cancellation is passed on.
            runCatching {
                editor.newOutputStream(0).use { outputStream ->
                    writer(value).use { inputStream ->
                        copy(inputStream, outputStream)
                    }
                }
            }.onSuccess {
                editor.commit()
            }.onFailure {
                editor.abort()
                // Rethrown so the outer handler's ensureActive can pass cancellation on instead of
                // logging it.
                if (it is CancellationException) throw it
            }
        }.onFailure {
            currentCoroutineContext().ensureActive()
            SEOneLogger.errorThrowable("SELocalLruPersistence.save", it, true)
        }
    }

    private suspend fun copy(inputStream: InputStream, outputStream: OutputStream) {
        val buffer = ByteArray(1024 * 8)
        var bytesRead = inputStream.read(buffer)
        while (bytesRead >= 0) {
            // Checks for cancellation between 8 KiB chunks, so a long copy stops early.
            currentCoroutineContext().ensureActive()
            outputStream.write(buffer, 0, bytesRead)
            bytesRead = inputStream.read(buffer)
        }
    }

    companion object {

        const val MIN_CACHE_SIZE = 1024L * 1024 * 2
        const val MAX_CACHE_SIZE = 1024L * 1024 * 10
        val scope = CoroutineScope(SeDispatchers.ioDispatcher + SupervisorJob())
        private val jobs = ConcurrentHashMap<String, Job>()

        fun getCacheSize(cacheDir: File): Long {
            val cacheSize = runCatching {
                cacheDir.mkdirs()
                val statFs = StatFs(cacheDir.absolutePath)
                // Total volume size: for example, a 64 GB volume is coerced down to 10 MiB. Any
                // error falls back to 2 MiB.
                statFs.blockCountLong * statFs.blockSizeLong
            }.getOrDefault(MIN_CACHE_SIZE)
            return cacheSize.coerceIn(MIN_CACHE_SIZE, MAX_CACHE_SIZE)
        }

        @Volatile
        private var cacheInstance: DiskLruCache? = null
        private fun getOrCreateCache(context: Context): DiskLruCache {
            // Double-checked locking, so all instances share one cache with app version 1 and one
            // value per entry.
            return cacheInstance ?: synchronized(this) {
                cacheInstance ?: run {
                    val cacheDir = File(context.cacheDir, "se_local_persistence")
                    DiskLruCache.open(cacheDir, 1, 1, getCacheSize(cacheDir))
                        .also { cacheInstance = it }
                }
            }
        }
    }
}
