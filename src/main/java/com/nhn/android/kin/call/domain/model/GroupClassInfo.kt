/*
 * Holds one group class booking's schedule, counseling timestamps and states, and derives two
 * display strings from the start and end millis. Each string is computed lazily on first access.
 * The time label uses a Korean-locale date pattern, and the length is shown as hours and minutes.
 */
package com.nhn.android.kin.call.domain.model

import com.nhn.android.kin.call.network.model.CounselingStateDTO
import java.text.SimpleDateFormat
import java.util.Locale

data class GroupClassInfo(
    val productName : String,
    val startTimeMillis : Long,
    val endTimeMillis : Long,
    val bookingCounselingStartedAt : Long?,
    val bookingCounselingFinishedAt : Long?,
    val counselingStartedAt : Long?,
    val counselingFinishAvailableAt : Long?,
    val counselingState : CounselingStateDTO,
    val bookingState : CounselingStateDTO,
    val bookingId : Long,
    val openCounselingRoomAt : Long,
    val closeCounselingRoomAt : Long,
    val linkUrl : String = "",
    val purchaseUserCount : Int = 0
) {
    val duration by lazy {
        _getDuration()
    }
    val timeInfo by lazy {
        _getClassStartTime()
    }

    private fun _getClassStartTime() : String {
        // With Locale.KOREA, EE gives the weekday and a gives the Korean AM/PM marker.
        return SimpleDateFormat("MM.dd(EE) a hh:mm", Locale.KOREA).format(this.startTimeMillis)
    }

    private fun _getDuration() : String {
        // Class length in whole minutes
        val duration = (this.endTimeMillis - this.startTimeMillis).div(1000L).div(60L)
        // Whole hours take the hour form, dropping a zero remainder. For example, 90 minutes gives
        // "1시간 30분" and 120 gives "2시간", while 45 stays in the minute form as "45분".
        return if(duration.div(60L) >= 1L) {
            val mod = (duration.mod(60L)).toInt()
            if(mod == 0)
                "${duration.div(60L)}시간"
            else
                "${duration.div(60L)}시간 ${mod}분"
        } else "${duration}분"
    }
}
