package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.DefaultTimeSource
import com.naver.prismplayer.utils.TimeSource

/**
 * 시간 가중 평균 계산기.
 *
 * 값이 변경되기 전까지의 시간을 함께 고려하여 정확한 평균을 계산합니다.
 *
 * 예: bitrate가 100에서 10초간 유지되다가 500으로 변경된 후 5초간 유지된 경우
 * - 시간 가중 평균: (100 * 10 + 500 * 5) / 15 = 233.33
 * - 단순 평균: (100 + 500) / 2 = 300 (부정확)
 *
 * 일시정지 시에는 마지막 샘플의 경과 시간을 고정합니다.
 *
 * @property clock 시간 소스
 */
internal class TimeWeightedAverage(
    private val clock: TimeSource = DefaultTimeSource()
) {
    private var weightedSum = 0L
    private var totalWeight = 0L
    private var lastValue = 0L
    /**
     * Zero means no running sample, either none yet or paused; a sample taken at clock time 0 is
     * not tracked as pending.
     */
    private var lastTimestamp = 0L
    private var pausedElapsed = 0L           // 일시정지 직전 pending sample의 경과 시간
    private var paused = false

    /**
     * 시간 가중 평균을 계산합니다.
     *
     * 마지막 샘플 이후 시간을 포함하여 현재 시점 기준 평균을 반환합니다.
     *
     * @return 시간을 고려한 가중 평균 (샘플이 없거나 totalWeight가 0인 경우 0)
     */
    fun average(): Long {
        if (totalWeight == 0L) return 0L

        return if (lastTimestamp > 0) {
            // Running: 마지막 pending sample 가중치 포함
            val timeSinceLastSample = clock.elapsedMillis - lastTimestamp

            val totalWeightedSum = weightedSum + lastValue * timeSinceLastSample
            val totalTime = totalWeight + timeSinceLastSample

            // Integer division truncates: (100 * 10 + 500 * 5) / 15 gives 233.
            totalWeightedSum / totalTime
        } else if (pausedElapsed > 0) {
            // Paused with pending sample: 마지막 샘플 가중치 포함 (pause 직전까지의 시간)
            ((weightedSum + lastValue * pausedElapsed) / (totalWeight + pausedElapsed))
        } else {
            // Paused with no pending sample: 확정 샘플만으로 계산
            weightedSum / totalWeight
        }
    }

    /**
     * 일시정지 중 여부를 반환합니다.
     *
     * @return paused 상태이면 true
     */
    fun isPaused(): Boolean = paused

    /**
     * 새 샘플을 추가합니다.
     *
     * 이전 타임스탬프가 있으면 이전 값과 그 값이 유지된 시간으로 가중합을 갱신합니다.
     * 없으면 일시정지 중이 아닐 때만 이 샘플로 가중합을 초기화합니다.
     *
     * @param value 추가할 값
     */
    fun addSample(value: Long) {
        val now = clock.elapsedMillis

        if (lastTimestamp > 0) {
            // 이전 값으로 가중합 갱신
            val timeDelta = now - lastTimestamp
            weightedSum += lastValue * timeDelta
            totalWeight += timeDelta
        } else if (!paused) {
            // 첫 샘플
            weightedSum = value
            // Weight 1 lets average() return the first value at once instead of 0. Example: 100 at
            // t=1000 gives (100 + 100 * 10) / 11 = 100 at t=1010.
            totalWeight = 1
        }

        lastValue = value
        lastTimestamp = now
    }

    /**
     * 계산기를 초기 상태로 리셋합니다.
     *
     * paused 상태는 유지됩니다 (일시정지 중에 리셋해도 paused 유지).
     */
    fun reset() {
        weightedSum = 0L
        totalWeight = 0L
        lastValue = 0L
        lastTimestamp = 0L
        // paused is kept, so a sample added after reset while paused does not seed the sum, and
        // average() stays 0 until the next sample.
        pausedElapsed = 0L
    }

    /**
     * 일시정지 상태를 설정합니다.
     *
     * - paused=true: 현재 lastTimestamp 기반 pausedElapsed 저장, lastTimestamp=0 (lastValue 유지)
     * - paused=false: lastTimestamp = now - pausedElapsed 복원, pausedElapsed=0
     *
     * @param isPaused 일시정지 여부
     */
    fun setPaused(isPaused: Boolean) {
        paused = isPaused
        if (isPaused) {
            // A repeated pause leaves the first pausedElapsed in place.
            if (lastTimestamp > 0) {
                pausedElapsed = clock.elapsedMillis - lastTimestamp
                lastTimestamp = 0L
            }
            // lastTimestamp == 0이면 pausedElapsed는 이전 pause에서 보존됨
        } else {
            if (pausedElapsed > 0 || (lastTimestamp == 0L && totalWeight > 0)) {
                // Shifts the timestamp so the pause is not counted. Example: a sample at 1000 and
                // a pause at 1500 store 500; resuming at 4000 sets 3500.
                lastTimestamp = clock.elapsedMillis - pausedElapsed
                pausedElapsed = 0L
            }
        }
    }
}
