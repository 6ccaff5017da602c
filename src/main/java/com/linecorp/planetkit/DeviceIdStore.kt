package com.linecorp.planetkit

import android.content.Context
import android.content.SharedPreferences

import java.util.UUID

internal object DeviceIdStore {
    /**
     * Returns the device ID stored in SharedPreferences, generating and persisting a
     * new random UUID if none exists yet.
     */
    fun loadOrCreateDeviceId(context: Context): String {
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = context.getSharedPreferences("com.linecorp.planet", 0)
        val existing = prefs.getString("deviceID", null)
        if (existing != null) {
            return existing
        }
        val newId = UUID.randomUUID().toString()
        // apply() writes asynchronously, so the new id is returned before it is on disk.
        prefs.edit().apply {
            putString("deviceID", newId)
            apply()
        }
        return newId
    }
}
