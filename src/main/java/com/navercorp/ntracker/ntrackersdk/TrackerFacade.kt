/*
 * Defines the public entry point of the tracking SDK: Event data classes that turn typed fields
 * into key/value maps, and a companion object whose static methods forward to NTracker.
 * Event-based calls first take event.data(), merge any cfgAttributes over it, and hand the merged
 * map to a map-based overload. That overload picks a log type (ANONYMOUS or EVENT) and, when an
 * appId is given, a corp/service pair from the Catalog before calling NTracker. Every build method
 * returns the JSONObject? it gets back from NTracker, and each track method wraps the matching
 * build method and returns Unit instead.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import app.network.RequestHandler
import app.nlog.Event
import app.nlog.EventListener2
import app.nlog.EventParam
import app.nlog.PropertyProvider
import com.navercorp.ntracker.ntrackersdk.log.NLog
import org.json.JSONObject
import ui.Md5Hasher

/**
 * NTracker 퍼블릭 인터페이스.
 *
 * Java 호출자를 위해 companion 메서드 대부분에 [JvmStatic] 어노테이션을 붙였습니다.
 */
class TrackerFacade {
    /**
     * Groups the general-purpose events by name only: the classes nested here implement Event
     * directly and do not extend EventTypes, so a when over EventTypes would not match them.
     */
    sealed class EventTypes {
        data class Timing(
            val screenName: String,
            val category: String,
            val action: String,
            val time: Long,
        ) : Event {
            /**
             * No field is nullable, so listOfNotNull drops nothing and all seven entries are
             * always sent; start is fixed at 0 and the given time is sent as end, so
             * Timing("home", "load", "api", 350) logs start=0, end=350.
             */
            override fun data() = listOfNotNull(
                "type" to "trace",
                "nlog_send_type" to 1,
                "screen_name" to screenName,
                "action_type" to category,
                "action_name" to action,
                "start" to 0,
                "end" to time
            ).toMap()
        }

        /**
         * Has no optional fields, so its map is built directly with three fixed keys and no null
         * filtering.
         */
        data class ScreenView(
            val screenName: String
        ) : Event {
            /**
             * Unlike the other events this uses mapOf, which is fine because no value can be null;
             * any optional field added later needs the listOfNotNull pattern to be dropped when
             * absent.
             */
            override fun data() = mapOf(
                "type" to "screenview",
                "nlog_send_type" to 1,
                "screen_name" to screenName,
            )
        }

        data class Action(
            val screenName: String,
            val category: String,
            val action: String,
            val value: String? = null,
            val objValue: Map<String, Any?>? = null,
        ) : Event {
            /**
             * Optional fields become null pairs that listOfNotNull removes before toMap. For
             * example, Action("home", "menu", "tap") yields five entries with no act_val or
             * act_oval, while adding value = "3" adds act_val=3.
             */
            override fun data() = listOfNotNull(
                "type" to "action",
                "nlog_send_type" to 1,
                "screen_name" to screenName,
                "act_cat" to category,
                "act_act" to action,
                value?.let { "act_val" to it },
                objValue?.let { "act_oval" to it },
            ).toMap()
        }

        data class Campaign(
            val screenName: String,
            val campaignName: String,
            val campaignSource: String,
            val campaignMedia: String? = null,
        ) : Event {
            /**
             * cp_media is the only optional entry; when campaignMedia is null the map has five
             * keys instead of six.
             */
            override fun data() = listOfNotNull(
                "type" to "campaign",
                "nlog_send_type" to 1,
                "screen_name" to screenName,
                "cp_name" to campaignName,
                "cp_src" to campaignSource,
                campaignMedia?.let { "cp_media" to it },
            ).toMap()
        }
    }

    /**
     * A naming group like EventTypes: PageInfo and ClickInfo are plain data holders, and only
     * Click and PageView implement Event.
     */
    sealed class PageEvents {
        /**
         * Shared page description read by both Click and PageView. When no pageId is passed, the
         * default hashes url, the device id from NTrackerContext and the current time in
         * milliseconds, evaluated once at construction. Reusing one PageInfo instance (or copy())
         * keeps the same page_id across a PageView and its Clicks, while a newly constructed
         * PageInfo gets a fresh hash.
         */
        data class PageInfo(
            val url: String,
            val sti: String? = null,
            val referrer: String? = null,
            val contentId: String? = null,
            val pageId: String = Md5Hasher.md5(
                url + NTrackerContext.getInstance().deviceId + System.currentTimeMillis()
            ),
            val query: String? = null,
        )

