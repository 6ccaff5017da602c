/*
 * Maps each of three constants to an AppCompatDelegate night-mode value, kept intact under code
 * shrinking.
 */
package com.navercorp.nid.login.domain.vo

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDelegate

@Keep
enum class NidThemeMode(val mode: Int) {
    DEFAULT(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
}
