package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.speech.SESpeechFragment.KeyType

/**
 * The speech keypad's keys, in the order the keypad lays them out: the fragment keypad's key
 * (the character it types, BACKSPACE's '\b' deleting instead, and its click code), its label and
 * its icon (no key has one: 0).
 */
enum class SpeechKey(
    val type: KeyType,
    @StringRes val label: Int,
    @DrawableRes val icon: Int = 0,
) {
    SHARP(KeyType.SHARP, R.string.se_speech_key_sharp),
    EXCLAMATION(KeyType.EXCLAMATION, R.string.se_speech_key_exclamation),
    QUESTION(KeyType.QUESTION, R.string.se_speech_key_question),
    SPACE(KeyType.SPACE, R.string.se_speech_key_space),
    DOT(KeyType.DOT, R.string.se_speech_key_dot),
    ENTER(KeyType.ENTER, R.string.se_speech_key_enter),
    BACKSPACE(KeyType.BACKSPACE, R.string.se_speech_key_backspace);

    val value: Char get() = type.symbol
    val nClickCode: String get() = type.nclickCode
}
