/*
 * Turns millisecond durations and dates into display strings. formatDuration and formatHourMinSec
 * write into one shared StringBuilder through one Formatter and clear it before each use, so calls
 * on one instance must not overlap. The companion parses and prints live timestamps with one
 * shared US-locale pattern.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import com.naver.prismplayer.ui.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

class DurationFormatter {
    private val builder = StringBuilder()
    private val formatter = Formatter(builder, Locale.getDefault())

    /**
     * @param duration time in ms, rounded to the nearest second.
     */
    fun formatDuration(duration: Long): String {
        // Rounds to the nearest whole second: 1499 ms gives 1999/1000*1000 = 1000, so 1 s, while
        // 1500 ms gives 2000, so 2 s.
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds((duration + 500) / 1000 * 1000)
        // For 3725 s: seconds = 3725 - 3720 = 5, minutes = 62 - 60 = 2, hours = 1, giving
        // "1:02:05".
        val seconds    = TimeUnit.SECONDS.toSeconds(totalSeconds)    -
                TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSeconds))
        val minutes    = TimeUnit.SECONDS.toMinutes(totalSeconds)    -
                TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(totalSeconds))
        val hours      = TimeUnit.SECONDS.toHours(totalSeconds)

        return builder.let {
            // The Formatter appends to builder, so it is emptied first, or earlier output would be
            // prefixed.
            it.setLength(0)
            if (hours > 0) {
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                // Under one hour the hour field is dropped: 65 s gives "01:05".
                formatter.format("%02d:%02d", minutes, seconds).toString()
            }
        }
    }

    fun formatStartDate(context: Context, date: Date): String {
        val dateFormat = context.getString(R.string.prismplayer_std_live_more_than_one_day_format)
        return SimpleDateFormat(dateFormat, Locale.getDefault()).format(date)
    }

    fun formatHourMinSec(duration: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
        // Truncates without rounding. Here "minutes" holds the seconds remainder, "hours" the
        // minutes remainder and hr the whole hours, so 3725999 ms gives "01:02:05".
        val minutes = TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds))

        val hours = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds))
        val hr = TimeUnit.SECONDS.toHours(seconds)

        return builder.let {
            it.setLength(0)
            formatter.format("%02d:%02d:%02d", hr, hours, minutes).toString()
        }
    }

    companion object {

        /**
         * Z accepts an RFC 822 offset such as +0900, and the US locale keeps the digits ASCII;
         * parse yields epoch ms, or 0 on a null result.
         */
        private val liveTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

        @Throws(ParseException::class)
        fun parseLiveTime(timeString: String): Long = liveTimeFormat.parse(timeString)?.time ?: 0

        fun formatLiveTime(time: Long): String = liveTimeFormat.format(Date(time))
    }
}
