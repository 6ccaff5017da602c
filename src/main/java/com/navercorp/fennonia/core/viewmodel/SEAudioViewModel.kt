/*
 * Exposes an audio component's id and file name as values read once when the view model is built.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.AudioComponent

abstract class SEAudioViewModel(
    editorKey: EditorKey,
    model: AudioComponent,
) : SEBaseViewModel<AudioComponent>(editorKey, model) {

    val audioId = model.audioId
    val audioName = model.fileName
}
