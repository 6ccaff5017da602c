/*
 * Picks a view model for a component by its runtime type. Custom components are handed to the
 * injected handler, and every other component gets the unknown-component view model as a fallback.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import android.content.Context
import app.document.component.CustomComponent
import custom.CustomHandler
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorUnknownViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Holds one handler for its whole lifetime and consults it again on every call that receives a
 * custom component.
 */
class ComponentViewModelDispatcher(
    private val handler : CustomHandler
) : (Context, EditorKey, Component) -> SEBaseViewModel<*> {
    /**
     * The context is not used; the handler creates the custom view model.
     */
    override fun invoke(
        context: Context,
        key: EditorKey,
        component: Component,
    ): SEBaseViewModel<*> = when (component) {
        is CustomComponent -> handler.createViewModel(key, component)
        else -> SEEditorUnknownViewModel(key, component)
    }
}
