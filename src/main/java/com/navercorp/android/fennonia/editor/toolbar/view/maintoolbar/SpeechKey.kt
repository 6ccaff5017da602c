package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R

/**
 * The speech keypad's keys, in the order the keypad lays them out: the character each key types
 * (BACKSPACE carries '\b' and deletes instead), its click code, and its label (no key has an
 * icon: 0).
 */
enum class SpeechKey(
    val value: Char,
    val nClickCode: String,
    @StringRes val label: Int,
    @DrawableRes val icon: Int = 0,
) {
    SHARP('#', "rlv.hashkey", R.string.se_speech_key_sharp),
    EXCLAMATION('!', "rlv.exclamationkey", R.string.se_speech_key_exclamation),
    QUESTION('?', "rlv.questionkey", R.string.se_speech_key_question),
    SPACE(' ', "rlv.spacekey", R.string.se_speech_key_space),
    DOT('.', "rlv.periodkey", R.string.se_speech_key_dot),
    ENTER('\n', "rlv.enterkey", R.string.se_speech_key_enter),
    BACKSPACE('\b', "rlv.deletekey", R.string.se_speech_key_backspace),
}
