/*
 * Decides where date separators go in a media list and builds locale-aware date formats that leave
 * out the year or the weekday. buildDateHeader compares the dates of two neighbouring items as
 * MEDIUM-format strings, reading each date through getTimeByColumn with the context string. The
 * companion functions derive patterns from the locale's FULL date pattern using regex removal.
 * They drop the year only when the date falls in the current calendar year.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.TimeSeparator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateLabelFormatter(val context: String) {

    private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())

    /**
     * Returns a separator only when current falls on a different formatted day from prev, so two
     * times on the same calendar day give the same string and no header. A null prev gives a null
     * label, which never equals a string, so the first item always gets a header; a null current
     * gives none.
     */
    fun buildDateHeader(prev: MediaItem?, current: MediaItem?): TimeSeparator? {
        current ?: return null

        val timeLabel = Date(current.captureDate.getTimeByColumn(context))
        val prevLabel = prev?.captureDate?.let { Date(it.getTimeByColumn(context)) }
        val needHeader = dateFormat.format(timeLabel) != prevLabel?.let { dateFormat.format(it) }
        return if (needHeader) TimeSeparator(timeLabel) else null
    }

    companion object {
        /**
         * Matches a run of E pattern letters plus the whitespace before it and the non-letters
         * after it, such as ", ", so removing it leaves no dangling separator.
         */
        const val WEEKDAY_STRIP_REGEX = "\\s*[Ee]+[^A-Za-z]*"

        /**
         * For a date in the current year, removes the year from the full pattern, so "EEEE, MMMM
         * d, y" becomes "EEEE, MMMM d". Other years, or any exception while building that pattern,
         * fall back to the locale's FULL format.
         */
        fun getDateFormatOmittingYear(date: Date): DateFormat {
            if (isInCurrentYear(date)) {
                try {
                    return SimpleDateFormat(patternWithoutYear, Locale.getDefault())
                } catch (exception: Exception) {
                }
            }

            return DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault())
        }

        /**
         * Weekday removal is applied to the year-less pattern in the current year ("EEEE, MMMM d,
         * y" gives "MMMM d") and to the full pattern otherwise ("MMMM d, y").
         */
        fun getDateFormatWithoutWeekday(date: Date): DateFormat {
            if (isInCurrentYear(date)) {
                try {
                    return SimpleDateFormat(
                        patternWithoutYear.replace(WEEKDAY_STRIP_REGEX.toRegex(), ""),
                        Locale.getDefault()
                    )
                } catch (exception: Exception) {
                }
            }

            return SimpleDateFormat(patternWithoutWeekday, Locale.getDefault())
        }

        /**
         * Reuses one default-zone Calendar, so the first year is read and saved before time is
         * reassigned to the second date.
         */
        private fun isSameYear(date: Date, another: Date): Boolean {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            val checkYear = calendar.get(Calendar.YEAR)
            calendar.time = another
            return checkYear == calendar.get(Calendar.YEAR)
        }

        private fun isInCurrentYear(date: Date): Boolean {
            return isSameYear(Calendar.getInstance().time, date)
        }

        /**
         * Recomputed on every access; the cast relies on the locale's FULL date format being a
         * SimpleDateFormat.
         */
        private val patternWithoutYear: String
            get() {
                val fullDateFormat = DateFormat.getDateInstance(
                    DateFormat.FULL,
                    Locale.getDefault()
                ) as SimpleDateFormat

                // Rip the year substring out and return the results
                return fullDateFormat.toPattern()
                    .replace("[^A-Za-z]*[Yy]+[^A-Za-z]*".toRegex(), "")
            }

        private val patternWithoutWeekday: String
            get() {
                val fullDateFormat = DateFormat.getDateInstance(
                    DateFormat.FULL,
                    Locale.getDefault()
                ) as SimpleDateFormat

                return fullDateFormat.toPattern()
                    .replace(WEEKDAY_STRIP_REGEX.toRegex(), "")
            }
    }
}