        /**
         * Combines a ClickInfo with the PageInfo of the page the click happened on, so page and
         * click keys end up in one flat map.
         */
        data class Click(
            val clickInfo: ClickInfo,
            val pageInfo: PageInfo,
        ) : Event {
            /**
             * Page keys come first and click keys after. The extra pair is added last with its own
             * key, and toMap keeps the last value for a duplicate key. So an extra whose key is,
             * say, "click_area" replaces the area value rather than adding a second entry.
             */
            override fun data() = listOfNotNull(
                "type" to "click",
                "nlog_send_type" to 1,
                "page_url" to pageInfo.url,
                pageInfo.sti?.let { "page_sti" to it },
                pageInfo.referrer?.let { "page_ref" to it },
                "page_id" to pageInfo.pageId,
                pageInfo.contentId?.let { "page_cid" to it },
                pageInfo.query?.let { "page_qy" to it },
                "click_nsc" to clickInfo.nsCode,
                "click_area" to clickInfo.area,
                clickInfo.rank?.let { "click_rank" to it },
                clickInfo.contentId?.let { "click_cid" to it },
                clickInfo.targetUrl?.let { "click_targeturl" to it },
                clickInfo.extra?.let { it.key to it.value },
            ).toMap()
        }

        /**
         * Carries only page data; it sends the same page_* keys as Click, so the two can be
         * matched by page_id.
         */
        data class PageView(
            val pageInfo: PageInfo,
        ) : Event {
            /**
             * Optional page fields are left out when null. page_url and page_id are always present
             * because url is required and pageId always has a value.
             */
            override fun data() = listOfNotNull(
                "type" to "pageview",
                "nlog_send_type" to 1,
                "page_url" to pageInfo.url,
                "page_id" to pageInfo.pageId,
                pageInfo.sti?.let { "page_sti" to it },
                pageInfo.referrer?.let { "page_ref" to it },
                pageInfo.contentId?.let { "page_cid" to it },
                pageInfo.query?.let { "page_qy" to it },
            ).toMap()
        }

        /**
         * Click details: nsCode and area are required and always sent; rank, contentId and
         * targetUrl are sent only when non-null. extra is a single EventParam whose key/value is
         * added verbatim.
         */
        data class ClickInfo(
            val nsCode: String,
            val area: String,
            val rank: String? = null,
            val contentId: String? = null,
            val targetUrl: String? = null,
            val extra: EventParam? = null,
        )
    }

    /**
     * Naming group for location events; Geolocation implements Event and does not extend
     * LocationEvents.
     */
    sealed class LocationEvents {
        /**
         * Coordinates are Doubles and are put into the map unchanged, with no rounding or range
         * check.
         */
        data class Geolocation(
            val latitude: Double,
            val longitude: Double,
            val connectionType: String? = null,
        ) : Event {
            /**
             * connection_type is the only optional key, so the map has four entries without it and
             * five with it.
             */
            override fun data() = listOfNotNull(
                "type" to "anonymous.geolocation",
                "nlog_send_type" to 1,
                "lat" to latitude,
                "lng" to longitude,
                connectionType?.let { "connection_type" to it },
            ).toMap()
        }
    }

    /**
     * Selects which corp/service pair the appId overloads pass to NTracker.logEventFull. The when
     * expressions below list both subclasses with no else branch, so adding a subclass makes them
     * fail to compile until it is handled.
     */
    sealed class Catalog {
        /**
         * Chosen by default; it makes the appId overloads pass null for both corp and service.
         */
        object DefaultCatalog : Catalog()

        /**
         * Its corp and service are passed as-is in place of the nulls that DefaultCatalog sends.
         */
        data class Custom(
            val corp: String,
            val service: String
        ) : Catalog()
    }

    companion object {

        /**
         * Initialize NTracker sdk.
         *
         * @param context application context
         * @param appID Application name in string.
         * @param corp corp.
         * @param service service.
         * @param phase Running phase, RELEASE by default.
         * @param loggingOptions Set of loggings. This parameter should be passed via NTrackerLoggingOption.
         * @param listener network request handler
         */
        @Synchronized
        @JvmStatic
        @JvmOverloads
        fun initialize(
            context: Context?,
            appID: String,
            corp: String,
            service: String,
            phase: NTrackerPhase = NTrackerPhase.RELEASE,
            loggingOptions: Set<NTrackerLoggingOption> = setOf(),
            listener: RequestHandler? = null,
        ) = NTracker.initWithNetwork(context, appID, corp, service, phase, loggingOptions, listener)

        /**
         * Enables or disables NTracker sdk debug mode.
         *
         * @param enabled Boolean value for enable/disable debug mode.
         */
        @Synchronized
        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            // Enabling or disabling here only calls NTracker.setDebugLogging; no other state in
            // the facade changes.
            NTracker.setDebugLogging(enabled)
        }

