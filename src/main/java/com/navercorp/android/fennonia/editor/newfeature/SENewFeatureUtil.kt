/*
 * Gives any Context the private SharedPreferences file named by PREF_KEY, fetched anew on each
 * read of the property.
 */
package com.navercorp.android.fennonia.editor.newfeature

import android.content.Context
import android.content.SharedPreferences

private const val PREF_KEY = "se_new_feature_controller"

val Context.newFeaturePref: SharedPreferences
    get() = getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
