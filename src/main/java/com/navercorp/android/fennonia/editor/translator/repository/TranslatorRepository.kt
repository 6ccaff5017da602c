/*
 * Translates text through the editor API and, when the first call fails with error code N2MT05,
 * retries once with a swapped source language while keeping the same target.
 */
package com.navercorp.android.fennonia.editor.translator.repository

import app.translate.TranslateResult
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.translator.model.Language
import com.navercorp.android.fennonia.network.apis.EditorApi

/**
 * Translation API repository.
 */
class TranslatorRepository(
    key: EditorKey,
) {
    private val translateFunction = EditorApi(key.config)::translate

    private val oppositeLanguageMap =
        mapOf(
            Language.English.code to Language.Korean.code,
            Language.Korean.code to Language.English.code,
        )

    suspend fun translate(
        text: String,
        source: String,
        target: String,
    ): TranslateResult? {
        val result = translateFunction(source, target, text)
        // On error N2MT05, retry once with the paired language as source.
        if (result is TranslateResult.Error && result.errorCode == "N2MT05") {
            // Korean and English swap for each other, and any other source falls back to Korean.
            val newSource = oppositeLanguageMap[source] ?: Language.Korean.code
            // The retry's result is returned as is, even if it is another error.
            return translateFunction(newSource, target, text)
        }
        return result
    }
}