        /**
         * Get a list of supported log names.
         *
         * @return list of string representing log names;
         */
        @Synchronized
        @JvmStatic
        fun getRegisteredNames(): List<String> = NTracker.getSupportedLogNames()

        /**
         * Get current NTracker logging options.
         *
         * @return set of logging options
         */
        @Synchronized
        @JvmStatic
        fun getLoggingOptions(): Set<NTrackerLoggingOption> = NTracker.getLoggingOptions()


        /**
         * Get current default parameters.
         *
         * @return map of default parameters;
         */
        @Synchronized
        @JvmStatic
        fun getDefaultParameters(): Map<String, Any> = NTracker.getDeviceInfo()


        /**
         * Check whether the NTracker is initialized.
         *
         * @return boolean representing current state.
         */
        val isActive: Boolean
            get() = NTracker.isInitialized()

        /**
         * Check whether the NTracker is enabled.
         *
         * @return boolean representing current state.
         */
        @Synchronized
        @JvmStatic
        fun isInitialized(): Boolean = NTracker.isEnabled


        /**
         * Checks whether a specific logging option is enabled.
         *
         * @param name Name of logging option
         * @return logging option is enabled.
         */
        @JvmStatic
        fun isOptionEnabled(name: String): Boolean = NTracker.isLogNameEnabled(name)

        /**
         * Add logging event listener
         *
         * @param listener listener to register.
         */
        @Synchronized
        @JvmStatic
        fun addListener(listener: EventListener2) = NTracker.addEventListener(listener)

        /**
         * Adds property provider for cookie collecting.
         *
         * @param provider provider to be added.
         */
        @Synchronized
        @JvmStatic
        fun addProvider(provider: PropertyProvider) = NTracker.setCookieProvider(provider)


        /**
         * Overload for a single string value; passing a null literal always resolves here, because
         * the Map overload does not accept null.
         */
        @JvmStatic
        fun setProperty(name: String, s: String?) = NTracker.setAttribute(name, s)

        /**
         * Overload for a map value; Kotlin picks between the two setProperty overloads by the
         * static type of the second argument.
         */
        @JvmStatic
        fun setProperty(name: String, value: Map<String, Any>) = NTracker.setAttribute(name, value)


        /** Logs [parameters] as an anonymous log and returns the resulting JSON. */
        @JvmStatic
        @JvmOverloads
        fun buildAnonymous(
            parameters: Map<String, Any>,
            cookies: Map<String, Any>? = null,
            attributes: List<EventParam>? = null,
            hasTimestamp: Boolean = true
        ): JSONObject? = NTracker.logRawFull(
            parameters,
            NLog.LogType.ANONYMOUS,
            cookies,
            attributes,
            hasTimestamp
        )


        /** Logs [parameters] as an anonymous log, ignoring the result. */
        @JvmStatic
        @JvmOverloads
        fun trackAnonymous(
            parameters: Map<String, Any>,
            cookies: Map<String, Any>? = null,
            attributes: List<EventParam>? = null,
            hasTimestamp: Boolean = true
        ) = Unit.also { buildAnonymous(parameters, cookies, attributes, hasTimestamp) }


        /** Logs [event] as an anonymous log, ignoring the result. */
        @JvmStatic
        @JvmOverloads
        fun trackAnonymousEvent(
            event: Event,
            cookies: Map<String, Any>? = null,
            cfgAttributes: List<EventParam>? = null,
            evtAttributes: List<EventParam>? = null,
            useCfgAttributes: Boolean = true
        ) = Unit.also {
            // Unit.also runs the build call for its side effect and returns Unit, so the
            // JSONObject? produced by NTracker is discarded.
            buildAnonymousEvent(event, cookies, cfgAttributes, evtAttributes, useCfgAttributes)
        }


        /** Logs [event] as an anonymous log and returns the resulting JSON. */
        @JvmStatic
        @JvmOverloads
        fun buildAnonymousEvent(
            event: Event,
            cookies: Map<String, Any>? = null,
            cfgAttributes: List<EventParam>? = null,
            evtAttributes: List<EventParam>? = null,
            useCfgAttributes: Boolean = true
        ): JSONObject? = event
            .data()
            .plus(cfgAttributes?.map { it.key to it.value }.orEmpty())
            .run {
                // The receiver here is the merged Map, so this call resolves to the parameters
                // overload of buildAnonymous, and evtAttributes is passed as its attributes
                // argument.
                buildAnonymous(this, cookies, evtAttributes, useCfgAttributes)
            }


