/*
 * Turns a ScheduleComponent into display-ready values for a schedule card: a title with inline
 * badges, date-range and repetition text, notification text, place details and view visibilities.
 * Server date strings are parsed through lazy properties using shared SimpleDateFormat instances
 * in the companion object, then reformatted with localized resources from ContextHolder. The title
 * is a SpannableStringBuilder to which SETextMarkerSpan badges are appended, with
 * addSpaceForFirstMarker putting one separator before the first badge. Expiry compares the
 * schedule's end, or its start, with the current time. Subclasses supply gsonFactory and may
 * override onClick and isExpended.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.util.beforeNougat
import app.document.component.ScheduleComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.GsonFactory
import document.subcomponent.EveryMonthSubComponent
import document.subcomponent.EveryOtherWeekSubComponent
import document.subcomponent.EveryWeekSubComponent
import document.subcomponent.NotificationSubComponent
import document.subcomponent.ThumbnailSubComponent
import com.navercorp.fennonia.core.ContextHolder
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.span.SETextMarkerSpan
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Suppress("SpellCheckingInspection")
abstract class SEScheduleViewModel(
    editorKey: EditorKey,
    model: ScheduleComponent,
) : SEBaseViewModel<ScheduleComponent>(editorKey, model) {
    /**
     * Must stay above previewDateFormat and expirationDate, because Kotlin runs property
     * initializers in declaration order and both read this flag at construction. A null dateOnly
     * counts as false, so times are shown and expiry is exact.
     */
    private val dateOnly: Boolean = model.dateOnly ?: false

    @Suppress("MemberVisibilityCanBePrivate")
    protected val startDate: Date by lazy {
        // Parsed with serverDateFormat on first access; a string that does not match the pattern
        // makes SimpleDateFormat.parse throw.
        serverDateFormat.parse(model.startAt)
    }

    protected val endDate: Date? by lazy {
        // expirationDate is an eager property, so this lazy is evaluated during construction, and
        // startDate is evaluated there too whenever endAt is null.
        model.endAt?.let(serverDateFormat::parse)
    }

    /**
     * Built once on first access, so the badge state reflects that moment even though isExpired is
     * recomputed on every read. Expired schedules get only the expiry badge. Otherwise,
     * non-repeating schedules may get a D-day badge, and then a notification badge is appended if
     * the model has a known notification type.
     */
    val title: Spannable by lazy {
        // Badges are appended after the raw title as placeholder characters that carry spans.
        val result = SpannableStringBuilder(this.component.title)
        if (isExpired) {
            setExpiredMarker(result)
        }
        else {
            if (model.repetition == null) {
                setDDayMarker(result)
            }
            setNotificationMarker(result)
        }
        result
    }

    /**
     * Date-only schedules drop the time: "yyyy.MM.dd. (E)" versus the same pattern followed by " a
     * KK:mm".
     */
    private val previewDateFormat: SimpleDateFormat =
        if (dateOnly) scheduleDateFormat else scheduleDateFormatWithTime

    /**
     * Produces one of three shapes. With no end, it is just the start in preview format. A
     * repeating schedule gets a "start - end" range whose end omits the year when both dates fall
     * in the same calendar year. Otherwise the start is wrapped in the period-start resource, and
     * lastDateString shows the end.
     */
    val firstDateString: String by lazy {
        val end = endDate
        when {
            end == null -> previewDateFormat.format(startDate)
            model.repetition != null -> {
                // If start and end share a year, the end is printed as "MM.dd. (E)"; if the range
                // crosses into another year, the end keeps its year via periodEndNextYearFormat.
                val termTimeFormat = if (startDate.get(Calendar.YEAR) == end.get(Calendar.YEAR)) {
                    periodEndFormat
                }
                else {
                    periodEndNextYearFormat
                }
                "${periodStartFormat.format(startDate)} - ${termTimeFormat.format(end)}"
            }
            else -> ContextHolder.getString(
                R.string.se_schedule_endview_period_start,
                previewDateFormat.format(startDate)
            )
        }
    }

    /**
     * For non-repeating schedules this is the period-end string, or null when there is no end. For
     * repeating schedules it is the repetition description, which can be an empty string.
     */
    val lastDateString: String? by lazy {
        if (model.repetition == null) {
            endDate?.let {
                ContextHolder.getString(
                    R.string.se_schedule_endview_period_end,
                    previewDateFormat.format(it)
                )
            }
        }
        else {
            repetitionText
        }
    }

    /**
     * Read once at construction from endAt, unlike the lazy date strings.
     */
    val secondDateVisibility: Int = if (model.endAt == null) View.GONE else View.VISIBLE

    val notificationVisibility: Int = if (model.notification == null) View.GONE else View.VISIBLE

    /**
     * Month and day badges apply only to one-off schedules; repeating ones get null for both.
     * "LLL" is the stand-alone abbreviated month name in the default locale.
     */
    val startMonth: String? by lazy {
        if (model.repetition == null) {
            monthFormat.format(startDate)
        }
        else {
            null
        }
    }

    val startDay: String? by lazy {
        if (model.repetition == null) {
            dayFormat.format(startDate)
        }
        else {
            null
        }
    }

    /**
     * Checks only for null fields, whereas isExpended also treats blank content and link as
     * absent. A blank content string therefore keeps this layout visible even when isExpended may
     * be false.
     */
    val expandableLayoutVisibility: Int =
        if (model.content == null && model.placesMapComponent == null && model.linkUrl == null) {
            View.GONE
        }
        else {
            View.VISIBLE
        }

    val hasPlace: Boolean = model.placesMapComponent != null

    val placeThumbnail: ThumbnailSubComponent? = model.placesMapComponent?.thumbnail

    /**
     * Only the first listed place is shown; placeName and placeAddress are null when there is no
     * places map component.
     */
    val place = model.placesMapComponent?.places?.first()

    val placeName: String? = place?.name

    val placeAddress: String? = place?.address

    val content: String? = model.content

    val link: String? = model.linkUrl

    /**
     * Date-only schedules expire at 00:00 on the day after their end, or after their start when
     * there is no end. Timed schedules expire at the exact end, or at the start. For example, a
     * date-only schedule ending on some day stays unexpired until midnight that night.
     */
    private val expirationDate: Date = if (dateOnly) {
        endDate?.earlyNextDay() ?: (startDate.earlyNextDay())
    }
    else {
        endDate ?: (startDate)
    }

    /**
     * A missing notification or an unrecognised type yields an empty string. The local startDate
     * and endDate shadow the schedule's properties and hold the notification period, parsed as
     * "yyyy-MM-dd". The result reads "<period label> : start - end", with the same year rule as
     * firstDateString.
     */
    val notificationText: String by lazy {
        val noti: NotificationSubComponent = model.notification
            ?: return@lazy ""
        val notification = findNotification(noti.type) ?: return@lazy ""
        val startDate = notificationFormat.parse(noti.startDate) ?: return@lazy ""
        val endDate = notificationFormat.parse(noti.endDate) ?: return@lazy ""
        val termNotiFormat = if (startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)) {
            periodEndFormat
        }
        else {
            periodEndNextYearFormat
        }.format(endDate)
        "${ContextHolder.getString(notification.period)} : " +
                "${periodStartFormat.format(startDate)} - $termNotiFormat"
    }

    /**
     * Drives getMarginRules. It is true when there is a place, or a non-blank link or content; it
     * is open so subclasses can change the expanded/collapsed decision.
     */
    open val isExpended: Boolean by lazy {
        hasPlace || !link.isNullOrBlank() || !content.isNullOrBlank()
    }

    abstract val gsonFactory: GsonFactory

    /**
     * Recomputed on every read, not cached. It returns "" when there is no repetition, when the
     * repetition type is none of the three handled kinds, or when a monthly rule has neither
     * group.
     */
    protected val repetitionText: String
        get() {
            val repetition = component.repetition ?: return ""
            // Reformats the server time "HH:mm:ss" as "a KK:mm" with a leading space so it can
            // follow the day text directly. For example, "14:30:00" becomes " PM 02:30" in an
            // English locale, because KK counts hours 0-11.
            val time = repetitionServerFormat
                .parse(repetition.time)
                ?.let { " ${repetitionScheduleFormat.format(it)}" }
                ?: return ""

            // Dispatches by runtime type to the matching overload; the trailing elvis absorbs the
            // null that the monthly overload can return.
            return when (val subComponent = repetition.repetitionType) {
                is EveryMonthSubComponent -> getFormattedText(subComponent, time)
                is EveryOtherWeekSubComponent -> getFormattedText(subComponent, time)
                is EveryWeekSubComponent -> getFormattedText(subComponent, time)
                else -> ""
            } ?: ""
        }

    private fun getFormattedText(subComponent: EveryWeekSubComponent, time: String): String =
        ContextHolder.getString(
            R.string.se_schedule_endview_every_week,
            "${joinToDayOfWeek(subComponent.daysOfWeek)}$time",
        )

    private fun getFormattedText(subComponent: EveryOtherWeekSubComponent, time: String): String =
        ContextHolder.getString(
            R.string.se_schedule_endview_every_other_week,
            "${joinToDayOfWeek(subComponent.daysOfWeek)}$time",
        )

    /**
     * A date range wins over a weekday rule. For example, startDay 5 and endDay 10 give "5 - 10"
     * plus the time inside the monthly-date string. The weekday form passes the selected weeks,
     * joined with commas, as a separate format argument.
     */
    private fun getFormattedText(subComponent: EveryMonthSubComponent, time: String): String? {
        val dateGroup = subComponent.dateGroup
        val weekDayGroup = subComponent.weekDayGroup
        return when {
            dateGroup != null -> ContextHolder.getString(
                R.string.se_schedule_endview_every_month_date,
                "${dateGroup.startDay} - ${dateGroup.endDay}$time",
            )
            weekDayGroup != null -> ContextHolder.getString(
                R.string.se_schedule_endview_every_month_week,
                weekDayGroup.selectedWeeks.joinToString(),
                "${joinToDayOfWeek(weekDayGroup.daysOfWeek)}$time",
            )
            else -> null
        }
    }

    /**
     * No-op hook for subclasses; the view is unused here.
     */
    open fun onClick(view: View) {}

    override fun getMarginRules(
        before: SEBaseViewModel<*>?,
        after: SEBaseViewModel<*>?
    ): LayoutSpec {
        // A collapsed card keeps the top and bottom from the base margins and fixes the right
        // and left at 20.
        return if (isExpended) super.getMarginRules(before, after)
        else super.getMarginRules(before, after).let {
            it.copy(right = 20, left = 20)
        }
    }

    private fun getDDayMarker(): SpannableString? {
        val today = Date(System.currentTimeMillis()).earlyNextDay()
        // today is tomorrow at 00:00, so adding one day back gives the distance from today's
        // midnight. A start tomorrow at 10:00 gives 1 day 10 h, which is D-1. Any start before
        // tomorrow 00:00, including later today, comes out under one day and gets no marker.
        val diffDayInMillisecond = startDate.time - today.time + ONE_DAY_MILLIS
        // Only schedules starting within the next 30 days get a D-day marker
        if (diffDayInMillisecond < ONE_DAY_MILLIS || 30 * ONE_DAY_MILLIS < diffDayInMillisecond) {
            return null
        }
        // The span draws the badge over this single placeholder character, so the badge's visible
        // text comes from the span, not the string.
        val p = SpannableString(DUMMY_CHAR)
        // Integer division drops the partial day, so the label counts whole days from today's
        // midnight.
        val diffDay = (diffDayInMillisecond / ONE_DAY_MILLIS).toInt()
        val spanText = "D-$diffDay"
        val span = SETextMarkerSpan(
            text = spanText,
            textSizeDp = 13f,
            textColor = ContextHolder.getColorCompat(R.color.white),
            backgroundColor = ContextHolder.getColorCompat(R.color.se_primary_color),
            strokeColor = ContextHolder.getColorCompat(android.R.color.transparent),
            strokeWidthDp = 0f,
        )
        p.setSpan(span, 0, p.length, span.flag)
        return p
    }

    private fun setDDayMarker(builder: SpannableStringBuilder) {
        val p = getDDayMarker() ?: return
        addSpaceForFirstMarker(builder)
        builder.append(p)
    }

    /**
     * Grey badge with bold resource text and a 5 dp offset; unlike the other markers it never
     * returns null.
     */
    private fun getExpiredMarker(): SpannableString {
        val p = SpannableString(DUMMY_CHAR)
        val spanText = ContextHolder.getString(R.string.se_schedule_endview_end)
        val span = SETextMarkerSpan(
            text = spanText,
            bold = true,
            textSizeDp = 13f,
            textColor = ContextHolder.getColorCompat(R.color.white),
            backgroundColor = ContextHolder.getColorCompat(R.color.gray_99),
            strokeColor = ContextHolder.getColorCompat(android.R.color.transparent),
            strokeWidthDp = 0f,
            offsetDp = 5f,
        )
        p.setSpan(span, 0, p.length, span.flag)
        return p
    }

    private fun setExpiredMarker(builder: SpannableStringBuilder) {
        val p = getExpiredMarker()
        addSpaceForFirstMarker(builder)
        builder.append(p)
    }

    /**
     * Expired notifications use the ended-state text with grey text and stroke; active ones use
     * the display name in the primary color. An unrecognised type returns null, which suppresses
     * the marker.
     */
    private fun getNotificationMarker(noti: NotificationSubComponent): SpannableString? {
        val notification = findNotification(noti.type) ?: return null
        val spanText =
            ContextHolder.getString(if (noti.expired) notification.expired else notification.displayName)
        val p = SpannableString(DUMMY_CHAR)
        val spanTextColor = if (noti.expired) R.color.gray_aa else R.color.se_primary_color
        val spanStrokeColor = if (noti.expired) R.color.gray_99 else R.color.se_primary_color
        val span = SETextMarkerSpan(
            text = spanText,
            bold = true,
            textSizeDp = 12f,
            textColor = ContextHolder.getColorCompat(spanTextColor),
            strokeColor = ContextHolder.getColorCompat(spanStrokeColor),
            strokeWidthDp = 1f,
        )
        p.setSpan(span, 0, p.length, span.flag)
        return p
    }

    private fun setNotificationMarker(builder: SpannableStringBuilder) {
        val noti: NotificationSubComponent = component.notification ?: return
        val p = getNotificationMarker(noti) ?: return
        addSpaceForFirstMarker(builder)
        builder.append(p)
    }

    /**
     * Creates a fresh Calendar in the default time zone on each call, so year comparisons follow
     * the device's zone.
     */
    @Suppress("SameParameterValue")
    protected fun Date.get(field: Int): Int =
        Calendar.getInstance()
            .let {
                it.time = this
                it.get(field)
            }

    /**
     * An empty list gives "". A single day uses the full weekday name ("EEEE"); several days use
     * short names ("E") joined by a comma with no space. For example, [1, 3] maps to Calendar
     * values 2 and 4. One Calendar is reused, with DAY_OF_WEEK reset for each element.
     */
    @Suppress("LocalVariableName")
    private fun joinToDayOfWeek(daysOfWepwk: List<Int>): String =
        daysOfWepwk.takeIf { it.isNotEmpty() }?.let { daysOfWeek ->
            val calendar = Calendar.getInstance()
            // Shift the model's day numbers onto Calendar.DAY_OF_WEEK values
            val daysOfWeek1 = daysOfWeek.map { (it + 1) % 7 }
            if (daysOfWeek1.size == 1) {
                repetitionSingleDayOfWeekFormat
                    .format(calendar.apply { set(Calendar.DAY_OF_WEEK, daysOfWeek1.first()) }.time)
            }
            else {
                daysOfWeek1.joinToString(",")
                { repetitionDayOfWeekFormat.format(calendar.apply { set(Calendar.DAY_OF_WEEK, it) }.time) }
            }
        } ?: ""

    /**
     * Puts one space between the title and the first marker only. It skips an empty title, a title
     * already ending in a space, and a builder that already holds a marker span, so later markers
     * sit flush against earlier ones.
     */
    private fun addSpaceForFirstMarker(builder: SpannableStringBuilder) {
        if (builder.isEmpty()) {
            return
        }
        if (builder.last() == ' ') {
            return
        }
        if (builder.getSpans(
                0,
                builder.length,
                SETextMarkerSpan::class.java
            ).isNotEmpty()
        ) {
            return
        }
        builder.append(' ')
    }

    /**
     * Returns 00:00:00 of the following day in the default zone. HOUR and AM_PM are set together
     * to reach midnight through the 12-hour fields. Milliseconds are left as they were.
     */
    private fun Date.earlyNextDay(): Date =
        Calendar.getInstance().also { cal ->
            cal.time = this
            cal.add(Calendar.DATE, 1)
            cal[Calendar.HOUR] = 0
            cal[Calendar.AM_PM] = Calendar.AM
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
        }.time

    /**
     * Compared with the current clock on each read.
     */
    val isExpired: Boolean
        get() = expirationDate.before(Date())

    /**
     * Maps the model's notification type string to its label, period and ended-state string
     * resources.
     */
    enum class Notification(
        val modelName: String,
        @StringRes val displayName: Int,
        @StringRes val period: Int,
        @StringRes val expired: Int,
    ) {
        RECRUITING(
            "recruiting",
            R.string.se_schedule_endview_noti_type_recruiting,
            R.string.se_schedule_endview_noti_period_recruiting,
            R.string.se_schedule_endview_noti_end_recruiting,
        ),
        ACCEPTING(
            "accepting",
            R.string.se_schedule_endview_noti_type_accepting,
            R.string.se_schedule_endview_noti_period_accepting,
            R.string.se_schedule_endview_noti_end_accepting,
        ),
        AVAILABLE(
            "available",
            R.string.se_schedule_endview_noti_type_available,
            R.string.se_schedule_endview_noti_period_available,
            R.string.se_schedule_endview_noti_end_available,
        ),
        SALE(
            "sale",
            R.string.se_schedule_endview_noti_type_sale,
            R.string.se_schedule_endview_noti_period_sale,
            R.string.se_schedule_endview_noti_end_sale,
        )
    }

    companion object {
        /**
         * Lazily created formatters shared by every instance, each using the default locale at
         * creation time. The zone letter is 'X' (ISO 8601 zone) from Nougat on and 'Z' before it.
         */
        private val serverDateFormat: SimpleDateFormat by lazy {
            createFormat("yyyy-MM-dd'T'HH:mm:ss${if (beforeNougat)"Z" else "X"}")
        }

        private val scheduleDateFormat: SimpleDateFormat by lazy {
            createFormat("yyyy.MM.dd. (E)")
        }

        private val scheduleDateFormatWithTime: SimpleDateFormat by lazy {
            createFormat("yyyy.MM.dd. (E) a KK:mm")
        }

        private val notificationFormat: SimpleDateFormat by lazy {
            createFormat("yyyy-MM-dd")
        }

        private val repetitionServerFormat: SimpleDateFormat by lazy {
            createFormat("HH:mm:ss")
        }

        private val repetitionScheduleFormat: SimpleDateFormat by lazy {
            createFormat("a KK:mm")
        }

        private val monthFormat: SimpleDateFormat by lazy {
            createFormat("LLL")
        }

        private val dayFormat: SimpleDateFormat by lazy {
            createFormat("d")
        }

        private val periodStartFormat: SimpleDateFormat by lazy {
            createFormat("yyyy.MM.dd. (E)")
        }

        private val repetitionSingleDayOfWeekFormat: SimpleDateFormat by lazy {
            createFormat("EEEE")
        }

        private val repetitionDayOfWeekFormat: SimpleDateFormat by lazy {
            createFormat("E")
        }

        private val periodEndFormat: SimpleDateFormat by lazy {
            createFormat("MM.dd. (E)")
        }

        /**
         * Alias of periodStartFormat, so an end date in another year is printed with its year.
         */
        private val periodEndNextYearFormat: SimpleDateFormat by lazy {
            periodStartFormat
        }

        private fun createFormat(pattern: String): SimpleDateFormat =
            SimpleDateFormat(pattern, Locale.getDefault())


        /**
         * Exact match on modelName across the enum entries; returns null for any other type.
         */
        private fun findNotification(
            modelName: String
        ): Notification? =
            Notification.values().find { it.modelName == modelName }

        /**
         * 86,400,000 ms; the D-day arithmetic treats every day as this length.
         */
        private const val ONE_DAY_MILLIS = 24L * 60 * 60 * 1000

        /**
         * Single placeholder character that each marker span is attached to.
         */
        private const val DUMMY_CHAR = "\uFFFC"
    }


}
