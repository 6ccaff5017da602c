package com.navercorp.android.fennonia.editor.event.handlers.collab

import androidx.recyclerview.widget.RecyclerView
import app.document.component.DocumentTitleComponent
import app.editor.state.ScrollLiterals
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers.TextRemoteChangeHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel
import com.navercorp.fennonia.collab.base.data.ComponentChange
import com.navercorp.fennonia.core.SEDocumentAdapter
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import kotlin.jvm.internal.Ref

internal class ComponentChangesApplier(
    private val changes: List<ComponentChange<*>>,
    private val focusedPosition: Int,
    private val handler: SECollabEventHandler,
    private val needRepresentImageCheck: Ref.BooleanRef
) : (SEEditorDocumentAdapter) -> Unit {
    /**
     * Applies each change in list order, so later start and end positions refer to the adapter as
     * left by earlier changes.
     */
    override fun invoke(adapter: SEEditorDocumentAdapter) {
        // True for any focusedPosition of zero or more.
        val notYetFocused: Boolean = focusedPosition > -1
        changes.forEach {
            when (it) {
                is ComponentChange.Changed<*> -> {
                    if (it.componentItems.isEmpty()) return@forEach
                    // The range is inclusive and items are offset by start. For example, start 3
                    // and end 5 read items 0, 1 and 2.
                    for (i in it.start..it.end) {
                        val component = it.componentItems[i - it.start] as Component

                        val existingViewHolder =
                            handler.recyclerView.findViewHolderForAdapterPosition(i) as? BaseViewHolder

                        // Syncs the view model into its component before the remote text is
                        // applied and compared below.
                        existingViewHolder?.viewModel?.syncComponent()

                        if (existingViewHolder != null) {
                            TextRemoteChangeHandler.handle(
                                handler.editorContext.customSpec,
                                handler.editorContext.editorConfigs,
                                existingViewHolder,
                                component,
                            )
                        }

                        // Rebind when the view holder can't take the remote change in place
                        if (existingViewHolder == null ||
                            existingViewHolder.viewModel.ctype != component.ctype ||
                            TextRemoteChangeHandler.needsReplace(
                                existingViewHolder,
                                component,
                            )
                        ) {
                            when (component) {
                                is DocumentTitleComponent -> {
                                    handler.updateTitleComponent(adapter, i, component)
                                }

                                else -> {
                                    handler.updateComponent(adapter, i, component, SEDocumentAdapter.UpdateOption.defaultOption())
                                }
                            }
                        }
                    }
                }

                is ComponentChange.Inserted<*> -> {
                    if (it.componentItems.isEmpty()) return@forEach
                    adapter.addAll(it.start, it.componentItems, false)
                    // This only ever sets the flag, never clears it, so one image anywhere in the
                    // list keeps it true.
                    needRepresentImageCheck.element =
                        needRepresentImageCheck.element || handler.hasImageInRange(
                            it.start,
                            it.componentItems.size
                        )
                }

                is ComponentChange.Removed<*> -> {
                    // End is exclusive here. Removed view models are checked for images because
                    // they leave the adapter.
                    val removedViewModels = adapter.removeRange(it.start until it.end)
                    needRepresentImageCheck.element =
                        needRepresentImageCheck.element || removedViewModels.any { it is ImageViewModel }
                }

                is ComponentChange.Replaced<*> -> {
                    // Positions below end are replaced in place and the rest are inserted. For
                    // example, start 2, end 4 and three items replace 2 and 3, then insert at 4.
                    it.componentItems.forEachIndexed { index, component ->
                        if (it.start + index < it.end) {
                            handler.replaceComponent(adapter, it.start + index, component)
                        } else {
                            adapter.add(
                                it.start + index,
                                component,
                                false
                            )
                        }
                    }

                    // Drop the leftover items when the replacement is shorter than the range
                    if (it.end - it.start + 1 > it.componentItems.size) {
                        // Removes from start plus the item count up to end. For example, start 2,
                        // end 6 and two items remove 4 and 5.
                        adapter.removeRange(
                            it.start + it.componentItems.size until it.end
                        )
                    }
                    needRepresentImageCheck.element =
                        needRepresentImageCheck.element || handler.hasImageInRange(
                            it.start,
                            it.componentItems.size
                        )
                }
            }

            // Checked after every change, not once at the end.
            if (notYetFocused && adapter.currentPosition == RecyclerView.NO_POSITION) {
                adapter.eventDispatcher().dispatch(ScrollLiterals())
            }
        }
    }
}
