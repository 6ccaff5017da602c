/*
 * Handles content dragged in from another window onto the editor document: it draws a drop
 * indicator for the chosen direction, and on drop it hands the item to a fragment-scoped view
 * model, asking for media permissions first when the item's MIME types need them. The view model's
 * result comes back through uiState, which is collected from construction onward and turned into
 * event-bus posts at a position derived from the drop direction. The drawables are assigned in
 * onDragMoved, so drawDraggedItem works only after at least one move event, and both drawing paths
 * reuse the single rect field.
 */
package com.navercorp.android.smarteditor.editor.draganddrop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.requireFragmentActivity
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.image.exceedsMaxSize
import com.navercorp.android.fennonia.commons.permission.MediaPermissionSets
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.smarteditor.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.smarteditor.editor.draganddrop.model.DropGuideDirection
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import app.document.component.ImageComponent
import app.editor.decoration.ViewHolderDecoration
import app.editor.state.ComponentData
import dropcontent.DropItem
import dropcontent.MimeType
import editor.state.StateHolder
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 멀티 윈도우 드래그 앤 드롭 처리
 * 드롭 가능 위치는 드롭 위치 인디케이터로 표시됨
 * 지원 드롭 방향
 * - 이전 (TOP)
 * - 이후 (BOTTOM)
 * - 위 (ON)
 */
