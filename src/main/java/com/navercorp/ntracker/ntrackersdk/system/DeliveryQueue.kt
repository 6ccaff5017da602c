package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import data.LogEntry
import ui.LogStore
import ui.TrackerLogger

/**
 * The stored logs of one kind, waiting for delivery: each kind has its own log store (a SQLite
 * table that survives restarts). Delivered logs are removed; logs whose delivery failed stay.
 */
internal class DeliveryQueue(context: Context, private val type: QueueType) {

    enum class QueueType(private val path: String?) {
        EVENT(null),
        ANONYMOUS("/anonymous");

        /** The collector path for this kind, or null for the transport's default one. */
        fun overridePath(): String? = path
    }

    interface Callback {
        @Throws(Exception::class)
        fun deliver(entries: List<LogEntry>, queueType: QueueType)
    }

    private val store = LogStore(context, type.name)

    fun enqueue(bytes: ByteArray) {
        val entry = LogEntry.create(System.currentTimeMillis(), String(bytes, Charsets.UTF_8), -1L, true)
            ?: return
        store.insertEntry(entry)
        store.trimOldEntries()
    }

    fun isIdle(): Boolean = store.getEntryCount() == 0

    /**
     * Hands at most [max] stored logs to [callback] and removes them once it returns. A failed
     * delivery keeps them and is reported as an interruption, which the transport retries later.
     */
    @Throws(InterruptedException::class)
    fun deliver(callback: Callback, max: Int) {
        val entries = store.getEntries().take(max)
        if (entries.isEmpty()) return
        try {
            callback.deliver(entries, type)
        } catch (e: Exception) {
            TrackerLogger.logDebugIfEnabled(TAG, "delivery failed (${type.name}) : ${e.message}")
            throw InterruptedException(e.message)
        }
        store.deleteEntries(entries.map { it.id })
    }

    /** Stored logs stay for the next start; only the oldest beyond the store's limit go. */
    fun close() {
        store.trimOldEntries()
    }

    companion object {
        private val TAG = DeliveryQueue::class.java.simpleName
    }
}
