/*
 * Holds key-value attributes for a logging pipeline and turns log, ANR, session and crash calls
 * into reports addressed to reportServer. The attributes live in two maps and a removal set, all
 * guarded by the handler's own monitor. Each reporting call copies them under that lock, with
 * attributesPre winning over attributesToAdd on shared keys, so later changes never reach a report
 * that is already queued. Ordinary, ANR and session logs go through EventTaskQueue. Crashes are
 * built on the calling thread, handed to EventFlusher, and then sendCrashAndWait is called.
 */
package app.logging3

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.log.LogType
import java.util.concurrent.ConcurrentHashMap
import app.crypto.EventTaskQueue
import app.crypto.LogTask
import app.cyvevik.receiver.EventFlusher
import nelo.logging.BasicInfoManager
import nelo.logging.LogBuilder
import nelo.util.NeloLogUtil

/**
 * attributesPre holds weakly set values and is merged last, attributesToAdd holds strongly set
 * values, and attributesToRemove names removed keys and is passed with every report; nextHandler,
 * if given, sees each log call before this handler filters it.
 */
class NeloLogHandler(
        private val reportServer: String,
        private var logLevel: LogLevel = LogLevel.DEBUG,
        private val attributesPre: ConcurrentHashMap<String, Any> = ConcurrentHashMap(),
        private val attributesToAdd: ConcurrentHashMap<String, Any> = ConcurrentHashMap(),
        private val attributesToRemove: MutableSet<String>,
        val sessionMode: SessionMode = SessionMode.NONE,
        private val nextHandler: LogHandler? = null)
    : LogHandler {
    override fun setAttribute(key: String, value: String?) {
        addAttribute(key, value, true)
    }

    /**
     * nextHandler receives every call unchanged, before the level check and truncation here, so a
     * message this handler drops or shortens still reaches it in full.
     */
    override fun log(level: LogLevel,
                    message: String,
                    throwable: Throwable?,
                    localAttributes: Map<String, Any>,
                    timestamp: Long?) {
        try {
            nextHandler?.log(level, message, throwable, localAttributes, timestamp)

            synchronized(this@NeloLogHandler) {
                // Levels whose value is below the configured logLevel are dropped; the return
                // skips only this handler's own work.
                if (level.value < logLevel.value) {
                    NeloLogUtil.getLogger().error(
                            "The log's level is lower than the logger setting, ignored")
                    return
                }
                var msg = message

                // Longer messages are cut, e.g. a 600000-character message keeps its first 512000
                // characters.
                if (msg.length > 512000) {
                    NeloLogUtil.getLogger().error("The msg is too long, maximum supported length 512000, msg Length: ${msg.length}")
                    msg = msg.substring(0, 512000)
                }

                // The copies are taken under the lock: attributesToAdd first, then attributesPre
                // overwrites shared keys, so for a key in both maps the preset value is sent.
                val mergedAttributes = attributesToAdd.toMap().toMutableMap().apply {
                    putAll(attributesPre)
                }
                val removedAttributes = attributesToRemove.toSet()
                // SessionID is read from BasicInfoManager for each log and replaces any attribute
                // of that name.
                mergedAttributes["SessionID"] = BasicInfoManager.getAttribute("SessionID").toString()
                EventTaskQueue.enqueue(LogTask(reportServer, mergedAttributes, removedAttributes, timestamp,
                        localAttributes, level, msg, throwable))
            }
        } catch (e: Throwable) {
            // Any failure, including one thrown by nextHandler, is logged here and not rethrown to
            // the caller.
            NeloLogUtil.getLogger().error("handleLog, handleLog error", e)
        }
    }

    /**
     * A null value is stored as the string "null", and either kind of set takes the key out of
     * attributesToRemove, which undoes an earlier removeAttribute.
     */
    fun addAttribute(key: String, value: String?, isStrongSet: Boolean) {
        try {
            synchronized(this@NeloLogHandler) {
                val mValue = if (value != null) value else "null"
                // Every merge lets attributesPre win, so a strong set must also replace an
                // existing preset value: with pre user=a, a strong set of user=b makes reports
                // send b, while a weak set writes only attributesPre.
                if (isStrongSet) {
                    // If the key already exists among the preset attributes, overwrite it with the new value.
                    if (attributesPre.containsKey(key)) {
                        attributesPre[key] = mValue
                    }
                    attributesToAdd.put(key, mValue)
                } else {
                    attributesPre[key] = mValue
                }
                attributesToRemove.remove(key)
            }
        } catch (exception: Exception) {
            NeloLogUtil.getLogger().error("addAttribute error", exception)
        }
    }

    /**
     * Only strongly set keys count, so a key stored with isStrongSet false gives false.
     */
    fun hasAttribute(key: String) = attributesToAdd.containsKey(key)

    /**
     * Builds the crash report synchronously as a FATAL, CRASH-type log with no log time, merging
     * attributes as log does but adding no SessionID and applying no level check or truncation.
     */
    fun createCrashLog(message: String,
                       throwable: Throwable?,
                       localAttributes: Map<String, Any> = emptyMap()) = synchronized(this@NeloLogHandler) {
        LogBuilder.createLog(
                reportServer,
                LogType.CRASH,
                attributesToAdd.toMap().toMutableMap().apply {
                    putAll(attributesPre)
                },
                attributesToRemove = attributesToRemove.toSet(),
                logTime = null,
                localAttributes = localAttributes,
                level = LogLevel.FATAL,
                message = message,
                throwable = throwable)
    }

    /**
     * The special key "logLevel" returns the current level, and a removed key returns null even if
     * BasicInfoManager knows it. Otherwise attributesPre is checked, then attributesToAdd, and
     * only then BasicInfoManager outside the lock; any exception yields null.
     */
    override fun getAttribute(key: String): String? {
        try {
            synchronized(this@NeloLogHandler) {
                if ("logLevel" == key) return logLevel.toString()
                if (attributesToRemove.contains(key)) return null

                if (attributesPre.containsKey(key)) {
                    return attributesPre.get(key).toString()
                }
                if (attributesToAdd.containsKey(key)) {
                    return attributesToAdd.get(key).toString()
                }
            }
            return BasicInfoManager
                    .getAttribute(key)
        } catch (exception: Exception) {
            NeloLogUtil.getLogger().error("removeAttribute error", exception)
            return null
        }
    }

    /**
     * Counts only attributesToAdd, so weakly set keys are left out.
     */
    fun getAttributeCount(): Int {
        return attributesToAdd.size
    }

    /**
     * The attributes are copied under the lock, but the report is built later on EventTaskQueue
     * and passed straight to EventFlusher; there is no level check, truncation or SessionID here.
     */
    fun handleAnr(level: LogLevel, message: String, throwable: Throwable?, localAttributes: MutableMap<String, Any>, timestamp: Long?) {
        try {
            synchronized(this@NeloLogHandler) {
                val mergedAttributes = attributesToAdd.toMap().toMutableMap().apply {
                    putAll(attributesPre)
                }
                val removedAttributes = attributesToRemove.toSet()
                EventTaskQueue.enqueue(object : Runnable {
                    override fun run() {
                        try {
                            val log = LogBuilder
                                    .createLog(reportServer, LogType.NORMAL, mergedAttributes, removedAttributes, timestamp, localAttributes, level, message, throwable)
                            EventFlusher.enqueueLog(log)
                        } catch (e: Throwable) {
                            // This runs on the queue's thread, so failures are logged there and
                            // never reach the caller.
                            NeloLogUtil.getLogger().error("addTrackEventTask, handleAnr error", e)
                        }
                    }
                })
            }
        } catch (e: Throwable) {
            NeloLogUtil.getLogger().error("handleAnr, error", e)
        }

    }

    /**
     * Runs entirely under the handler's lock; createCrashLog takes the same monitor again, which
     * JVM monitors allow, and the lock stays held until sendCrashAndWait returns, so other calls
     * on this handler wait.
     */
    fun reportCrash(message: String, throwable: Throwable?, localAttributes: Map<String, Any> = emptyMap()) {
        synchronized(this@NeloLogHandler) {
            val log = createCrashLog(message, throwable, localAttributes)
            val flusher = EventFlusher
            flusher.enqueueLog(log)
            flusher.sendCrashAndWait()
        }
    }

    /**
     * Works like handleAnr but passes no throwable and reads SessionID at call time, before
     * queuing.
     */
    fun handleSessionLog(level: LogLevel, message: String, localAttributes: Map<String, Any>, timestamp: Long?) {
        try {
            synchronized(this@NeloLogHandler) {
                val mergedAttributes = attributesToAdd.toMap().toMutableMap().apply {
                    putAll(attributesPre)
                }
                val removedAttributes = attributesToRemove.toSet()

                mergedAttributes["SessionID"] = BasicInfoManager.getAttribute("SessionID").toString()
                EventTaskQueue.enqueue(object : Runnable {
                    override fun run() {
                        try {
                            val log = LogBuilder
                                    .createLog(reportServer, LogType.NORMAL, mergedAttributes, removedAttributes, timestamp, localAttributes, level, message, null)
                            EventFlusher.enqueueLog(log)
                        } catch (e: Throwable) {
                            NeloLogUtil.getLogger().error("addTrackEventTask, handleSessionLog error", e)
                        }

                    }
                })
            }
        } catch (e: Throwable) {
            NeloLogUtil.getLogger().error("handleSessionLog, handleSessionLog error", e)
        }

    }

    /**
     * A null level leaves the current one in place; later log calls compare against the new level.
     */
    fun setLogLevel(level: LogLevel?) {
        if (level == null) return
        try {
            this.logLevel = level
        } catch (exception: Exception) {
            NeloLogUtil.getLogger().error("setLogLevel, error", exception)
        }

    }

    /**
     * Removes the key from both maps and records it, so getAttribute returns null for it and every
     * later report carries it in the removed set until addAttribute sets it again.
     */
    override fun removeAttribute(key: String) {
        try {
            synchronized(this@NeloLogHandler) {
                attributesToAdd.remove(key)
                attributesPre.remove(key)
                attributesToRemove.add(key)
            }
        } catch (exception: Exception) {
            NeloLogUtil.getLogger().error("removeAttribute error", exception)
        }
    }
}
