/*
 * Stores and reads string values in the default shared preferences, looking them up again on every
 * call.
 */
package com.nhn.android.kin.fennonia.util

import android.content.Context
import androidx.preference.PreferenceManager

object PreferencesUtils {
    fun getSharedPreference(context: Context, key: String, defValue: String): String {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // Falls back to defValue when getString returns null.
        return sharedPref.getString(key, defValue) ?: defValue
    }

    fun putSharedPreference(context: Context, key: String, value: String?) {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(key, value)
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }
}
