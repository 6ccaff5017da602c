/*
 * Batches QoE log entries by destination URL, posts each batch as JSON, and writes failed posts to
 * a cache directory so they can be retried later. enqueue turns a LogData and optional user data
 * into a JsonObject, adds it with its policy URL to a shared queue under a lock, and signals a
 * subject. The first enqueue subscribes a 25 ms debounce on the io scheduler, and that subscriber
 * runs flush. flush first resends saved failures, then drains the queue and posts one array per
 * URL. Posts run on a cached thread pool, and each attempt waits at most five seconds.
 */
package com.naver.prismplayer.analytics.qoe

import androidx.annotation.VisibleForTesting
import io.reactivex.schedulers.Schedulers
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.naver.prismplayer.analytics.qoe.QoeAnalytics.Companion.DEBUG
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.serializer.GsonPointer
import com.naver.prismplayer.api.toJsonObject
import com.naver.prismplayer.api.toJsonPrimitive
import com.naver.prismplayer.api.toJsonString
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.readUtf8String
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileWriter
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

internal object QoeSender {
    /**
     * Created lazily on first access, so PrismPlayer.requireConfig must succeed before any log is
     * flushed, saved or cleared; the directory is made if it does not exist.
     */
    private val cacheDir by lazy {
        val dir = File(PrismPlayer.requireConfig().application.cacheDir, "prismplayer_qoe").apply {
            if (!exists()) {
                mkdir()
            }
        }
        dir
    }

    private val executor by lazy { Executors.newCachedThreadPool(QoeThreadFactory()) }

    /**
     * Used as the connect and read timeout of each request, and also as the time the caller waits
     * on the request's future.
     */
    private const val TIMEOUT_MILLIS = 5000

    private val queueSubject = PublishSubject.create<Any>()
    private val prepared: AtomicBoolean = AtomicBoolean(false)

    private val logQueue = CopyOnWriteArrayList<Pair<String, JsonObject>>()
    private val lock = Any()
    /**
     * The debounce subscriber reads this flag to decide whether to flush now or emit again and
     * wait for another debounce cycle.
     */
    private val flushInProgress = AtomicBoolean(false)

