/*
 * Reified helpers read parcelable or serializable values from Bundles and Intents, passing T's
 * class to the compat APIs. The required variants throw IllegalArgumentException when the value is
 * missing, and the list variant returns an empty list instead.
 */
package com.navercorp.android.fennonia.commons.util

import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat

inline fun <reified T> Bundle.getRequiredBundleValue(key: String): T = requireNotNull(BundleCompat.getParcelable(this, key, T::class.java))

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> Intent.getListExtra(key: String): List<T> = IntentCompat.getParcelableArrayListExtra(this, key, T::class.java).orEmpty()

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> Intent.getRequiredExtra(key: String): T = requireNotNull(IntentCompat.getParcelableExtra(this, key, T::class.java))

/**
 * Because of the as? cast, a value of another type also becomes null and fails the check.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> Intent.getRequiredSerializableExtra(key: String): T = requireNotNull(this.getSerializableExtra(key) as? T)
