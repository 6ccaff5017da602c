/*
 * Adapts a two-argument view-model builder that takes a horizontal-line component into the
 * three-argument (Context, EditorKey, Component) factory shape, so it can be stored next to the
 * other component factories.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.HorizontalLineComponent
import kotlin.jvm.internal.Lambda

/**
 * The 3 passed to Lambda records the function's arity, which matches the three parameters of
 * invoke.
 */
class SEEditorViewModelFactorySpecialInlinedMap7(
    private val function: Function2<EditorKey, HorizontalLineComponent, SEBaseViewModel<*>>
) : Lambda<SEBaseViewModel<*>>(3),
    Function3<Context, EditorKey, Component, SEBaseViewModel<*>> {
    /**
     * The context is ignored, and a component that is not a HorizontalLineComponent throws
     * ClassCastException.
     */
    override fun invoke(context: Context, key: EditorKey, component: Component): SEBaseViewModel<*> =
        function(key, component as HorizontalLineComponent)
}
