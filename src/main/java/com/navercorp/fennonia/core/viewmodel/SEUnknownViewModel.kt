/*
 * Ties a component of any type to the base view model without adding fields or overriding margin
 * rules.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component

abstract class SEUnknownViewModel(
    editorKey: EditorKey,
    model: Component,
) : SEBaseViewModel<Component>(editorKey, model)
