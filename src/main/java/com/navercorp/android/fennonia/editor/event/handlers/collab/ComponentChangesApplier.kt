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
     * Applies each change in list order, so later from and to positions refer to the adapter as
     * left by earlier changes.
     */
    override fun invoke(adapter: SEEditorDocumentAdapter) {
        // True for any focusedPosition of zero or more.
        val notYetFocused: Boolean = focusedPosition > -1
        changes.forEach {
            when (it) {
                is ComponentChange.Changed -> {
                    if (it.components.isEmpty()) return@forEach
                    // The range is inclusive and items are offset by from. For example, from 3
                    // and to 5 read items 0, 1 and 2.
                    for (i in it.from..it.to) {
                        val component = it.components[i - it.from] as Component

                        val existingViewHolder =
                            handler.recyclerView.findViewHolderForAdapterPosition(i) as? BaseViewHolder<*>

                        // Syncs the view model into its component before the remote text is
                        // applied and compared below.
                        existingViewHolder?.viewModel?.onCreated()

                        if (existingViewHolder != null) {
                            TextRemoteChangeHandler.dispatchRemoteChange(
                                handler.fragment().customSpec,
                                handler.fragment().editorConfigs,
                                existingViewHolder,
                                component,
                            )
                        }

                        // Rebind when the view holder can't take the remote change in place
                        if (existingViewHolder == null ||
                            existingViewHolder.viewModel.ctype != component.ctype ||
                            TextRemoteChangeHandler.canHandleAny(
                                existingViewHolder,
                                component,
                            )
                        ) {
                            when (component) {
                                is DocumentTitleComponent -> {
                                    handler.updateTitleComponent(adapter, i, component)
                                }

                                else -> {
                                    handler.updateComponent(adapter, i, component, SEDocumentAdapter.Toggle.getTrue())
                                }
                            }
                        }
                    }
                }

                is ComponentChange.Inserted -> {
                    if (it.components.isEmpty()) return@forEach
                    adapter.addAll(it.from, it.components, false)
                    // This only ever sets the flag, never clears it, so one image anywhere in the
                    // list keeps it true.
                    needRepresentImageCheck.element =
                        needRepresentImageCheck.element || handler.hasImageInRange(
                            it.from,
                            it.components.size
                        )
                }

                is ComponentChange.Removed -> {
                    // To is exclusive here. Removed view models are checked for images because
                    // they leave the adapter.
                    val removedViewModels = adapter.removeRange(it.from until it.to)
                    needRepresentImageCheck.element =
                        needRepresentImageCheck.element || removedViewModels.any { it is ImageViewModel }
                }

                is ComponentChange.Replaced -> {
                    // Positions below to are replaced in place and the rest are inserted. For
                    // example, from 2, to 4 and three items replace 2 and 3, then insert at 4.
                    it.components.forEachIndexed { index, component ->
                        if (it.from + index < it.to) {
                            handler.replaceComponent(adapter, it.from + index, component)
                        } else {
                            adapter.add(
                                it.from + index,
                                component,
                                false
                            )
                        }
                    }

                    // Drop the leftover items when the replacement is shorter than the range
                    if (it.to - it.from + 1 > it.components.size) {
                        // Removes from `from` plus the item count up to `to`. For example, from 2,
                        // to 6 and two items remove 4 and 5.
                        adapter.removeRange(
                            it.from + it.components.size until it.to
                        )
                    }
                    needRepresentImageCheck.element =
                        needRepresentImageCheck.element || handler.hasImageInRange(
                            it.from,
                            it.components.size
                        )
                }
            }

            // Checked after every change, not once at the end.
            if (notYetFocused && adapter.currentPosition == RecyclerView.NO_POSITION) {
                adapter.eventBus.post(ScrollLiterals())
            }
        }
    }
}
