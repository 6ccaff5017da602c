package com.navercorp.fennonia.gallerypicker.ui.utils

import com.navercorp.fennonia.gallerypicker.ui.customview.FastScroller
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.TimeSeparatorItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Tracks the time of each photo and creates label items between time periods when appropriate.
 */
class TimeSeparatorManager : SeparatorManager {
    /**
     * Dates are compared with the last separator created, not with before, so one instance should
     * walk one list in order.
     */
    private var previousSeparator: TimeSeparatorItem? = null

    override fun getPotentialSeparator(
        before: MediaItem?,
        after: MediaItem?
    ): TimeSeparatorItem? {
        // An item without a time gets neither a separator nor a label.
        val afterTime = after?.media?.time ?: return null
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
        val afterDate = Date(afterTime)
        val afterDateFormatted = dateFormat.format(afterDate)
        // Both dates are formatted in medium style in the default locale, so two times on the same
        // local day match whatever the hour.
        val previousDateFormatted = previousSeparator?.date?.let { dateFormat.format(it) }
        return if (afterDateFormatted == previousDateFormatted) {
            // If the dates are equal reuse the previous item's separator label.
            after.topSeparator = before?.topSeparator
            // When before is null its label is null too, so after ends up with no label.
            null
        } else {
            // If dates are different, create a new separator.
            val newSeparator = TimeSeparatorItem(afterDate)
            after.topSeparator = FastScroller.Label(newSeparator.fastScrollerReadableTime)
            previousSeparator = newSeparator
            newSeparator
        }
    }

    companion object {
        private fun getYearlessPattern(): String {
            val dateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault())
            // The cast throws if the locale's format is not a SimpleDateFormat; both callers catch
            // this and fall back.
            var pattern = (dateFormat as SimpleDateFormat).toPattern()
            // Remove several possible symbols for year, as well as surrounding non-letter characters.
            pattern = pattern.replace("[^A-Za-z]*[Yy]+[^A-Za-z]*".toRegex(), "")
            // For example "EEEE, MMMM d, y" becomes "EEEE, MMMM d".
            return pattern
        }

        /**
         * Matches weekday letters with leading whitespace and trailing non-letters, e.g. "EEEE, "
         * in "EEEE, MMMM d".
         */
        private const val WEEKDAY_REGEX = "\\s*[Ee]+[^A-Za-z]*"

        // Get the localized date pattern in the appropriate style with all weekday letters
        // removed, with the most common one that starts with weekday (with special chars) removed
        fun getDayOfTheWeeklessPattern(dateFormatStyle: Int): String {
            val dateFormat = DateFormat.getDateInstance(dateFormatStyle, Locale.getDefault())
            val pattern = (dateFormat as SimpleDateFormat).toPattern()
            // Remove several possible symbols for weekday, as well as following slash, period, space, etc.
            return pattern.replace(WEEKDAY_REGEX.toRegex(), "")
        }

        /**
         * Both calendars use the default time zone, so this compares local calendar years.
         */
        private fun isSameYear(date1: Date, date2: Date): Boolean {
            val calendar1 = Calendar.getInstance()
            calendar1.time = date1
            val year1 = calendar1.get(Calendar.YEAR)
            val calendar2 = Calendar.getInstance()
            calendar2.time = date2
            val year2 = calendar2.get(Calendar.YEAR)
            return year1 == year2
        }

        private fun isSameYearAsNow(date: Date): Boolean {
            val now = Date(Calendar.getInstance().time.time)
            return isSameYear(now, date)
        }

        /**
         * Returns a date format for the given date, leaving out the year for dates in the current year.
         */
        fun getSuitableDateFormat(date: Date): DateFormat {
            // For dates in the current year, don't show year.
            if (isSameYearAsNow(date)) {
                try {
                    return SimpleDateFormat(getYearlessPattern(), Locale.getDefault())
                } catch (e: Exception) { // Fall through to next format.
                }
            }

            // Otherwise use the full date format.
            // This can't fail, no need for try at this point.
            return DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault())
        }

        /**
         * Returns a date format without a weekday for the fast scroller, leaving out the year for dates
         * in the current year.
         */
        fun getSuitableDateFormatForFastScroller(date: Date): DateFormat {
            // For dates in the current year, don't show year.
            if (isSameYearAsNow(date)) {
                try {
                    // For example "EEEE, MMMM d" becomes "MMMM d".
                    val pattern = getYearlessPattern().replace(WEEKDAY_REGEX.toRegex(), "")
                    return SimpleDateFormat(pattern, Locale.getDefault())
                } catch (e: Exception) { // Fall through to next format.
                }
            }

            // Otherwise use the full date pattern without the day of week.
            val pattern = getDayOfTheWeeklessPattern(DateFormat.FULL)
            // This path has no fallback, so an exception from the cast or the pattern reaches the
            // caller.
            return SimpleDateFormat(pattern, Locale.getDefault())
        }
    }
}
