/*
 * Routes log lines and error reports to a LogSink wrapper that init builds. init picks keys from
 * NativeSupport by region, tries DefaultNeloWrapper and falls back to LegacyNeloWrapper; until a
 * wrapper exists, print and the report methods drop their input. While the object is disabled,
 * init is queued in pendingJobs, as is updateAttributes when there is no wrapper yet;
 * setEnabled(true) replays the queue in job-id order. The object lock guards enabled and the
 * queue, and wrapper is volatile so callers can read it without locking.
 */
package com.naver.prismplayer.logger

import android.app.Application
import android.util.Log
import androidx.collection.SparseArrayCompat
import androidx.annotation.VisibleForTesting
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isJapaneseLanguage

internal object Nelo : Logger.LogPrinter {
    private const val TAG = "NELO"
    private const val JOB_INIT = 1
    private const val JOB_SET_ATTRIBUTES = 2

    /**
     * Keyed by job id, so at most one init and one attribute update wait here; a newer request
     * replaces the older one.
     */
    @VisibleForTesting
    val pendingJobs = SparseArrayCompat<() -> Unit>()

    @VisibleForTesting
    @Volatile
    var wrapper: LogSink? = null

    /**
     * One-shot category: the next print uses it and clears it, and later prints fall back to
     * "log".
     */
    @VisibleForTesting
    var nextCategory: String? = null

    val storage = LogStorage

    private var enabled = true

    /**
     * Pushes a changed id to the current wrapper; init also passes it into each new wrapper.
     */
    var userId: String? = null
        set(value) {
            if (field != value) {
                field = value
                wrapper?.setTag(field)
            }
        }

    fun updateAttributes(vararg attributes: Pair<String, String?>) {
        // Checks again under the lock; if there is still no wrapper, the update is queued and only
        // runs when setEnabled next drains the queue.
        val logger = wrapper ?: synchronized(this@Nelo) {
            wrapper ?: run {
                // 아직 초기화가 완료되지 않은 경우 나중에 호출한다.
                pendingJobs.put(JOB_SET_ATTRIBUTES) {
                    updateAttributes(*attributes)
                }
                return
            }
        }
        logger.addProperties(*attributes)
    }

    fun reportDebug(errorCode: String, location: String, body: String) {
        // Before init succeeds, wrapper is null and these reports are silently dropped.
        wrapper?.print(Log.DEBUG, location, body, errorCode)
    }

    fun reportInfo(errorCode: String, location: String, body: String) {
        wrapper?.print(Log.INFO, location, body, errorCode)
    }

    fun reportWarning(errorCode: String, location: String, body: String) {
        wrapper?.print(Log.WARN, location, body, errorCode)
    }

    fun reportError(
        errorCode: String,
        location: String,
        message: String,
        throwable: Throwable? = null
    ) {
        wrapper?.print(Log.ERROR, location, message, errorCode, throwable)
    }

    @Synchronized
    fun init(
        application: Application,
        appName: String,
        appVersion: String,
        playerId: String,
        region: String?
    ) {
        if (!enabled) {
            pendingJobs.put(JOB_INIT) {
                init(application, appName, appVersion, playerId, region)
            }
            return
        }

        // 지역에 따라 다른 키를 사용한다.
        val (reportServer, properties) = try {
            val key = if (isJapaneseLanguage(region)) {
                NativeSupport.getKey(application, 103)
            } else {
                NativeSupport.getKey(application, 101)
            }
            key to PrismPlayer.VERSION_NAME
        } catch (e: Throwable) {
            Log.w(TAG, "Failed to get key.", e)
            return
        }

        // NELO 1.x 버전을 사용한다.
        var error: Throwable? = null
        // DefaultNeloWrapper is tried first; on failure, error keeps its cause for the log line if
        // the fallback fails too.
        val newNelo = try {
            val txtToken = if (isJapaneseLanguage(region)) {
                NativeSupport.getKey(application, 102)
            } else {
                NativeSupport.getKey(application, 100)
            }
            DefaultNeloWrapper(
                reportServer, txtToken, properties, appName, appVersion, playerId, userId
            )
        } catch (e: Throwable) {
            error = e
            null
        }
        wrapper = newNelo
        wrapper?.also {
            val company = if (isJapaneseLanguage(region)) "LINE" else "NAVER"
            Log.i(TAG, "$company NELO 1.x activated.")
        } ?: run {
            // NELO 0.x 버전을 사용한다.
            val oldNelo = try {
                LegacyNeloWrapper(
                    application, reportServer, properties, appName, appVersion, playerId, userId
                )
            } catch (e: Throwable) {
                // Both constructors failed, so wrapper stays null and the first failure is logged.
                Log.w(TAG, "NELO deactivated.", error ?: e)
                null
            }
            wrapper = oldNelo
            wrapper?.also {
                val company = if (isJapaneseLanguage(region)) "LINE" else "NAVER"
                Log.i(TAG, "$company NELO 0.x activated.")
            }
        }
    }

    fun setEnabled(enabled: Boolean) {
        // Queued jobs run outside the lock, so a slow init does not hold the lock for the whole
        // replay.
        synchronized(this) {
            this.enabled = enabled
            pollJobs(enabled)
        }.runPendingJobs()
        // 실행 중에 새로 추가된 작업도 처리한다.
        synchronized(this) {
            pollJobs(enabled)
        }.runPendingJobs()
    }

    @Synchronized
    fun isEnabled(): Boolean = enabled

    @VisibleForTesting
    fun reset() {
        // The queue is cleared first so that setEnabled(true) has nothing to replay.
        synchronized(this) {
            pendingJobs.clear()
        }
        setEnabled(true)
        nextCategory = null
        userId = null
        wrapper = null
    }

    override fun print(priority: Int, tag: String, message: String, throwable: Throwable?) {
        // Reads the volatile field once so that the null check and the call use the same wrapper.
        val nelo = wrapper ?: return
        val category = nextCategory?.also {
            nextCategory = null
        } ?: "log"
        nelo.print(priority, tag, message, category, throwable)
    }

    private fun SparseArrayCompat<() -> Unit>?.runPendingJobs() {
        val jobs = this ?: return
        // SparseArrayCompat keeps its keys sorted, so JOB_INIT (1) runs before JOB_SET_ATTRIBUTES
        // (2).
        for (index in 0 until jobs.size()) {
            jobs.valueAt(index).invoke()
        }
    }

    private fun pollJobs(available: Boolean): SparseArrayCompat<() -> Unit>? {
        if (available && !pendingJobs.isEmpty()) {
            // Runs from a snapshot, so jobs queued during the replay land in the emptied live
            // array.
            val jobs = pendingJobs.clone()
            pendingJobs.clear()
            return jobs
        }
        return null
    }
}
