/*
 * Remembers the last source and target language codes chosen for each editor instance in two
 * concurrent maps, keyed by key.instance so separate editors keep separate choices. Readers fall
 * back to auto-detect for the source and English for the target until a code has been stored.
 */
package com.navercorp.android.fennonia.editor.translator.cache

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.translator.model.Language
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking

internal object TranslatorLanguageOptions {

    /**
     * Values are plain codes such as those in Language; nothing here checks that a stored code is
     * one it knows.
     */
    private val lastUsedSourceLanguages = ConcurrentHashMap<String, String>()
    private val lastUsedTargetLanguages = ConcurrentHashMap<String, String>()

    fun getSourceLanguage(key: EditorKey): String {
        // An editor that never stored a source gets "auto", the AutoDetect code.
        return lastUsedSourceLanguages[key.instance] ?: Language.AutoDetect.code
    }

    fun getTargetLanguage(key: EditorKey): String {
        return lastUsedTargetLanguages[key.instance] ?: Language.English.code
    }

    // Returns the previously stored code for this editor, if any.
    fun putLastUsedSourceLanguage(key: EditorKey, code: String): String? = runBlocking {
        lastUsedSourceLanguages.put(key.instance, code)
    }

    // Returns the previously stored code for this editor, if any.
    fun putLastUsedTargetLanguage(key: EditorKey, code: String): String? = runBlocking {
        lastUsedTargetLanguages.put(key.instance, code)
    }

}
