/*
 * Mirrors another document repository: copyComponentsFrom installs a copied document and the
 * source's view model list. The base class's own parse, load and change-notification paths are
 * shut off. Its factory is passed only to the base constructor.
 */
package com.navercorp.android.fennonia.editor

import android.annotation.SuppressLint
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.document.component.base.SimpleComponent
import com.navercorp.android.fennonia.editor.viewmodel.factory.SEEditorViewModelFactory
import com.navercorp.fennonia.core.SEDocumentRepository
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

internal class SEEditorDocumentRepository2(
    factory: SEEditorViewModelFactory
) : SEDocumentRepository(viewModelFactory = factory) {

    /**
     * Every override below ends here, so creating view models, loading, change callbacks and
     * loadDocument all throw; content arrives only through copyComponentsFrom.
     */
    fun throwNotSupported(): Nothing {
        throw IllegalStateException("should not be called")
    }

    override fun createViewModel(
        component: Component,
        previousAlign: String?
    ): SEBaseViewModel<*> = throwNotSupported()

    override suspend fun parseDocument(
        json: JsonObject
    ): Document = throwNotSupported()

    override fun onComponentsChanged(
        old: List<Component>,
        new: List<Component>
    ): Unit = throwNotSupported()

    @SuppressLint("MissingSuperCall")
    override fun loadDocument(document: Document): Unit = throwNotSupported()

    // Takes over the other repository's document (deep-copying all but simple components) and its view models.
    fun copyComponentsFrom(repository: SEDocumentRepository) {
        val originalDocument = repository.document
        val originalComponents = repository.document.components
        // Simple components are reused as the same objects, so they are shared between both
        // documents; every other component goes through deepCopy, and the cast throws if that
        // result is not a Component.
        val newComponents = originalComponents.map {
            if (it is SimpleComponent) it else it.deepCopy() as Component
        }
        // Data-class copy keeps the original document's other fields and swaps in a fresh mutable
        // list, so adding or removing components here leaves the source's list untouched.
        val newDocument = originalDocument.copy(components = newComponents.toMutableList())
        document = newDocument
        // Clearing first stops any earlier view models from staying ahead of the copied ones;
        // addAll then holds the source repository's view model objects themselves, not copies.
        getViewModels().clear()
        getViewModels().addAll(repository.getViewModels())
    }
}
