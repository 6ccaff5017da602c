/*
 * Runs block with the registry's custom specs for editorKey as receiver and returns its result;
 * being inline, it adds no lambda object.
 */
@file:JvmName("SEEditorConfigInitializerKt")

package com.navercorp.android.smarteditor.editor

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs

internal inline fun <R> withCustomSpecs(editorKey: EditorKey, block: SEEditorCustomSpecs.() -> R): R {
    return SEEditorRegistry.getCustomSpecs(editorKey).block()
}