        /** Logs [event] as an anonymous log for [appId] and returns the resulting JSON. */
        @JvmStatic
        @JvmOverloads
        fun buildAnonymous(
            appId: String,
            event: Event,
            catalog: Catalog = Catalog.DefaultCatalog,
            cookies: Map<String, Any>? = null,
            cfgAttributes: List<EventParam>? = null,
            evtAttributes: List<EventParam>? = null,
            useCfgAttributes: Boolean = true
        ): JSONObject? {
            // cfgAttributes is turned into key/value pairs; a null list becomes empty, so the
            // merge below leaves event.data() unchanged.
            val cfgEventAttributes = cfgAttributes?.map { it.key to it.value }.orEmpty()
            // Map plus lets the right-hand side win on duplicate keys. For example,
            // ScreenView("home") merged with an EventParam of key screen_name and value "main"
            // sends screen_name=main. Among the cfgAttributes themselves, a later entry with the
            // same key wins.
            val params = event.data() + cfgEventAttributes
            // params has static type Map, so this resolves to the parameters overload below rather
            // than calling this Event overload again.
            return buildAnonymous(appId, params, catalog, cookies, evtAttributes, useCfgAttributes)
        }


        /** Logs [parameters] as an anonymous log for [appId] and returns the resulting JSON. */
        @JvmStatic
        @JvmOverloads
        fun buildAnonymous(
            appId: String,
            parameters: Map<String, Any>,
            catalog: Catalog = Catalog.DefaultCatalog,
            cookies: Map<String, Any>? = null,
            attributes: List<EventParam>? = null,
            hasTimestamp: Boolean = true
        ): JSONObject? {
            // The two branches differ only in the corp and service arguments: null/null for
            // DefaultCatalog and the Custom values otherwise. Both use LogType.ANONYMOUS.
            return when (catalog) {
                is Catalog.DefaultCatalog -> NTracker.logEventFull(
                    appId,
                    null,
                    null,
                    parameters,
                    NLog.LogType.ANONYMOUS,
                    cookies,
                    attributes,
                    hasTimestamp
                )
                is Catalog.Custom -> NTracker.logEventFull(
                    appId,
                    catalog.corp,
                    catalog.service,
                    parameters,
                    NLog.LogType.ANONYMOUS,
                    cookies,
                    attributes,
                    hasTimestamp
                )
            }
        }

        /** Logs [parameters] as an anonymous log for [appId], ignoring the result. */
        @JvmStatic
        @JvmOverloads
        fun trackAnonymous(
            appId: String,
            parameters: Map<String, Any>,
            catalog: Catalog = Catalog.DefaultCatalog,
            cookies: Map<String, Any>? = null,
            attributes: List<EventParam>? = null,
            hasTimestamp: Boolean = true
        ) = Unit.also {
            // Delegates to the map-based buildAnonymous with the same Catalog and drops the
            // returned JSON.
            buildAnonymous(appId, parameters, catalog, cookies, attributes, hasTimestamp)
        }


        /** Logs [event] as an anonymous log for [appId], ignoring the result. */
        @JvmStatic
        @JvmOverloads
        fun trackAnonymousEvent(
            appId: String,
            event: Event,
            catalog: Catalog = Catalog.DefaultCatalog,
            cookies: Map<String, Any>? = null,
            cfgAttributes: List<EventParam>? = null,
            evtAttributes: List<EventParam>? = null,
            useCfgAttributes: Boolean = true
        ) = Unit.also {
            // Resolves to the Event-taking buildAnonymous(appId, event, …) because event has
            // static type Event. That overload merges cfgAttributes before logging.
            buildAnonymous(
                appId,
                event,
                catalog,
                cookies,
                cfgAttributes,
                evtAttributes,
                useCfgAttributes
            )
        }


        /** Logs [parameters] as an event log and returns the resulting JSON. */
        @JvmStatic
        @JvmOverloads
        fun buildEvent(
            parameters: Map<String, Any>,
            cookies: Map<String, Any?>? = null,
            attributes: List<EventParam>? = null,
            hasTimestamp: Boolean = true
        ): JSONObject? = NTracker.logRawFull(
            parameters,
            NLog.LogType.EVENT,
            cookies,
            attributes,
            hasTimestamp
        )


