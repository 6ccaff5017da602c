/*
 * Shows a horizontal strip of up to three image cells, mapped from indices 0–2 to image1–image3.
 * Each cell carries an upload/loading placeholder overlay whose state follows the image's life.
 * loadStripImage sets Uploading VALID or INVALID and then Loading IN_PROGRESS; onImageLoaded moves
 * it to SUCCESS and onImageFailed to FAILURE. onBind attaches a placeholder per image, runs the
 * base bind, then refreshes the single representative badge and the caption visibility.
 * findTouchedImage hit-tests a touch point against the cells, records the match in touchedView and
 * viewModel.focusedIndex, and selectedView reports that view.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.children
import app.editor.binding.ViewModelBinder
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.handlers.collab.SERemotePresenceBehavior
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.fennonia.core.viewholder.ImageStripViewHolder as ImageStripBaseViewHolder
import app.document.component.ImageComponent
import app.editor.input.KeyEventBinder
import app.editor.input.TouchHitTester

/**
 * 가로 이미지 스트립(최대 3칸) 전용 ViewHolder.
 * 대표 이미지 + GIF·링크 뱃지.
 */
open class ImageStripViewHolder(
    editorKey: EditorKey,
    itemView: View,
    tag: String,
    private val componentName: String
) : ImageStripBaseViewHolder<SEEditorImageStripViewModel>(itemView, tag), TouchHitTester, KeyEventBinder {

    override var bindListener: ViewModelBinder<SEEditorImageStripViewModel>? = SERemotePresenceBehavior()

    private val imageContainer = itemView.findViewById<LinearLayout>(com.navercorp.fennonia.core.R.id.images)
    override val captionWrapper: View = itemView.findViewById(R.id.caption_wrapper)
    internal val caption: EditText? = itemView.findViewById(R.id.caption)

    private var selected = false

    override fun shouldCacheInMemory(): Boolean = selected

    override fun getStripLayout(): LinearLayout = imageContainer
    /**
     * Any index outside 0–2 yields null, which callers such as findTouchedImage, onBind and
     * updateRepresentative skip.
     */
    override fun getImageCell(index: Int): ViewGroup? = when (index) {
        0 -> getStripLayout().findViewById(R.id.image1)
        1 -> getStripLayout().findViewById(R.id.image2)
        2 -> getStripLayout().findViewById(R.id.image3)
        else -> null
    }
    override fun findGifBadge(cell: View): View = cell.findViewById(R.id.gif)
    override fun findLinkBadge(cell: View): View = cell.findViewById(R.id.link_marker)

    /**
     * Upload validity comes from the component itself. Cells without a placeholder_container skip
     * every state update but still load.
     */
    override fun loadStripImage(cell: View, component: ImageComponent, width: Int, height: Int) {
        val valid = component.checkUploadValid(itemView.context)
        if (valid) placeholderIn(cell)?.let { SEUploadablePlaceholderView.updateState(it, SEUploadablePlaceholderState.Uploading.VALID) }
        else placeholderIn(cell)?.let { SEUploadablePlaceholderView.updateState(it, SEUploadablePlaceholderState.Uploading.INVALID) }
        // An invalid upload hides the content with INVISIBLE, so the cell keeps its size while the
        // INVALID placeholder shows.
        cell.findViewById<View>(R.id.content).visibility = if (!valid) View.INVISIBLE else View.VISIBLE
        // IN_PROGRESS is set right after the upload state and before the base load starts, so a
        // later SUCCESS or FAILURE replaces it.
        placeholderIn(cell)?.let { SEUploadablePlaceholderView.updateState(it, SEUploadablePlaceholderState.Loading.IN_PROGRESS) }
        super.loadStripImage(cell, component, width, height)
    }

    override fun onImageLoaded(cell: View, component: ImageComponent, width: Int, height: Int) {
        super.onImageLoaded(cell, component, width, height)
        placeholderIn(cell)?.let { SEUploadablePlaceholderView.updateState(it, SEUploadablePlaceholderState.Loading.SUCCESS) }
    }

    /**
     * Only the placeholder changes to FAILURE here; the content visibility set in loadStripImage
     * is left as it was.
     */
    override fun onImageFailed(cell: View, component: ImageComponent, width: Int, height: Int) {
        placeholderIn(cell)?.let { SEUploadablePlaceholderView.updateState(it, SEUploadablePlaceholderState.Loading.FAILURE) }
    }

    // The placeholder stands in the cell's placeholder_container, where onBind attaches it.
    private fun placeholderIn(cell: View): ViewGroup? = cell.findViewById(R.id.placeholder_container)

    fun getCaption(): EditText? = caption

    private var touchedView: View? = null

    /**
     * When no cell was hit, or the touch has not been tested yet, the base class's selected view
     * is used.
     */
    override val selectedView: View get() = touchedView ?: super.selectedView

    /**
     * One Rect is reused for every hit test, so findTouchedImage allocates nothing per touch.
     */
    private val bounds = Rect()

    init {
        super<KeyEventBinder>.attachKeyListener(editorKey, itemView)
    }

    // 전체 선택 상태면 아이템 전체, 아니면 터치 좌표가 들어간 이미지 칸을 선택
    fun findTouchedImage(x: Int, y: Int): View? {
        // Cleared first, so a miss returns null and selectedView falls back to the item view.
        touchedView = null
        // A null focused value counts as unfocused. When focused, the whole item is selected and
        // focusedIndex −1 marks that no single cell is chosen.
        if (viewModel.focused.value == true) {
            touchedView = itemView
            viewModel.focusedIndex = -1
            return touchedView
        }
        for (i in 0..2) {
            val imageView = getImageCell(i) ?: continue
            // Bounds are in global coordinates, so x and y must be in that same space for contains
            // to match.
            imageView.getGlobalVisibleRect(bounds)
            // The first cell containing the point wins; if none match, focusedIndex keeps its
            // previous value.
            if (bounds.contains(x, y)) {
                touchedView = imageView
                viewModel.focusedIndex = i
                break
            }
        }
        return touchedView
    }

    override fun onBind(data: SEEditorImageStripViewModel) {
        // 이미지별 업로드/로딩 placeholder 오버레이 바인드
        for ((i, _) in data.getImages().withIndex()) {
            // The container looked up here is the same placeholder_container that placeholderIn
            // later finds for state updates.
            val container = getImageCell(i)?.findViewById<ViewGroup>(R.id.placeholder_container) ?: continue
            SEUploadablePlaceholderView.attach(
                container,
                data.editorKey,
                data.ctype,
                this.componentName,
                data.componentMeta?.layouts?.get(data.layout)?.getObjectOrNull("placeholder")
            )
        }

        super.onBind(data)
        // The editable state decides whether the representative badge is shown, through the
        // focused parameter.
        updateRepresentative(data.isEditableState())
        captionWrapper.visibility = if (data.captionAvailable) View.VISIBLE else View.GONE
    }

    /** 포커스된 경우에만 대표 이미지 칸에 '대표' 뱃지 표시 (단일). */
    fun updateRepresentative(focused: Boolean) {
        // Every badge is hidden first, so at most one badge is visible after the update.
        for (cell in getStripLayout().children) {
            val tag = cell.findViewById<View>(R.id.representative) ?: continue
            tag.visibility = View.GONE
        }
        if (!focused) return
        // A negative index means no representative image, so all badges stay hidden.
        val idx = viewModel.getRepresentImageIndex()
        if (idx >= 0) {
            // An index above 2 gives a null cell, and then no badge is shown.
            val cell = getImageCell(idx)
            val tag = cell?.findViewById<View>(R.id.representative)
            tag?.visibility = View.VISIBLE
        }
    }

    override fun attachKeyListener(key: EditorKey, view: View) {
        super<KeyEventBinder>.attachKeyListener(key, view)
    }

    override fun onTouchAction(v: View, event: MotionEvent?) {
        dispatchTouch(viewModel, event)
        super.onTouchAction(v, event)
    }
}
