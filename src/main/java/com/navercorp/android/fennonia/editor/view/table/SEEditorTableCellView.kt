/*
 * Draws other collaborators' table cell selections as overlay views inside a container, driven by
 * a shared state store. lazyBind checks the editor key and collaboration flag, then stores the
 * container and store. It then starts collecting the store's index-to-selection map in the view
 * tree lifecycle owner's scope, either at once if the view is attached or on first attach. Each
 * collected map is applied per entry by updateCell, which adds, rebinds or removes one overlay
 * binding per cell index.
 */
package com.navercorp.android.fennonia.editor.view.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import editor.binding.TableCellSelectionBinding

import com.navercorp.android.fennonia.editor.utils.isCollabEnabled
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewmodel.ComponentStateStore

import kotlinx.coroutines.launch

import selection.RemoteTableCellSelection

@StabilityInferred(parameters = 0)
class SEEditorTableCellView(
    context: Context,
    attrs: AttributeSet? = null,
) : SEEditText(context, attrs) {
    private var viewModel: ComponentStateStore? = null
    lateinit var cellContainer: FrameLayout
    /**
     * One binding per currently visible cell index, so repeated states for the same index rebind
     * the existing overlay instead of inflating another.
     */
    private val cellViews = mutableMapOf<Int, TableCellSelectionBinding>()

    private suspend fun collectCellStates(
        viewModel: ComponentStateStore,
        lifecycle: Lifecycle
    ) {
        // flowWithLifecycle cancels collection when the lifecycle drops below STARTED and restarts
        // it when STARTED is reached again.
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collect { cellStates: Map<Int, RemoteTableCellSelection> ->
                cellStates.forEach { (index: Int, componentState: RemoteTableCellSelection) ->
                    updateCell(index, componentState)
                }
            }
    }

    // Collection starts once the view is attached and has a lifecycle owner.
    fun lazyBind(cellContainer: FrameLayout, viewModel: ComponentStateStore) {
        val editorKey = editorKey
        // Returning before anything is stored means that without a key, or with collaboration off,
        // no collection starts and no overlays are ever drawn.
        if (editorKey == null || !isCollabEnabled(editorKey)) {
            return
        }
        this.cellContainer = cellContainer
        this.viewModel = viewModel

        // findViewTreeLifecycleOwner walks up the attached parent chain, so lookup waits for
        // attachment; if no owner is found, collection never starts.
        if (isAttachedToWindow) {
            val lifecycleOwner = this.findViewTreeLifecycleOwner()
            lifecycleOwner?.let { lifecycleOwner ->
                lifecycleOwner.lifecycleScope.launch {
                    collectCellStates(viewModel, lifecycleOwner.lifecycle)
                }
            }
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The listener removes itself, so a later detach and reattach does not launch
                    // a second collection from it.
                    this@SEEditorTableCellView.removeOnAttachStateChangeListener(this)
                    val lifecycleOwner = this@SEEditorTableCellView.findViewTreeLifecycleOwner()
                    lifecycleOwner?.let { lifecycleOwner ->
                        lifecycleOwner.lifecycleScope.launch {
                            collectCellStates(viewModel, lifecycleOwner.lifecycle)
                        }
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {
                }
            })
        }
    }

    private fun updateCell(index: Int, cellState: RemoteTableCellSelection) {
        if (cellState.isVisible) {
            // For example, the first visible state for index 3 inflates with attachToRoot false
            // and adds the root once; later visible states for index 3 only set viewModel.
            val binding = cellViews.getOrPut(index) {
                val cellBinding = TableCellSelectionBinding.inflate(
                    LayoutInflater.from(context),
                    cellContainer,
                    false
                )
                cellContainer.addView(cellBinding.root)
                cellBinding
            }
            binding.viewModel = cellState
            cellViews[index] = binding
        } else {
            // A hidden state for an index that has no overlay does nothing.
            val binding = cellViews[index] ?: return
            cellContainer.removeView(binding.root)
            cellViews.remove(index)
        }
    }
}
