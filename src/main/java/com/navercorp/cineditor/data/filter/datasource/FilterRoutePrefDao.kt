/*
 * Persists a single filter route in a private SharedPreferences file, with one key per field.
 * getFilterRoute treats the presence of the version key as proof that a route was stored, and
 * otherwise returns unknownFilterRoute. setFiltersSynced sets the flag only when the stored
 * version matches, so finishing a sync for an older route cannot mark a newer route as synced.
 */
package com.navercorp.cineditor.data.filter.datasource

import android.content.Context
import androidx.core.content.edit
import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity

class FilterRoutePrefDao(context: Context) {
    /**
     * Uses the application context so the DAO does not keep the caller's context alive.
     */
    private val pref = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun putFilterRoute(filterRouteEntity: FilterRouteEntity) {
        // All five fields are written in one edit, which the core-ktx helper applies
        // asynchronously by default.
        pref.edit {
            putInt(KEY_SCHEME_VERSION, filterRouteEntity.schemeVersion)
            putString(KEY_VERSION, filterRouteEntity.version)
            putString(KEY_URL, filterRouteEntity.url)
            putString(KEY_FALLBACK_URL, filterRouteEntity.fallbackUrl)
            putBoolean(KEY_FILTERS_SYNCED, filterRouteEntity.filtersSynced)
        }
    }

    fun getFilterRoute(): FilterRouteEntity {
        return if (pref.contains(KEY_VERSION)) {
            FilterRouteEntity(
                    pref.getInt(KEY_SCHEME_VERSION, 0),
                    pref.getString(KEY_VERSION, "") ?: "",
                    pref.getString(KEY_URL, "") ?: "",
                    pref.getString(KEY_FALLBACK_URL, "") ?: "",
                    pref.getBoolean(KEY_FILTERS_SYNCED, false)
            )
        } else {
            FilterRouteEntity.unknownFilterRoute
        }
    }

    fun setFiltersSynced(version: String) {
        // Suppose the stored version is "3". A call with "2" returns without writing, and if no
        // version is stored at all, the call does nothing.
        val recentVersion = pref.getString(KEY_VERSION, null) ?: return
        if (recentVersion != version) {
            return
        }

        pref.edit {
            putBoolean(KEY_FILTERS_SYNCED, true)
        }
    }

    companion object {
        const val PREF_NAME = "cineditorFilterRoute.pref"
        const val KEY_SCHEME_VERSION = "schemeVersion"
        const val KEY_VERSION = "version"
        const val KEY_URL = "url"
        const val KEY_FALLBACK_URL = "fallbackUrl"
        const val KEY_FILTERS_SYNCED = "filtersSynced"
    }
}
