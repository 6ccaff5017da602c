/*
 * Lets a factory that handles only file components be used where a Context and any Component are
 * accepted. The context is ignored and the component is cast, so passing any other component type
 * throws ClassCastException before the factory runs.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import android.content.Context
import app.document.component.FileComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

class InlinedViewModelMapper11(
    private val f: (EditorKey, FileComponent) -> SEBaseViewModel<*>
) : (Context, EditorKey, Component) -> SEBaseViewModel<*> {
    override fun invoke(
        context: Context,
        key: EditorKey,
        component: Component
    ): SEBaseViewModel<*> = f(key, component as FileComponent)
}
