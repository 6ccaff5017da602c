/*
 * Reads a music link card's artist and release entries once at construction as public value and
 * label properties, without HTML unescaping.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

abstract class MusicViewModel(
    key: EditorKey,
    component: MaterialComponent,
) : LinkCardViewModel(key, component, "music") {
    val artistValue = this.component.getInfoValue("artist")
    val artistLabel = this.component.getInfoLabel("artist")
    val releaseValue = this.component.getInfoValue("release")
    val releaseLabel = this.component.getInfoLabel("release")
}