internal class MultiWindowDragCallback(
    private val fragment: SEBaseFragment,
) : DragAndDropRenderer<DropItem.MultiWindowComponent> {

    // region [ViewModel & Custom Specs]
    private val editorKey: EditorKey get() = fragment.editorKey

    /**
     * Looked up from the registry once, on first access, and cached; editorKey itself is read from
     * the fragment on every access.
     */
    private val customSpecs: SEEditorCustomSpecs by lazy {
        SEEditorRegistry.getCustomSpecs(editorKey)
    }

    /**
     * Scoped to the fragment's ViewModelStore, so every callback built for the same fragment gets
     * the same instance, created by this factory with the current editorKey.
     */
    private val viewModel: MultiWindowDragViewModel by fragment.viewModels {
        viewModelFactory {
            initializer {
                MultiWindowDragViewModel(
                    editorKey = editorKey,
                )
            }
        }
    }

    /**
     * Decoration
     */
    private val decoration: ViewHolderDecoration by lazy { customSpecs.viewHolderDecoration }
    // endregion

    // region [Resources]

    /**
     * 이전/이후 가이드 오프셋 (3dp를 px로 변환)
     */
    private val dropGuideOffsetPx: Int
        get() = DimensionUtils.dpToPx(3)
    /**
     * Reused on every drawDraggedItem call instead of allocating a new one; that method zeroes it
     * before each use.
     */
    private val rect = Rect()
    /**
     * Assigned only in onDragMoved; drawing before the first move event throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dividerBetween: Drawable
    private lateinit var dividerOn: Drawable
    // endregion

    // region [initializer]
    init {
        // Collection starts during construction, so fragment.editorLifecycleOwner must already be
        // available when this object is created.
        observeDropResult()
    }
    // endregion

    // region [instance methods - overrides]
    override fun updateDropGuide(
        rect: Rect,
        view: SEEditorDocumentView,
        direction: DropGuideDirection?,
        holder: BaseViewHolder<*>,
        otherHolder: BaseViewHolder<*>
    ) {
        // The edge is nudged only when both holders are at the same adapter position: for TOP with
        // both at 4, rect.top grows by the 3dp offset in pixels. ON and null leave rect unchanged.
        when (direction) {
            DropGuideDirection.TOP -> if (holder.bindingAdapterPosition == otherHolder.bindingAdapterPosition) rect.top += dropGuideOffsetPx
            DropGuideDirection.BOTTOM -> if (holder.bindingAdapterPosition == otherHolder.bindingAdapterPosition) rect.bottom += dropGuideOffsetPx

            else -> {}
        }
    }

    override fun drawDragImage(
        canvas: Canvas,
        view: SEEditorDocumentView,
        currentX: Float,
        currentY: Float,
        dragItemImage: Bitmap
    ) = logPass()

    override fun onDragMoved(
        view: SEEditorDocumentView,
        x: Int,
        y: Int,
        direction: SEContentMode?
    ) {
        // Both drawables are fetched again on every move event; the !! throws if a resource cannot
        // be resolved.
        this.dividerBetween = ContextCompat.getDrawable(
            view.context,
            EditorResources.drawable.se_multiwindow_drop_position_indicator,
        )!!
        this.dividerOn = ContextCompat.getDrawable(
            view.context,
            EditorResources.drawable.se_document_title_multiwindow_drop_within_boundary_background,
        )!!
    }

    override fun onDragStarted(holder: BaseViewHolder<*>, view: SEEditorDocumentView, position: Int) =
        logPass()

    override fun handleDrop(
        view: SEEditorDocumentView,
        dragItem: DropItem.MultiWindowComponent,
        dropTarget: BaseViewHolder<*>,
        direction: DropGuideDirection?,
        callback: (() -> Unit)?
    ) {
        // Runs in the editor lifecycle scope, so the drop work is cancelled when that lifecycle is
        // destroyed.
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            // Read once at the start, so any wait for a permission prompt still uses the position
            // seen when the drop began.
            val targetPosition = dropTarget.bindingAdapterPosition
            // Both branches yield the Job returned by viewModel.handleDrop, and it is joined
            // below.
            val job = if (requiresStoragePermission(dragItem.itemTypes)) {
                // 권한 필요한 MimeType → 권한 요청 후 진행
                suspendCancellableCoroutine { continuation ->
                    val activityContext = view.context
                    // True when any type is Image2 or Video, so the requested permission set then
                    // includes media access.
                    val includeMedia = dragItem.itemTypes.any { it is MimeType.Image2 || it is MimeType.Video }
                    SEPermissionHelper.runWithPermission(
                        MediaPermissionSets.getRequiredPermissions(
                            activityContext,
                            SEEditorRegistry.getEditorConfigs(editorKey).getUseGeolocationInfo(),
                            includeMedia,
                        ),
                        fragment.editorLifecycleOwner.lifecycle,
                    ) {
                        // The coroutine resumes only when runWithPermission runs this block. If it
                        // never does, the coroutine stays suspended until its scope is cancelled,
                        // and the callback is never invoked.
                        continuation.resume(
                            viewModel.handleDrop(
                                context = view.context.requireFragmentActivity(),
                                dragData = dragItem,
                                dropTargetPosition = targetPosition,
                                dropGuideDirection = direction,
                            )
                        )
                    }
                }
            } else {
                // 권한 불필요 → 즉시 실행
                viewModel.handleDrop(
                    context = view.context.requireFragmentActivity(),
                    dragData = dragItem,
                    dropTargetPosition = targetPosition,
                    dropGuideDirection = direction,
                )
            }
            // Waits for the view model's work to finish, so the callback fires only after the drop
            // has been processed.
            job.join()
            callback?.invoke()
        }
    }

    override fun drawDraggedItem(
        canvas: Canvas,
        data: DropItem.MultiWindowComponent,
        view: SEEditorDocumentView,
        direction: DropGuideDirection?,
        holder: BaseViewHolder<*>,
    ) {
        // Any canvas changes made while drawing are undone by restoreToCount in the finally block,
        // even if a decoration call throws.
        val saveCount = canvas.save()
        try {
            // Cleared so that cases that skip the decoration, such as ON without an image type,
            // draw with empty 0,0,0,0 bounds rather than the previous call's rect.
            rect.set(0, 0, 0, 0)
            when (direction) {
                DropGuideDirection.ON -> if (data.hasImageMimeType())
                    decoration.applyInsets(rect, view, holder)

                DropGuideDirection.TOP -> decoration.placeAbove(
                    rect,
                    view,
                    holder,
                    dropGuideOffsetPx
                )

                DropGuideDirection.BOTTOM -> decoration.placeBelow(
                    rect,
                    view,
                    holder,
                    dropGuideOffsetPx
                )

                else -> logPass()
            }
            // ON draws the within-boundary background; TOP, BOTTOM and null all draw the
            // between-position indicator.
            when (direction) {
                DropGuideDirection.ON -> {
                    dividerOn.bounds = rect
                    dividerOn.draw(canvas)
                }

                else -> {
                    dividerBetween.bounds = rect
                    dividerBetween.draw(canvas)
                }
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }
    // endregion

    // region [instance methods - private]
    private fun observeDropResult() {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and resumes
        // collecting when it returns there.
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(fragment.editorLifecycleOwner.lifecycle)
                .collect { state ->
                    if (state is MultiWindowDragViewModel.UiState.Success) {
                        // TOP inserts at the target and BOTTOM just after it: for a target of 5,
                        // TOP posts at 5 and BOTTOM at 6. ON replaces via the first image, and
                        // null does nothing.
                        when (state.dropGuideDirection) {
                            DropGuideDirection.TOP -> postComponents(state.targetPosition, state.components)
                            DropGuideDirection.BOTTOM -> postComponents(state.targetPosition + 1, state.components)
                            DropGuideDirection.ON -> postFirstImage(state.targetPosition, state.components)
                            else -> logPass()
                        }
                        // Runs after every Success, whatever the direction, so the handled result
                        // does not stay as the current state.
                        viewModel.resetState()
                    }
                }
        }
    }

    /**
     * 위치가 0이고 첫 번째 항목이 이미지인 경우 그 이미지만 포스팅
     */
    private fun postFirstImage(position: Int, components: List<Component>) {
        // Drops onto anything but position 0 are ignored, as are lists that are empty or start
        // with a non-image component.
        if (position != 0) return
        val firstComponent = components.firstOrNull() as? ImageComponent ?: return
        fragment.eventBus.post(StateHolder(firstComponent))
    }

    /**
     * 큰 이미지 첨부 시 사용자에게 메시지 표시 후 컴포넌트 포스팅
     */
    private fun postComponents(position: Int, components: List<Component>) {
        // Collects a width-height pair for each image; non-image components do not count toward
        // the size check.
        val imageSizes = components.filterIsInstance<ImageComponent>().map {
            it.width to it.height
        }
        // The toast is only a warning: the components are posted whether or not the limit is
        // exceeded.
        if (exceedsMaxSize(imageSizes)) {
            fragment.showFragmentToastRes(
                CommonResources.string.se_popup_message_attach_large_image,
            )
        }
        fragment.eventBus.post(ComponentData(position, components, editorKey))
    }
    // endregion

    companion object {
        const val COMPOSE_STABILITY = 3

        /**
         * Examples: [Text] needs no permission on any API. [Text, a non-Visual non-Text type]
         * needs it on API 26 but not on API 30. Any Visual type needs it on every API.
         */
        fun requiresStoragePermission(mimeTypes: List<MimeType>): Boolean {
            // Visual 타입 포함 시 권한 필요
            if (mimeTypes.any { it is MimeType.Visual }) return true
            // API 27 이하에서 Text 외 타입 포함 시 권한 필요
            if (Build.VERSION.SDK_INT <= 27 && mimeTypes.any { it !is MimeType.Text }) return true
            // 그 외: 권한 불필요
            return false
        }
    }
}
