/*
 * Parses a JSON private-frame payload into six pts and UTC timestamps, scales the pts values, and
 * derives duration, wallclock and server buffer from them. All parsing runs once in the init
 * block, and every property is fixed afterward. If the JSON cannot be read, a key is missing or
 * any value is negative, isValid is false and the three derived values are -1.
 */
package com.naver.prismplayer.metadata

import org.json.JSONObject

class NmssTimestamp(data: ByteArray) : PrivFrame2(TYPE, data) {

    companion object {
        const val TYPE = "com.navercorp.nmss.timestamp"
    }

    val currentPts: Long
    val currentUtc: Long
    val initialPts: Long
    val initialUtc: Long
    val ingestPts: Long
    val ingestUtc: Long
    val duration: Long
    val wallclock: Long
    val serverBuffer: Long
    val isValid: Boolean

    override val type: String = TYPE

    override fun toString(): String = description

    /**
     * Equality compares only the six parsed values, with pts values already scaled.
     */
    override fun equals(other: Any?): Boolean =
        other is NmssTimestamp &&
                currentPts == other.currentPts &&
                currentUtc == other.currentUtc &&
                initialPts == other.initialPts &&
                initialUtc == other.initialUtc &&
                ingestPts == other.ingestPts &&
                ingestUtc == other.ingestUtc

    override fun hashCode(): Int {
        var result = currentPts.hashCode()
        result = 31 * result + currentUtc.hashCode()
        result = 31 * result + initialPts.hashCode()
        result = 31 * result + initialUtc.hashCode()
        result = 31 * result + ingestPts.hashCode()
        result = 31 * result + ingestUtc.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + wallclock.hashCode()
        result = 31 * result + serverBuffer.hashCode()
        result = 31 * result + isValid.hashCode()
        return result
    }

    /**
     * Built on the first toString call and reused after that, since every value it reads is fixed
     * once init finishes.
     */
    private val description by lazy {
        "$owner: \n\t" +
                "pts=${formatDurationLabel(currentPts)}, " +
                "utc=${formatDateLabel(currentUtc)}\n\t" +
                "init-pts=${formatDurationLabel(initialPts)}, " +
                "utc=${formatDateLabel(initialUtc)}\n\t" +
                "ingest-pts=${formatDurationLabel(ingestPts)}, " +
                "utc=${formatDateLabel(ingestUtc)}\n\t" +
                "duration=${formatDurationLabel(duration)}, " +
                "wallclock=${formatDurationLabel(wallclock)}, " +
                "server-buffer=${formatDurationLabel(serverBuffer)}\n"
    }

    init {
        // Values that cannot be parsed stay -1 and make the timestamp invalid.
        var currentPts = -1L
        var currentUtc = -1L
        var initialPts = -1L
        var initialUtc = -1L
        var ingestPts = -1L
        var ingestUtc = -1L
        // A failure partway through keeps the values read before it, so earlier fields can hold
        // real numbers while isValid is false.
        isValid = runCatching {
            val json = JSONObject(String(data))
            currentPts = json.getLong("current-pts")
            currentUtc = json.getLong("current-utc")
            initialPts = json.getLong("initial-pts")
            initialUtc = json.getLong("initial-utc")
            ingestPts = json.getLong("ingest-pts")
            ingestUtc = json.getLong("ingest-utc")

            currentPts >= 0 && currentUtc >= 0 && initialPts >= 0 && initialUtc >= 0 && ingestPts >= 0 && ingestUtc >= 0
        }.getOrDefault(false)
        // Raw pts values are divided by 1,000,000, for example 5_000_000_000 becomes 5000; the -1
        // check leaves the unparsed marker as -1 instead of turning it into 0.
        this.currentPts = if (currentPts == -1L) -1L else currentPts / 1_000_000
        this.currentUtc = currentUtc
        this.initialPts = if (initialPts == -1L) -1L else initialPts / 1_000_000
        this.initialUtc = initialUtc
        this.ingestPts = if (ingestPts == -1L) -1L else ingestPts / 1_000_000
        this.ingestUtc = ingestUtc
        // Example: a current pts of 5000 and an initial pts of 2000 give a duration of 3000, and
        // an ingest pts of 5400 gives a server buffer of 400.
        this.duration = if (isValid) this.currentPts - this.initialPts else -1L
        this.wallclock = if (isValid) this.currentUtc - this.initialUtc else -1L
        this.serverBuffer = if (isValid) this.ingestPts - this.currentPts else -1L
    }

}
