/*
 * Keeps a process-wide, bounded log of playback events tied to players and publishes each new
 * record to subscribers. The subclasses capture idle, player, source, media, stream and error
 * events. register appends a record through addRecord under a lock, drops the oldest entries and
 * emits the new one, while findRecords scans the log for one player. Records hold their player
 * weakly, so they never keep it alive.
 */
package com.naver.prismplayer

import io.reactivex.Observable
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.LinkedList

sealed class PlaybackRecord(player: PrismPlayer) {

    val playerRef: WeakReference<PrismPlayer> = WeakReference(player)

    /**
     * Wall-clock milliseconds taken when the record is constructed.
     */
    val createdAt = System.currentTimeMillis()

    /**
     * Constructing a record does not log it; it enters the shared list and the stream only when
     * this is called.
     */
    fun register() {
        addRecord(this)
    }

    override fun toString(): String {
        return "${javaClass.simpleName} player=${playerRef.get()}"
    }

    class IdleRecord(player: PrismPlayer) : PlaybackRecord(player)

    class PlayerRecord(player: PrismPlayer) : PlaybackRecord(player)

    class SourceRecord(player: PrismPlayer, val source: MediaSource2) : PlaybackRecord(player) {
        override fun toString(): String {
            return "${super.toString()}, source=${source.javaClass.name}"
        }
    }

    class MediaRecord(player: PrismPlayer, val media: Media) : PlaybackRecord(player)

    class MediaStreamRecord(
        player: PrismPlayer,
        val mediaStream: MediaStream,
        val detail: String? = null
    ) : PlaybackRecord(player)

    class ErrorRecord(
        player: PrismPlayer,
        val errorCode: String,
        val message: String,
        val errorLocation: String
    ) : PlaybackRecord(player)

    companion object {
        private const val TAG = "PlaybackRecord"
        private val lock = Any()
        /**
         * A PublishSubject replays nothing, so observers see only records added after they
         * subscribe.
         */
        private val subject = PublishSubject.create<PlaybackRecord>()
        private val records = LinkedList<PlaybackRecord>()

        fun observe(): Observable<PlaybackRecord> = subject

        fun addRecord(record: PlaybackRecord) {
            synchronized(lock) {
                // Drop the oldest records before adding a new one
                while (50 < records.size) {
                    Logger.debug(TAG, "record removed: ${records.removeFirst()}")
                }
                records += record
                Logger.debug(TAG, "record added: $record")
                // The record is emitted while the lock is held, so emissions follow the order of
                // the log.
                subject.onNext(record)
            }
        }

        @JvmStatic
        fun findRecords(player: PrismPlayer): List<PlaybackRecord> {
            val foundRecords = mutableListOf<PlaybackRecord>()
            synchronized(lock) {
                records.forEach {
                    if (it.playerRef.get() == player) {
                        foundRecords += it
                    }
                }
            }
            return foundRecords
        }
    }
}
