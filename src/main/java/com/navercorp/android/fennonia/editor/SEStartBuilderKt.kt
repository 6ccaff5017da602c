/*
 * Stores an editor key and an optional temporary document in a Fragment's arguments, under the
 * same keys that SEStartBuilder puts on its intent, and returns that key.
 */
@file:JvmName("SEStartBuilderKt")

package com.navercorp.android.fennonia.editor

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ForService

fun Fragment.applyArguments(
    editorKey: EditorKey = EditorKey(),
    temporaryDocument: String? = null
): EditorKey {
    // Merges into the existing bundle, so other arguments survive; a null temporaryDocument is
    // still written and replaces any earlier value.
    arguments = (arguments ?: Bundle()).also { bundle ->
        bundle.putAll(
            bundleOf(
                "se_editor_key" to editorKey,
                "se_bg_pub_temp_doc_key" to temporaryDocument
            )
        )
    }
    return editorKey
}

@ForService
@JvmOverloads
fun Fragment.applyArguments(
    configKey: String = "se_default_config_key",
    instanceKey: String = System.currentTimeMillis().toString(),
    temporaryDocument: String? = null
): EditorKey = applyArguments(EditorKey(configKey, instanceKey), temporaryDocument)
