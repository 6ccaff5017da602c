/*
 * Accepts drag-and-drop content from another window into the editor's document view. onDragEnter
 * installs this helper as the view's item decoration and drag listener. The listener then routes
 * each DragEvent: entering records drag data, location events track the touch point and choose a
 * drop target, and ending or exiting resets state. On drop, the clip items are processed in a
 * coroutine on the editor lifecycle scope, which may hold drag permissions until the job ends.
 */
package com.navercorp.android.smarteditor.editor.draganddrop

import android.view.DragEvent
import android.view.View
import androidx.core.view.DragAndDropPermissionsCompat
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.smarteditor.editor.draganddrop.model.DropGuideDirection
import com.navercorp.fennonia.core.utils.SEContentMode
import dropcontent.DropItem.MultiWindowComponent
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.core.app.ActivityCompat
import kotlin.coroutines.resume

class MultiWindowDragHelper(
    renderer: DragAndDropRenderer<MultiWindowComponent>,
    rules: SEEditorDocumentRules,
    private val fragment: SEBaseFragment,
    private val contentMode: SEContentMode?,
) : DragHelper<MultiWindowComponent>(renderer, rules, 0) {

    companion object {
        /**
         * Returns false while the fragment is publishing and for unlisted actions, so those events
         * are not consumed; every handled action returns true.
         */
        private fun onDragEvent(
            helper: MultiWindowDragHelper,
            view: View,
            event: DragEvent
        ): Boolean {
            if (helper.fragment.isPublishing()) return false

            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    // Drag data is set up once the drag enters the view.
                }

                DragEvent.ACTION_DRAG_LOCATION -> {
                    helper.touchX = event.x
                    helper.touchY = event.y
                    // Any pending post of the scroll runnable is removed before the runnable is
                    // run directly.
                    helper.documentView.removeCallbacks(helper.scrollRunnable)
                    helper.documentView.invalidate()
                    helper.documentView.invalidateItemDecorations()
                    helper.scrollRunnable.run()
                    helper.dropTarget = helper.findDropTargetAt(event.x, event.y)
                }

                DragEvent.ACTION_DROP -> {
                    helper.handleDrop(event)
                }

                DragEvent.ACTION_DRAG_ENDED,
                DragEvent.ACTION_DRAG_EXITED -> {
                    // Both actions clear guide direction and drag data through onDragStart, so a
                    // drop arriving without a new ENTERED event finds no drag data and is ignored.
                    helper.onDragStart()
                }

                DragEvent.ACTION_DRAG_ENTERED -> {
                    // At this point only the clip description is known; the clip items are added
                    // when the drop happens.
                    helper.onItemDropped(MultiWindowComponent(view.context, event.clipDescription))
                    helper.onDragEnd()
                }

                else -> return false
            }
            return true
        }
    }

    private val dragListener = View.OnDragListener { v, event -> onDragEvent(this, v, event) }

    override fun onDragStart() {
        guideDirection = null
        dragData = null
        super.onDragStart()
    }

    override fun onDragEnd() {
        logPass()
    }


    fun clearDragState() {
        guideDirection = null
        documentView.invalidate()
    }


    /**
     * This, canDropAbove and isDragSource all return false, so none of these checks accepts any
     * position.
     */
    override fun canDropBelow(dragData: MultiWindowComponent, targetPosition: Int): Boolean = false

    override fun onDragEnter(view: SEEditorDocumentView) {
        // Detaches from the previous view first, so switching views leaves no stale decoration or
        // listener behind.
        if (hasDocumentView()) {
            documentView.removeItemDecoration(this)
            documentView.setOnDragListener(null)
        }

        this.documentView = view
        documentView.addItemDecoration(this)
        documentView.setOnDragListener(dragListener)

        decorator.onDragMoved(
            documentView,
            rules.fixedHeaderSize,
            rules.fixedFooterSize,
            contentMode,
        )
    }

    override fun canDropAbove(dragData: MultiWindowComponent, targetPosition: Int): Boolean = false
    override fun isDragSource(dragData: MultiWindowComponent, targetPosition: Int): Boolean = false

    override fun onItemDropped(item: MultiWindowComponent) {
        dragData = item
    }

    fun handleDrop(event: DragEvent) {
        // Must be read before clearDragState nulls guideDirection; otherwise null would always be
        // passed.
        val direction = guideDirection
        clearDragState()
        processDragData(event, direction)
    }

    fun processDragData(event: DragEvent, direction: DropGuideDirection?) {
        val dragItem = dragData ?: return
        val clipData = event.clipData ?: return

        var dropPermissions: DragAndDropPermissionsCompat? = null
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            dragItem.addItemTypes(clipData)
            // If the clip yields no items, the job ends here and focus is not released.
            if (dragItem.items.isEmpty()) return@launch

            val targetHolder = dropTarget
            if (targetHolder != null) {
                // Suspends until the decorator's completion callback resumes it, so releaseFocus
                // runs only after the drop is handled. With no drop target, releaseFocus runs at
                // once.
                suspendCancellableCoroutine<Unit> { continuation ->
                    if (MultiWindowDragCallback.requiresStoragePermission(dragItem.itemTypes)) {
                        // Requested only for item types that need storage access; released on
                        // normal completion, on early return or on cancellation.
                        dropPermissions = ActivityCompat.requestDragAndDropPermissions(
                            fragment.requireActivity(),
                            event
                        )
                    }

                    decorator.handleDrop(
                        documentView,
                        dragItem,
                        targetHolder,
                        direction,
                        { continuation.resume(Unit) }
                    )
                }
            }

            documentView.releaseFocus()
        }.invokeOnCompletion {
            // Permissions are held until the drop job finishes.
            dropPermissions?.release()
        }
    }
}
