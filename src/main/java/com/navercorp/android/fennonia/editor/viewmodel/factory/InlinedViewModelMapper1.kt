/*
 * Adapts a two-argument view model factory to the three-argument form that also takes a Context.
 * The context is dropped, and the key and component are forwarded unchanged with no type check or
 * cast.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

class InlinedViewModelMapper1(
    private val f: (EditorKey, Component) -> SEBaseViewModel<*>
) : (Context, EditorKey, Component) -> SEBaseViewModel<*> {
    override fun invoke(
        context: Context,
        key: EditorKey,
        component: Component
    ): SEBaseViewModel<*> = f(key, component)
}
