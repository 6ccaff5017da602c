/*
 * Checks the text SEScheduleViewModel builds from a schedule component parsed out of document
 * JSON. A weekly repetition becomes a day-and-time line. The title gets marker spans depending on
 * whether the start is past or still to come. ContextHolder must hold the application before each
 * test, and documentRules throws, so these paths must never reach the rules.
 */
package com.navercorp.fennonia.core.viewmodel

import android.view.View
import app.document.component.ScheduleComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.GsonFactory
import com.navercorp.android.fennonia.document.component.base.plainGson
import com.navercorp.fennonia.core.ContextHolder
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.span.SETextMarkerSpan
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SEScheduleViewModelTest {

    private class Schedule(component: ScheduleComponent, override val gsonFactory: GsonFactory) :
        SEScheduleViewModel(EditorKey("test", "1"), component) {
        override val documentRules: SEDocumentRules get() = throw UnsupportedOperationException()
        override fun getViewHolderCreator(layout: String, meta: ComponentMeta?): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
            { BaseViewHolder(it) }
    }

    /**
     * This factory has id checks off and no spannable converter, and it is handed to every view
     * model built below.
     */
    private val gsonFactory = GsonFactory(checkIds = false, spannableConverter = null)

    /** A schedule as the document's JSON holds it, read by the document's Gson. */
    private fun schedule(json: String) =
        Schedule(plainGson.fromJson("""{"@ctype":"schedule","title":"Meetup",$json}""", ScheduleComponent::class.java), gsonFactory)

    @Before
    fun holdApplication() = ContextHolder.holdApplication(RuntimeEnvironment.getApplication())

    @Test
    fun weeklyRepetitionReadsItsDayAndTime() {
        val model = schedule(
            """"startAt":"2030-05-06T21:00:00+09:00","endAt":"2030-06-30T21:00:00+09:00",
               "repetition":{"@ctype":"repetition","time":"21:00:00","repetitionType":{"@ctype":"everyWeek","daysOfWeek":[1]}}"""
        )
        // daysOfWeek [1] reads as Monday, and 21:00:00 is shown in twelve-hour form as PM 09:00.
        assertEquals("Every week: Monday PM 09:00", model.lastDateString)
    }

    @Test
    fun endedScheduleShowsOnlyTheEndMarkerAndAComingOneItsDDay() {
        val notification = """"notification":{"@ctype":"notification","type":"sale","startDate":"2020-01-01","endDate":"2020-01-31","expired":false}"""
        // A 2020 start is already past when the test runs, so the title carries only one marker.
        val ended = schedule(""""startAt":"2020-01-01T10:00:00+09:00",$notification""")
        // Each marker is one object replacement character carrying an SETextMarkerSpan, and the
        // first comes after a single space.
        assertEquals("Meetup \uFFFC", ended.title.toString())
        assertEquals(1, ended.title.getSpans(0, ended.title.length, SETextMarkerSpan::class.java).size)

        // The start is three days from now, formatted with an ISO-8601 offset in US locale, so the
        // schedule is still to come and gets its D-day marker.
        val start = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).format(Date(System.currentTimeMillis() + 3 * 86_400_000L))
        val coming = schedule(""""startAt":"$start",$notification""")
        // The D-day marker, then the notification's; one space before the first.
        assertEquals("Meetup \uFFFC\uFFFC", coming.title.toString())
        assertEquals(2, coming.title.getSpans(0, coming.title.length, SETextMarkerSpan::class.java).size)
    }
}
