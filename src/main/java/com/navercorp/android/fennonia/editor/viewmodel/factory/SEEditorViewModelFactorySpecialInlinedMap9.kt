/*
 * Wraps a builder that takes an ImageStripComponent so it fits the shared (Context, EditorKey,
 * Component) factory signature used for component view models.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.ImageStripComponent
import kotlin.jvm.internal.Lambda

class SEEditorViewModelFactorySpecialInlinedMap9(
    private val function: Function2<EditorKey, ImageStripComponent, SEBaseViewModel<*>>
) : Lambda<SEBaseViewModel<*>>(3),
    Function3<Context, EditorKey, Component, SEBaseViewModel<*>> {
    /**
     * The context is unused, and the cast throws ClassCastException for any component that is not
     * an ImageStripComponent.
     */
    override fun invoke(context: Context, key: EditorKey, component: Component): SEBaseViewModel<*> =
        function(key, component as ImageStripComponent)
}
