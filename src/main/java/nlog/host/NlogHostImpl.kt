/*
 * Connects a host logging API to the TrackerFacade SDK. initialize sets the tracker's app ids,
 * phase, logging options and a cookie provider. Each send method builds the matching TrackerFacade
 * event from its arguments and passes it to trackEvent. Events that arrive as JSON strings are
 * first decoded with Gson into string-keyed maps. migratePreferences moves one stored event time
 * from a legacy shared preferences file into the tracker's own file.
 */
package nlog.host

import android.content.Context
import com.google.gson.Gson
import com.navercorp.ntracker.ntrackersdk.NTrackerLoggingOption
import com.navercorp.ntracker.ntrackersdk.NTrackerPhase
import com.navercorp.ntracker.ntrackersdk.TrackerFacade
import com.google.gson.reflect.TypeToken
import app.nlog.PropertyProvider
import unnamed.NlogHostApi

class NlogHostImpl(private val context: Context) : NlogHostApi {

    override fun initialize(
        appId: String,
        corp: String,
        svc: String,
        isRelease: Boolean,
        disableAdId: Boolean?,
        cookie: String?
    ) {
        // The option set stays empty unless disableAdId is exactly true; both null and false leave
        // ad id collection enabled.
        val loggingOptions: MutableSet<NTrackerLoggingOption> = HashSet<NTrackerLoggingOption>()

        if (disableAdId == true) {
            loggingOptions.add(NTrackerLoggingOption.DISABLE_ADID)
        }

        // The phase is RELEASE for release builds and DEBUG otherwise, and the cookie passed here
        // is fixed for as long as this provider stays registered.
        TrackerFacade.apply {
            initialize(
                context,
                appId,
                corp,
                svc,
                if (isRelease) NTrackerPhase.RELEASE else NTrackerPhase.DEBUG,
                loggingOptions
            )
            setEnabled(isRelease.not())
            addProvider(CookieSupplier(cookie))
        }
    }

    override fun sendJsonEvent(mapJson: String) {
        // The JSON must be an object. Its decoded values keep Gson's default types, such as Double
        // for numbers, and are cast to a non-null map for trackEvent.
        val map: Map<String, Any?> = Gson().fromJson(mapJson, MapTypeToken().type)
        @Suppress("UNCHECKED_CAST")
        TrackerFacade.trackEvent(map as Map<String, Any>)
    }

    override fun sendEvent(
        screenName: String,
        eventCategory: String,
        eventAction: String,
        value: String?,
        paramsJson: String?
    ) {
        // A null paramsJson decodes to null, and then only the default action fields are sent.
        val params = Gson().fromJson(paramsJson, EventParamsTypeToken().type) as Map<String, Any?>?
        val defaultParams = TrackerFacade.EventTypes.Action(
            screenName,
            eventCategory,
            eventAction,
            value
        ).data()

        // With Kotlin's map plus, a key in params replaces the default field of the same name. For
        // example, a params entry for a key already in defaultParams overrides that field's value.
        @Suppress("UNCHECKED_CAST")
        TrackerFacade.trackEvent((defaultParams + (params ?: emptyMap())) as Map<String, Any>)
    }

    /**
     * The stored time is copied under the key "time" in "ace-param-repo". The legacy key is then
     * removed, so a later call returns at the contains check and does nothing.
     */
    override fun migratePreferences() {
        val legacyPrefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        if (!legacyPrefs.contains("flutter.com.naver.ace.NVAcePreviousEventTimeKey")) {
            return
        }

        val time = legacyPrefs.getLong("flutter.com.naver.ace.NVAcePreviousEventTimeKey", -1L)
        if (time != 1L) {
            val newPrefs = context.getSharedPreferences("ace-param-repo", Context.MODE_PRIVATE)
            newPrefs.edit().putLong("time", time).apply()
        }

        legacyPrefs.edit().run {
            remove("flutter.com.naver.ace.NVAcePreviousEventTimeKey")
            apply()
        }
    }

    override fun sendScreenView(screenName: String) {
        TrackerFacade.trackEvent(TrackerFacade.EventTypes.ScreenView(screenName))
    }

    override fun sendCampaign(screenName: String, campaignName: String, campaignSource: String, campaignMedia: String?) {
        TrackerFacade.trackEvent(TrackerFacade.EventTypes.Campaign(
            screenName,
            campaignName,
            campaignSource,
            campaignMedia
        ))
    }

    override fun sendPageView(
        url: String,
        sti: String,
        referrer: String,
        contentId: String,
        pageId: String,
        query: String
    ) {
        TrackerFacade.trackEvent(
            TrackerFacade.PageEvents.PageView(TrackerFacade.PageEvents.PageInfo(
                url,
                sti,
                referrer,
                contentId,
                pageId,
                query
            ))
        )
    }

    override fun sendClick(
        url: String,
        sti: String,
        referrer: String,
        contentId: String,
        pageId: String,
        query: String,
        nsCode: String,
        area: String,
        rank: String,
        clickContentId: String,
        targetUrl: String
    ) {
        TrackerFacade.trackEvent(
            TrackerFacade.PageEvents.Click(
                TrackerFacade.PageEvents.ClickInfo(
                    nsCode, area, rank, clickContentId, targetUrl
                ),
                TrackerFacade.PageEvents.PageInfo(
                    url, sti, referrer, contentId, pageId, query
                )
            )
        )
    }

    override fun sendTimedEvent(screenName: String, eventCategory: String, eventAction: String, time: Long) {
        TrackerFacade.trackEvent(TrackerFacade.EventTypes.Timing(screenName, eventCategory, eventAction, time))
    }

    /**
     * The two token subclasses keep the generic Map<String, Any?> type at runtime, so Gson can
     * build the map.
     */
    class MapTypeToken : TypeToken<Map<String, Any?>>()

    class EventParamsTypeToken : TypeToken<Map<String, Any?>>()

    /**
     * This provider always answers with the cookie given to initialize, which can be null.
     */
    class CookieSupplier(
        private val cookie: String?
    ) : PropertyProvider {
        override fun getCookie(): String? {
            return cookie
        }
    }
}
