package com.nhn.android.kin

import com.nhn.android.kin.fennonia.util.PreferencesUtils
import com.nhn.android.kin.pigeon.PigeonNF

/**
 * The app's own settings, kept across starts: the editor server phase that the Flutter side names
 * when it opens the editor (read when the editor asks for its token).
 */
object KinPreferences {
    private const val KEY_FENNONIA_PHASE = "fennonia_phase"

    /** "DEV", "STAGE" or "REAL"; empty until the Flutter side has named one. */
    fun getFennoNiaPhase(): String = PreferencesUtils.getSharedPreference(PigeonNF.appContext, KEY_FENNONIA_PHASE, "")

    fun setFennoNiaPhase(phase: String) = PreferencesUtils.putSharedPreference(PigeonNF.appContext, KEY_FENNONIA_PHASE, phase)
}
