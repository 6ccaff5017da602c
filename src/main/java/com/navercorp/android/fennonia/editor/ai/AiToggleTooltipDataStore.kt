/*
 * Keeps two boolean flags recording whether the image and video tooltips were shown, reading and
 * writing them synchronously by blocking the calling thread with runBlocking.
 */
package com.navercorp.android.fennonia.editor.ai

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import datastore.BaseDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class AiToggleTooltipDataStore(context: Context) : BaseDataStore(context) {
    private val imageTooltipKey = booleanPreferencesKey("se_data_store_image_initial_tooltip_shown")
    private val videoTooltipKey = booleanPreferencesKey("se_data_store_video_initial_tooltip_shown")

    /**
     * An unwritten key reads as false; first() takes only the current value rather than collecting
     * later updates.
     */
    fun isImageTooltipShown(): Boolean = runBlocking {
        dataStore.data.map { prefs -> prefs[imageTooltipKey] ?: false }.first()
    }

    fun isVideoTooltipShown(): Boolean = runBlocking {
        dataStore.data.map { prefs -> prefs[videoTooltipKey] ?: false }.first()
    }

    /**
     * Returns the preferences as they stand after setting the flag to true.
     */
    fun markImageTooltipAsShown(): Preferences = runBlocking {
        dataStore.edit { it[imageTooltipKey] = true }
    }

    fun markVideoTooltipAsShown(): Preferences = runBlocking {
        dataStore.edit { it[videoTooltipKey] = true }
    }
}
