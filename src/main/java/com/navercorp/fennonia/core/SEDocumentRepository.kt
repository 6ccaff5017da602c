/*
 * Owns a Document together with a list of view models, one per component at the same index.
 * Loading, adding and clearing change both lists together and then report the added and removed
 * components through onComponentsChanged, which subclasses can override. A new view model can take
 * its alignment from the view model just before the insertion point. The theme and locale are
 * stored on the document itself.
 */
package com.navercorp.fennonia.core

import androidx.compose.runtime.internal.StabilityInferred
import annotations.EditorCallbackMarker
import androidx.annotation.MainThread
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.factory.SEViewModelFactory
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

@StabilityInferred(parameters = 0)
abstract class SEDocumentRepository(
    private val viewModelFactory: SEViewModelFactory,
) {
    /**
     * Replaced by loadDocument; addAll locks on whichever instance is current.
     */
    var document = Document()
        protected set
    /**
     * Writes copy the backing array, so readers iterate a stable snapshot while the list changes.
     */
    private val viewModels = CopyOnWriteArrayList<SEBaseViewModel<*>>()

    /**
     * Hook for subclasses to build a view model differently; the default delegates to the factory.
     */
    protected open fun createViewModel(component: Component, previousAlign: String?): SEBaseViewModel<*> =
        viewModelFactory.createViewModel(component, previousAlign)

    protected abstract suspend fun parseDocument(json: JsonObject): Document

    /**
     * 문서 데이터를 클리어하고 새로운 Document 데이터로 초기화한다.
     *
     * @param document 초기화에 사용할 새로운 Document 객체
     */
    @MainThread
    open fun loadDocument(document: Document) {
        // Reports the old components as removed, destroys their view models and empties the old
        // document's list before the new document takes its place.
        clear2()
        this.document = document
        // A full load never inherits alignment from neighbours.
        insertFromPosition(
            index = 0,
            components = document.components,
            shouldUseALignOfTailViewModel = false,
        )

        // components now reads the new document, so all of its components are reported as added.
        onComponentsChanged(components, emptyList())
    }

    fun indexOfViewModel(viewModel: SEBaseViewModel<*>) = viewModels.indexOf(viewModel)

    fun addAll(
        position: Int = document.components.size,
        components: List<Component>,
        applyPreviousAlignment: Boolean = true,
    ): Int {
        // The view models are inserted at the same position inside the callback given to
        // safeAddAll, and its return value is passed back.
        synchronized(document) {
            return document.safeAddAll(position, components) { components ->
                insertFromPosition(
                    index = position,
                    components = components,
                    shouldUseALignOfTailViewModel = applyPreviousAlignment,
                )
                onComponentsChanged(components, emptyList())
            }
        }
    }

    protected fun insertFromPosition(
        index: Int,
        components: List<Component>,
        shouldUseALignOfTailViewModel: Boolean,
    ) {
        // Inserts one view model per component, in order, starting at index.
        viewModels.addAll(
            index = index,
            elements =
                components.map {
                    createViewModel(
                        component = it,
                        previousAlign =
                            when (shouldUseALignOfTailViewModel) {
                                // The component's own align wins. Otherwise every new item takes
                                // the align of viewModels[index - 1]; for example, inserting at 3
                                // reads index 2. Inserting at 0 or 1 gets null, because
                                // getPreviousAlign rejects indexes below 1.
                                true ->
                                    it.align
                                        ?: getPreviousAlign(index - 1)

                                false -> null
                            },
                    )
                },
        )
    }

    /**
     * The listener runs before anything is cleared. The removed list it receives is the document's
     * live list, which is emptied right after the call.
     */
    fun clear2() {
        onComponentsChanged(emptyList(), components)

        // 1. 컴포넌트를 비운다
        document.components.clear()

        // 2. 뷰모델을 비운다
        viewModels.run {
            forEach {
                // Each view model is destroyed before the list is emptied.
                it.onDestroy()
            }
            clear()
        }
    }

    protected fun getPreviousAlign(index: Int): String? {
        return when {
            // Index 0 is excluded along with out-of-range indexes, so the first view model's align
            // is never inherited.
            viewModels.isEmpty()
                .not() && index >= 1 && viewModels.indices.contains(index)
                -> {
                viewModels[index].align
            }

            else -> null
        }
    }

    fun replaceAll(components: List<Component>) {
        // After clearing, addAll's default position, which reads document.components.size at call
        // time, is 0.
        clear2()
        addAll(
            components = components,
            applyPreviousAlignment = false,
        )
    }

    /**
     * Default only logs; subclasses react to additions and removals here.
     */
    @EditorCallbackMarker
    protected open fun onComponentsChanged(
        addedItems: List<Component>,
        removedItems: List<Component>,
    ) {
        logPass()
    }

    /**
     * Returns the document's live list, not a copy.
     */
    val components: List<Component>
        get() {
        return document.components
    }

    fun indexOfComponent(componentValue: Component) = document.components.indexOf(componentValue)

    /**
     * Null for any out-of-range position, including -1.
     */
    fun getViewModel(position: Int) = viewModels.getOrNull(position)

    var theme2: String
        get() = document.theme
        set(value) {
            document.theme = value
        }

    /**
     * Stored as a BCP 47 language tag, so the getter rebuilds the Locale from that tag.
     */
    var locale: Locale
        get() = Locale.forLanguageTag(document.language)
        set(value) {
            document.language = value.toLanguageTag()
        }

    fun getViewModelCount() = viewModels.size

    /**
     * Same live list as getViewModels, exposed through a read-only type.
     */
    fun getViewModelList(): List<SEBaseViewModel<*>> = viewModels

    fun getViewModels() = viewModels
}
