/*
 * Records named time ranges, in wall-clock milliseconds, between a reset and a stop. reset begins
 * a run and opens a segment under the footprint's title. While a run is active, startSegmentAt and
 * endSegmentAt open and close segments by name, and stop closes the title segment. Closed segments
 * are kept in the order they were closed, and getSegments returns copies shifted so the earliest
 * start is 0. Sample2 objects are taken from, and returned to, a shared pool of at most 50.
 */
package com.naver.prismplayer.utils

import java.util.LinkedList

/**
 * @param title Footprint 에 붙는 이름
 *
 * 내부에서 구간을 관리하는 클래스
 */
internal class Footprint(val title: String) {
    /**
     * Segments started but not yet ended, keyed by name; starting the same name again replaces the
     * entry.
     */
    private val openSegments = mutableMapOf<String, Sample2>()
    /**
     * Closed segments, in the order they were ended.
     */
    private val segments = mutableListOf<Sample2>()
    /**
     * Time of the last reset; 0 means not running, and every record call is ignored then.
     */
    private var startTime = 0L
    /**
     * Time of the first record after a reset, used as the start for segments that were ended
     * without a start.
     */
    private var firstMarkTime = 0L

    /**
     * @return 기록된 구간을 관리하는 리스트
     */
    @Synchronized
    fun getSegments(): List<Sample2> {
        if (segments.isEmpty()) return emptyList()

        // Copies are built so the fill-in and shifting below do not change the stored samples.
        val samples = ArrayList<Sample2>()
        var lastStartTimeMs = firstMarkTime
        for (segment in segments) {
            val sample = Sample2.obtainRange(segment.name, segment.startMs, segment.endMs)
            // 시작 시간이 없는 구간은 직전 구간의 종료 시점부터 시작한 것으로 봅니다.
            if (sample.startMs == 0L) {
                sample.startMs = lastStartTimeMs
                // lastStartTimeMs advances only through start-less segments, so they chain: with
                // firstMarkTime 1000 and ends 1500 and 1800, they become 1000..1500 and
                // 1500..1800.
                lastStartTimeMs = sample.endMs
            }
            samples.add(sample)
        }
        samples.sortBy { it.startMs }

        // After sorting, every time is shifted by the earliest start: ranges 1000..5000 and
        // 1200..1500 become 0..4000 and 200..500.
        val firstTime = samples[0].startMs
        samples.forEach { it.startMs = it.startMs - firstTime; it.endMs = it.endMs - firstTime }

        return samples
    }

    /**
     * @return 시작 여부
     */
    @Synchronized
    fun isRunning() = (startTime > 0)

    /**
     * @param time 구간 시작 시간
     *
     * 구간 시작 시간 기록을 시작합니다.
     */
    @JvmOverloads
    @Synchronized
    fun startSegmentAt(name: String, time: Long = now()) {
        recordSegment(name, time, false)
    }

    /**
     * 구간 기록의 초기화를 합니다.
     */
    @Synchronized
    fun reset() {
        startInternal()
    }

    private fun startInternal() {
        // Stopping first closes the running title segment, but the clearing below then releases
        // it, so a reset discards the previous run entirely.
        if (startTime > 0) {
            stopInternal()
        }

        startTime = now()
        firstMarkTime = 0

        if (openSegments.isNotEmpty()) {
            openSegments.values.forEach { it.release() }
            openSegments.clear()
        }

        if (segments.isNotEmpty()) {
            segments.removeAll { it.release(); true }
        }


        // Opens the title segment; because startTime is already set, this also sets firstMarkTime.
        recordSegment(title, now(), false)
    }

    /**
     * @param time 구간 종료 시간
     *
     * 구간 종료 시간 기록을 종료합니다.
     */
    @JvmOverloads
    @Synchronized
    fun endSegmentAt(name: String, time: Long = now()) {
        recordSegment(name, time, true)
    }

    private fun recordSegment(name: String, time: Long, endSegment: Boolean) {
        if (startTime == 0L) {
            return
        }

        if (firstMarkTime == 0L) {
            firstMarkTime = now()
        }

        // 구간 시작
        if (!endSegment) {
            openSegments[name] = Sample2.obtainRange(name, time)
        }
        // 구간 종료, openSegments에서 꺼내오기
        else {
            val segment = openSegments.remove(name)
            if (segment != null) {
                segment.endMs = time
                segments.add(segment)
            } else {
                // An end without a matching start is stored with a '*' prefix and start 0, which
                // getSegments fills in later.
                segments.add(Sample2.obtainRange("*$name", 0L, time))
            }
        }
    }

    /**
     * 구간 기록을 종료합니다.
     */
    @Synchronized
    fun stop() {
        stopInternal()
    }

    private fun stopInternal() {
        if (startTime == 0L) {
            return
        }

        // Only the title segment is closed; other open segments stay open and are not reported by
        // getSegments.
        recordSegment(title, now(), true)

        startTime = 0

    }
    class Sample2 (var name: String, var startMs: Long, var endMs: Long) {
        fun release() {
            pushToPool(this)
        }

        /**
         * Inclusive length, so 100..199 gives 100.
         */
        val duration: Long
            get() = endMs - startMs + 1L

        companion object {
            private const val MAX_POOL_SIZE = 50
            private val pool = LinkedList<Sample2>()

            @JvmStatic
            @JvmOverloads
            @Synchronized
            fun obtainRange(name: String, startMs: Long, endMs: Long = 0L): Sample2 {
                if (pool.isEmpty()) {
                    return Sample2(name, startMs, endMs)
                } else {
                    // A pooled instance is reused with every field overwritten.
                    return pool.poll()!!.apply {
                        this.name = name
                        this.startMs = startMs
                        this.endMs = endMs
                    }
                }
            }

            @Synchronized
            private fun pushToPool(sample : Sample2) {
                // Releases beyond 50 pooled samples are dropped and left to the garbage collector.
                if (pool.size < MAX_POOL_SIZE) {
                    pool.add(sample)
                }
            }
        }
    }

    companion object {
        /**
         * Shared footprint for playback start, exposed to Java as PLAYBACK_START_TIME.
         */
        @JvmStatic
        @get:JvmName("PLAYBACK_START_TIME")
        val playbackStart = Footprint("Playback start time")

        @JvmStatic
        fun now() = System.currentTimeMillis()
    }
}
