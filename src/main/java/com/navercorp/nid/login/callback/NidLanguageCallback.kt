/*
 * Lets the host be told to switch to a given Locale.
 */
package com.navercorp.nid.login.callback

import androidx.annotation.Keep
import java.util.Locale

@Keep
interface NidLanguageCallback {
    fun changeLocale(locale: Locale)
}
