/*
 * Reads a music material's artist and release info entries, each value paired with the label
 * stored under the same key, and returns the values as stored, without unescaping.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

abstract class SEMaterialMusicViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    fun getArtist() = component.getInfoValue("artist")
    fun getArtistLabel() = component.getInfoLabel("artist")
    fun getRelease() = component.getInfoValue("release")
    fun getReleaseLabel() = component.getInfoLabel("release")
}
