/*
 * Turns raw byte counts and millisecond durations into short display strings. formatSize scales by
 * 1024 and picks a precision, formatDurationText joins hour, minute and second units taken from
 * string resources, and formatClock builds a colon-separated clock.
 */
package app.format

import android.content.Context
import com.navercorp.apollo.uisupport.R
import com.navercorp.apollo.uisupport.extension.NumberUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

object DisplayFormatter {

    fun formatSize(input: Long): String {
        var size = input.toFloat()
        var post = "Byte"

        // Each step divides by 1024 once the value exceeds 900, so units switch before reaching
        // 1024: 1000 bytes becomes about 0.98 KB. Values beyond the PB step stay in PB.
        if (size > 900F) {
            size /= 1024F
            post = "KB"
        }

        if (size > 900F) {
            size /= 1024F
            post = "MB"
        }

        if (size > 900F) {
            size /= 1024F
            post = "GB"
        }

        if (size > 900F) {
            size /= 1024F
            post = "TB"
        }

        if (size > 900F) {
            size /= 1024F
            post = "PB"
        }

        // Values of 100 and above get no decimals, values below 1 are rounded to two places, and
        // anything else gets one place with the decimal dropped when whole; 1536 bytes gives 1.5KB
        // and 2048 gives 2KB.
        val frmt = when {
            size >= 100F -> {
                "%.0f"
            }
            size < 1F -> {
                // Rounding through DecimalFormat with US symbols yields a dot separator, so
                // toFloat can parse the text whatever the default locale.
                size = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(size).toFloat()
                "%.2f"
            }
            else -> {
                size = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(size).toFloat()

                if (NumberUtils.isWholeFloat(size)) {
                    "%.0f"
                } else {
                    "%.1f"
                }
            }
        }

        val r = String.format(frmt, size)

        return r + post
    }

    fun formatDurationText(context: Context, inputDuration: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(inputDuration)
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(inputDuration) - TimeUnit.HOURS.toMinutes(hours)
        // Minutes and seconds are remainders after removing the larger units;
        // HOURS.toMinutes(minutes) equals minutes times 60, the seconds already counted as
        // minutes. For example, 3,725,000 ms splits into 1 h, 2 min and 5 s.
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(inputDuration) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.HOURS.toMinutes(
                minutes
            )

        val duration = StringBuilder()

        // Zero components are omitted, so 120,000 ms yields only the minute part and anything
        // under one second yields an empty string.
        if (hours > 0) {
            duration.append(hours)
                .append(context.getString(R.string.cineditor_time_format_hour))
        }
        if (minutes > 0) {
            duration.append(minutes)
                .append(context.getString(R.string.cineditor_time_format_minute))
        }
        if (seconds > 0) {
            duration.append(seconds)
                .append(context.getString(R.string.cineditor_time_format_second))
        }

        return duration.toString()
    }

    fun formatClock(inputDuration: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(inputDuration)
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(inputDuration) - TimeUnit.HOURS.toMinutes(hours)
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(inputDuration) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.HOURS.toMinutes(
                minutes
            )

        // Hours appear only from one hour and are zero-padded only from ten; minutes drop their
        // leading zero when under ten with no hours. So 65,000 ms gives 1:05 and 3,725,000 ms
        // gives 1:02:05.
        return when {
            hours >= 10 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
            hours >= 1 -> String.format("%01d:%02d:%02d", hours, minutes, seconds)
            minutes >= 10 -> String.format("%02d:%02d", minutes, seconds)
            else -> String.format("%01d:%02d", minutes, seconds)
        }
    }
}
