/*
 * Shows an editor document in a read-only spell-check view, reusing the document adapter with a
 * key derived from the editor key and with sync off. Each successful bind walks the item's view
 * tree and stops every EditText from taking focus. setFocusPosition must be called before loading
 * completes, because the loaded callback reads the stored position after it opens every expandable
 * component.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.lifecycle.LifecycleCoroutineScope
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentRepository
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity.Companion.withSpellCheckKey
import com.navercorp.android.fennonia.editor.viewmodel.factory.SEEditorViewModelFactory
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * When no key is passed, it is derived from editorKey, and the view-model factory and base adapter
 * both use it.
 */
internal class SESpellCheckAdapter(
    context: Context,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    editorKey: EditorKey,
    key: EditorKey = editorKey.withSpellCheckKey(),
) : SEEditorDocumentAdapter(
    context,
    lifecycleCoroutineScope,
    SEEditorViewModelFactory(key),
    key,
    syncEnabled = false
) {
    override fun bindViewHolder(
        position: Int,
        holder: BaseViewHolder<SEBaseViewModel<*>>,
        force: Boolean,
        payloads: List<Any>
    ): Boolean {
        val success = super.bindViewHolder(position, holder, force, payloads)

        // On a failed bind the views are left as they are.
        if (success) {
            // ReadOnly
            holder.itemView.makeViewsReadOnly()
        }
        return success
    }

    /**
     * Recurses through ViewGroup children; views that are neither EditText nor ViewGroup are left
     * unchanged.
     */
    fun View.makeViewsReadOnly() {
        when (this) {
            is EditText -> {
                // LinkMovementMethod keeps link spans tappable although the text cannot take
                // focus.
                movementMethod = LinkMovementMethod.getInstance()
                isFocusable = false
                isFocusableInTouchMode = false
                highlightColor = Color.TRANSPARENT
            }

            is ViewGroup ->
                children.forEach { it.makeViewsReadOnly() }
        }
    }


    /**
     * -1 means nothing to focus.
     */
    private var focusPosition = -1
    private var scrollToFocus = false

    /**
     * The position to focus when the document has loaded.
     */
    fun setFocusPosition(position: Int, scroll: Boolean) {
        focusPosition = position
        scrollToFocus = scroll
    }

    /**
     * After loading, passes every expandable view model to the accordion spec.
     */
    override suspend fun fromJson(json: com.google.gson.JsonObject, onChangeApplied: (() -> Unit)?) {
        // This lambda is passed as the base class's onChangeApplied, so it runs after the
        // document's view models exist.
        super.fromJson(json) {
            (repository as SEEditorDocumentRepository).getViewModels().filterIsInstance<ExpandableViewModel>()
                .forEach {
                    accordionSpec.setAccordionOpen(it, true)
                }
            // The component the editor had focused (-1: none) is focused once the document stands.
            if (focusPosition >= 0) setFocus(getViewModel(focusPosition), scrollToFocus)
            // The caller's callback runs last, after the accordions are opened and focus is set.
            onChangeApplied?.invoke()
        }
    }


}