    private fun flush() {
        flushInProgress.set(true)
        flushFailedLogs()

        var sendList: List<Pair<String, JsonObject>>
        // The queue is copied and cleared under the same lock enqueue uses, so entries added
        // during the send stay queued for the next flush and are not lost.
        synchronized(lock) {
            sendList = logQueue.toList()
            logQueue.clear()
        }

        // Entries are grouped by URL; for example, queued entries for A, B, A become two posts: A
        // with two log objects and B with one.
        val queue = mutableMapOf<String, MutableList<Pair<String, JsonObject>>>()
        sendList.forEach { pair ->
            queue.getOrPut(pair.first) { mutableListOf() }.add(pair)
        }

        queue.forEach { stat ->
            val logArray = JsonArray().apply {
                stat.value.forEach { add(it.second) }
            }
            if (logArray.size() > 0) {
                if (DEBUG) {
                    Logger.verbose("QoE", "send: ${logArray.joinToString(", ", "[", "]") {
                        (if (it.isJsonObject) printSimpleLogData(it.asJsonObject) else "") as CharSequence }
                    }")
                }
                val json = toJsonString(logJsonObjectOf(logDataList = logArray))
                // retry = 1 allows up to two attempts; if both fail, the whole serialized body is
                // saved under its URL.
                if (!post(stat.key, json, retry = 1)) {
                    saveFailedLog(stat.key, json)
                }
            }
        }
        flushInProgress.set(false)
    }

    private fun flushFailedLogs() {
        val now = System.currentTimeMillis()
        try {
            cacheDir.listFiles()?.forEach { file ->
                val fileMillis = file.name.substringBefore('.').toLongOrNull()
                // A file is kept only if its name ends in ".qoe", the part before the first dot
                // parses as a Long, and it is at most three hours old; "1000.qoe" checked four
                // hours after that millisecond is deleted.
                if (fileMillis == null || file.name.endsWith(".qoe").not() || (now - fileMillis) > TimeUnit.HOURS.toMillis(3)) {
                    file.delete()
                }
            }
            // Names sort as strings; while the timestamps have the same digit count this matches
            // time order, so takeLast picks the five newest files and older ones stay on disk
            // until they expire.
            cacheDir.listFiles()?.filter { it.name.endsWith(".qoe")  }
                ?.sortedBy { it.name }
                ?.takeLast(5) // fail logs are number of five at max
                ?.forEach { file ->
                    if (DEBUG) {
                        Logger.verbose("QoE", "flush: ${file.name}...")
                    }
                    val success = try {
                        val obj = JSONObject(file.inputStream().use { it.readUtf8String() })
                        val url = obj.getString("url")
                        val data = obj.getString("data")
                        // retry = 0 means a saved log gets one attempt per flush; any parse error
                        // or missing key counts as a failure, and the file is kept.
                        post(url, data, retry = 0)
                    } catch (e: Throwable) {
                        false
                    }

                    if (success) {
                        if (DEBUG) {
                            Logger.verbose("QoE", "flush: ${file.name}...success")
                        }
                        file.delete()
                    } else {
                        if (DEBUG) {
                            Logger.warn("QoE", "flush: ${file.name}...fail!")
                        }
                    }
                }
        } catch (e: Throwable) {
            // intentionally ignored.
        }
    }

    /**
     * Builds the debug form "#lo(mt.mlo)" from the serialized JSON, the same shape toSimpleString
     * produces from a LogData.
     */
    private fun printSimpleLogData(jsonObject: JsonObject) = buildString {
        append('#')
        append(jsonObject.getAsJsonObject("li")?.get("lo"))
        append('(')
        append(jsonObject.getAsJsonObject("mi")?.get("mt"))
        append('.')
        append(jsonObject.getAsJsonObject("li")["mlo"])
        append(')')
    }

    private fun post(url: String, json: String, retry: Int): Boolean {
        (0..retry).forEach {
            val future = post(url, json)
            try {
                // A false result, from a non-200 response or an error inside the task, moves on to
                // the next attempt, while a timeout or other exception from get cancels the
                // request and ends all attempts.
                if (future.get(TIMEOUT_MILLIS.toLong(), TimeUnit.MILLISECONDS)) {
                    return true
                }
            } catch (e: Exception) {
                // cancel the pending request on timeout or failure
                future.cancel(true)
                return false
            }
        }
        return false
    }

    private fun post(url: String, json: String): Future<Boolean> {
        val task = Callable<Boolean> {
            try {
                Http.post(
                    url = url.addPop(),
                    headers = Http.headers(contentType = "application/json;charset=UTF-8"),
                    body = json,
                    logging = "QoE",
                    connectTimeoutMillis = TIMEOUT_MILLIS,
                    readTimeoutMillis = TIMEOUT_MILLIS
                ).execute().responseCode == 200
            } catch (e: Throwable) {
                false
            }
        }
        return executor.submit(task)
    }

    private fun prepareQueue() {
        // compareAndSet makes sure the debounce subscription is created once, even if enqueue is
        // called from several threads at the same time.
        if (prepared.compareAndSet(false, true)) {
            // Every burst of signals less than 25 ms apart leads to a single flush.
            queueSubject.debounce(25, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe({
                    if (flushInProgress.get()) {
                        queueSubject.onNext("flush")
                    } else {
                        flush()
                    }
                }, {
                    Logger.error("QoE", "sendQoe error : ${it.message}", it)
                })
        }
    }

    private fun saveFailedLog(url: String, json: String) {
        var millis = System.currentTimeMillis()
        // If "1700.qoe" already exists, the loop tries "1701.qoe" and so on, so no saved failure
        // overwrites another.
        while (runCatching { File(cacheDir, "$millis.qoe").exists() }.getOrDefault(false)) {
            millis++
        }
        val file = "$millis.qoe"
        if (DEBUG) {
            Logger.verbose("QoE", "saveFailedLog...`$file`, $url")
        }
        try {
            // The url and data keys written here are the ones flushFailedLogs reads back.
            val wrapperJson = JSONObject().apply {
                put("url", url)
                put("data", json)
            }.toString()
            FileWriter(File(cacheDir, file)).use {
                it.write(wrapperJson)
            }
        } catch (e: Throwable) {
            // ignore!
        }
    }

    fun clearFailedLogs() {
        try {
            // Deletes every file in the directory, not only ".qoe" files; any error is swallowed.
            cacheDir.listFiles()?.forEach { it.delete() }
        } catch (ignore: Throwable) {
        }
    }

    private fun LogData.toSimpleString(): String = buildString {
        append('#')
        append(logInfo.logOrder)
        append('(')
        append(mediaInfo.mediaType)
        append('.')
        append(logInfo.mediaLogOrder)
        append(')')
    }

    fun enqueue(policy: StatPolicy, data: LogData, userData: QoeUserData?) {
        prepareQueue()
        if (DEBUG) {
            Logger.verbose("QoE", "enqueue ${data.toSimpleString()} /${policy.type} ${policy.url}")
            data.print()
            Logger.verbose("QoE", "enqueue userData=$userData")
        }
        synchronized(lock) {
            // The policy URL is stored with each entry because flush uses it as the grouping key
            // and the post target.
            logQueue.add(policy.url to aggregation(data, userData?.userData, userData?.aliasMap))
        }
        queueSubject.onNext("enqueue")
    }

    /**
     * Serializes the log data, then treats each non-empty userData key as a GsonPointer path,
     * resolved with aliasMap, and sets the value there. A value for which toJsonPrimitive returns
     * null is skipped, and an error on one key is logged without stopping the other keys.
     */
    @VisibleForTesting
    internal fun aggregation(data: LogData, userData: Map<String, Any>? = null, aliasMap: Map<String, String>? = null): JsonObject {
        // data
        val jsonObject = toJsonObject(data)

        // userData
        if (userData != null && userData.isNotEmpty()) {
            userData.forEach { (key, value) ->
                if (key.isNotEmpty()) {
                    runCatching {
                        val pointer = GsonPointer(key, aliasMap)
                        toJsonPrimitive(value)?.let { pointer.set(jsonObject, it) }
                    }.exceptionOrNull()?.let { e -> Logger.warn("QoE", "aggregate userData failed! e=$e") }
                }
            }
        }
        return jsonObject
    }
}