        /** Logs [parameters] as an event log, ignoring the result. */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            parameters: Map<String, Any>,
            cookies: Map<String, Any>? = null,
            attributes: List<EventParam>? = null,
            hasTimestamp: Boolean = true
        ) = Unit.also { buildEvent(parameters, cookies, attributes, hasTimestamp) }


        /** Logs [parameters] as an event log for [appId] and returns the resulting JSON. */
        @JvmStatic
        @JvmOverloads
        fun buildEvent(
            appId: String,
            parameters: Map<String, Any>,
            catalog: Catalog = Catalog.DefaultCatalog,
            cookies: Map<String, Any>? = null,
            evtAttributes: List<EventParam>? = null,
            hasTimestamp: Boolean = true
        ): JSONObject? {
            // Same catalog dispatch as the anonymous variant but with LogType.EVENT. evtAttributes
            // is forwarded in the attributes position of logEventFull.
            return when (catalog) {
                is Catalog.DefaultCatalog -> NTracker.logEventFull(
                    appId,
                    null,
                    null,
                    parameters,
                    NLog.LogType.EVENT,
                    cookies,
                    evtAttributes,
                    hasTimestamp
                )
                is Catalog.Custom -> NTracker.logEventFull(
                    appId,
                    catalog.corp,
                    catalog.service,
                    parameters,
                    NLog.LogType.EVENT,
                    cookies,
                    evtAttributes,
                    hasTimestamp
                )
            }
        }


        /** Logs [parameters] as an event log for [appId], ignoring the result. */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            appId: String,
            parameters: Map<String, Any>,
            catalog: Catalog = Catalog.DefaultCatalog,
            cookies: Map<String, Any>? = null,
            evtAttributes: List<EventParam>? = null,
            hasTimestamp: Boolean = true
        ) = Unit.also { buildEvent(appId, parameters, catalog, cookies, evtAttributes, hasTimestamp) }


        /** Logs [event] as an event log for [appId] and returns the resulting JSON. */
        @JvmStatic
        @JvmOverloads
        fun buildEvent(
            appId: String,
            event: Event,
            catalog: Catalog = Catalog.DefaultCatalog,
            cookies: Map<String, Any>? = null,
            cfgAttributes: List<EventParam>? = null,
            evtAttributes: List<EventParam>? = null,
            useCfgAttributes: Boolean = true
        ): JSONObject? = event
            .data()
            .plus(cfgAttributes?.map { it.key to it.value }.orEmpty())
            .run {
                // Same merge as the anonymous path: cfgAttributes override event.data() keys.
                // Because the receiver is a Map, this call reaches the map-based buildEvent with
                // the same appId and catalog.
                buildEvent(appId, this, catalog, cookies, evtAttributes, useCfgAttributes)
            }


        /** Logs [event] as an event log for [appId], ignoring the result. */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            appId: String,
            event: Event,
            catalog: Catalog = Catalog.DefaultCatalog,
            cookies: Map<String, Any>? = null,
            cfgAttributes: List<EventParam>? = null,
            evtAttributes: List<EventParam>? = null,
            useCfgAttributes: Boolean = true
        ) = Unit.also {
            // Calls the Event overload of buildEvent for appId and returns Unit, discarding its
            // JSON.
            buildEvent(appId, event, catalog, cookies, cfgAttributes, evtAttributes, useCfgAttributes)
        }


        /** Logs [event] as an event log, ignoring the result. */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            event: Event,
            cookies: Map<String, Any>? = null,
            cfgAttributes: List<EventParam>? = null,
            evtAttributes: List<EventParam>? = null,
            useCfgAttributes: Boolean = true
        ) = Unit.also { buildEvent(event, cookies, cfgAttributes, evtAttributes, useCfgAttributes) }


        /** Logs [event] as an event log and returns the resulting JSON. */
        @JvmStatic
        @JvmOverloads
        fun buildEvent(
            event: Event,
            cookies: Map<String, Any>? = null,
            cfgAttributes: List<EventParam>? = null,
            evtAttributes: List<EventParam>? = null,
            useCfgAttributes: Boolean = true
        ): JSONObject? = event
            .data()
            .plus(cfgAttributes?.map { it.key to it.value }.orEmpty())
            .run {
                // The receiver is the merged Map, so this resolves to buildEvent(parameters,
                // cookies, attributes, hasTimestamp), which logs through logRawFull with no appId
                // or catalog.
                buildEvent(this, cookies, evtAttributes, useCfgAttributes)
            }

        /**
         * These key names are const val in a companion object, so they compile to static final
         * fields on TrackerFacade and are inlined into Kotlin callers at compile time. Changing a
         * value requires recompiling those callers.
         */
        const val deviceIdKey = "InfoKeyDeviceID"

        const val sdkVersionKey = "InfoKeySDKVersion"

        const val deviceTypeKey = "InfoKeyDeviceType"

        const val pixelRatioKey = "InfoKeyPixelRatio"
    }
}
