/*
 * Defines the analytics event records that Gson serializes to JSON, with @SerializedName fixing
 * each key independent of the Kotlin property name. Each subclass extends NLogEvent, inheriting an
 * evt_ts stamped from the clock at construction, and defaults its type to one of the private
 * constants at the bottom, so the event kind travels inside the JSON. @Keep stops code shrinking
 * from stripping or renaming these classes, which reflection-based serialization relies on.
 */
package com.navercorp.fennonia.logging.nlog.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Subclasses call the no-argument super constructor, so evtTs is outside their data-class equals,
 * hashCode and copy, and copy() produces a fresh timestamp.
 */
@Keep
sealed class NLogEvent(
    @SerializedName("evt_ts")
    val evtTs: Long = System.currentTimeMillis()
) {
    abstract val type: String

    /**
     * Carries start and end times for an action, optional dimension and kpi slots left null when
     * unused, and spans for named sub-intervals.
     */
    @Keep
    data class Trace(
        @SerializedName("nlog_id")
        val nlogId: String,
        @SerializedName("screen_name")
        val screenName: String,
        @SerializedName("action_name")
        val actionName: String,
        @SerializedName("action_type")
        val actionType: String,
        val start: Long,
        val end: Long,
        @SerializedName("dimension_1")
        val dimension1: String? = null,
        @SerializedName("dimension_2")
        val dimension2: String? = null,
        @SerializedName("dimension_3")
        val dimension3: String? = null,
        @SerializedName("dimension_4")
        val dimension4: String? = null,
        @SerializedName("dimension_5")
        val dimension5: String? = null,
        @SerializedName("kpi_1")
        val kpi1: Double? = null,
        @SerializedName("kpi_2")
        val kpi2: Double? = null,
        @SerializedName("kpi_3")
        val kpi3: Double? = null,
        @SerializedName("kpi_4")
        val kpi4: Double? = null,
        @SerializedName("kpi_5")
        val kpi5: Double? = null,
        val spans: List<Span>,
        override val type: String = TYPE_TRACE
    ) : NLogEvent() {
        @Keep
        data class Span(
            @SerializedName("spanName")
            val name: String,
            val start: Long,
            val end: Long
        )
    }

    @Keep
    data class Click(
        @SerializedName("nlog_id")
        val nlogId: String,
        @SerializedName("click_nsc")
        val clickNsc: String,
        @SerializedName("click_area")
        val clickArea: String,
        override val type: String = TYPE_CLICK,
        @SerializedName("page_url")
        val pageUrl: String = PAGE_URL
    ) : NLogEvent() {
        companion object {
            const val NSCODE = "Msmarteditor.android"
            /**
             * Default page_url for every click unless the caller passes its own.
             */
            private const val PAGE_URL = "client://app.example"
        }
    }

    /**
     * Records one HTTP exchange: request size and start time, response size, status code, content
     * type and completion time.
     */
    @Keep
    data class Network(
        @SerializedName("nlog_id")
        val nlogId: String,
        val url: String,
        val method: String,
        @SerializedName("req_bytes")
        val requestBytes: Long,
        @SerializedName("req_start_time")
        val requestStartTime: Long,
        @SerializedName("res_bytes")
        val responseBytes: Long,
        @SerializedName("res_http_code")
        val responseHttpCode: Int,
        @SerializedName("res_contents_type")
        val responseContentType: String,
        @SerializedName("res_complete_time")
        val responseCompleteTime: Long,
        override val type: String = TYPE_NETWORK
    ) : NLogEvent()

    @Keep
    data class ScreenView(
        @SerializedName("nlog_id")
        val nlogId: String,
        @SerializedName("screen_name")
        val screenName: String,
        override val type: String = TYPE_SCREENVIEW
    ) : NLogEvent()

    /**
     * Private, so outside code can only obtain these values by leaving type at its default.
     */
    companion object {
        private const val TYPE_TRACE = "trace"
        private const val TYPE_CLICK = "click"
        private const val TYPE_NETWORK = "perf_network"
        private const val TYPE_SCREENVIEW = "screenview"
    }
}
