package com.navercorp.android.fennonia.editor.chat

object SEChatEditorExtraConstants {
    private const val PREFIX = "com.navercorp.fennonia.chateditor."
    /**
     * Each key is PREFIX plus a suffix, so CONFIGURATIONS ends in "configurations".
     */
    const val CONFIGURATIONS = "${PREFIX}configurations"
    const val RESULT = "${PREFIX}result"
}
