/*
 * Adds no members of its own; blocks placed after a footer check for this type to use zero top
 * margin.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.FooterComponent

abstract class SEFooterViewModel(
    editorKey: EditorKey,
    model: FooterComponent,
) : SEBaseViewModel<FooterComponent>(editorKey, model)
