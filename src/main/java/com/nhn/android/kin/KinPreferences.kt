package com.nhn.android.kin

import android.content.Context
import com.nhn.android.kin.pigeon.PigeonNF

/**
 * The app's own settings, kept across starts: the editor server phase that the Flutter side names
 * when it opens the editor (read when the editor asks for its token).
 */
object KinPreferences {
    private const val NAME = "kin_preferences"
    private const val KEY_FENNONIA_PHASE = "fennonia_phase"

    private fun preferences() = PigeonNF.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** "DEV", "STAGE" or "REAL"; empty until the Flutter side has named one. */
    fun getFennoNiaPhase(): String = preferences().getString(KEY_FENNONIA_PHASE, "") ?: ""

    fun setFennoNiaPhase(phase: String) {
        preferences().edit().putString(KEY_FENNONIA_PHASE, phase).apply()
    }
}
