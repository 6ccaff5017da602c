/*
 * Shows a photo with an optional caption, image tags and an upload placeholder that follows the
 * image load from IN_PROGRESS to SUCCESS or FAILURE. The key listener is attached at construction,
 * and touches go through the TouchHitTester defaults before the base handling. Each bind attaches
 * the placeholder, binds tags, sets the image's minimum height and listens for width changes. That
 * listener tells the view model whether the image is wide enough for the representative mark.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.annotation.AnyRes
import app.editor.binding.ViewModelBinder
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.handlers.collab.SERemotePresenceBehavior
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.fennonia.core.view.imagetag.SEImageTagDetailLayerContainer
import com.navercorp.fennonia.core.viewholder.SEImageViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.editor.input.KeyEventBinder
import app.editor.input.TouchHitTester

/**
 * 사진ViewHolder
 */
open class SEEditorImageViewHolder constructor(
    view: View,
    key: EditorKey,
    private val label: String,
) : SEImageViewHolder<SEEditorImageViewModel>(view),
    TouchHitTester,
    KeyEventBinder {
    /**
     * Declared non-null, so construction fails if the layout lacks R.id.image.
     */
    override val imageView: ImageView =
        view.findViewById(R.id.image)

    override val captionWrapper: View? = view.findViewById<View>(R.id.caption_wrapper)
    val captionEdit: EditText? = view.findViewById(R.id.caption)
    override val tagDetailLayer: SEImageTagDetailLayerContainer? =
        view.findViewById<SEImageTagDetailLayerContainer>(R.id.image_tag_detail_layer_container)
    /**
     * Looked up on first use; the non-null type means a layout without placeholder_container fails
     * at that point.
     */
    val placeholderContainer: ViewGroup by lazy {
        view.findViewById<ViewGroup>(R.id.placeholder_container)
    }
    val layoutChangeListener2: View.OnLayoutChangeListener by lazy {
        // Only horizontal changes count. For example, left 0 and right 300 give width 300, which
        // sets true only if minWidthForRepresentMark is below 300.
        View.OnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (oldLeft != left || oldRight != right) {
                // layout이 변경될때마다 이미지 너비가 대표 마크 최소 너비보다 큰지 갱신
                val width = right - left
                viewModel.getCheckedLiveData().setValue(
                    width > viewModel.imageSpec.minWidthForRepresentMark,
                )
            }
        }
    }
    /**
     * Installed as bindListener further down.
     */
    private val remotePresence: ViewModelBinder<SEEditorImageViewModel> = SERemotePresenceBehavior()

    init {
        attachKeyListener(key, view)
    }

    override fun invalidateBinding() {
        super.invalidateBinding()
        // Re-lays out the tag layer against imageView after the base binding is invalidated.
        tagDetailLayer?.updateLayout(imageView)
    }

    override fun loadImage(url: String?) {
        // Set before super.loadImage so the loading state is shown before any success or failure
        // update.
        SEUploadablePlaceholderView.updateState(
            placeholderContainer,
            SEUploadablePlaceholderState.Loading.IN_PROGRESS,
        )

        super.loadImage(url)
    }

    fun captionView(): View? = captionWrapper

    override fun onBind(model: SEEditorImageViewModel) {
        super.onBind(model)

        imageView.addOnLayoutChangeListener(layoutChangeListener2)
        tagDetailLayer?.bindTags(
            imageView,
            model.getMediaTags(),
        )

        // label is passed in the component-type position; the placeholder config comes from the
        // layout chosen by layoutKey.
        SEUploadablePlaceholderView
            .attach(
                placeholderContainer,
                model.editorKey,
                model.ctype,
                label,
                model.componentMeta?.layouts?.get(model.layoutKey)?.getObjectOrNull("placeholder"),
            ).setUploadCheckable(model)

        (imageView.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
            layoutParams.matchConstraintMinHeight =
                DimensionUtils
                    .dpToPx(model.imageSpec.minHeightForViewDp)
                    .takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT

            // Reassigning the params applies the changed minimum height.
            imageView.layoutParams = layoutParams
        } ?: run {
            // Outside a ConstraintLayout the minimum height is set directly, with no fallback for
            // 0.
            imageView.minimumHeight = DimensionUtils.dpToPx(model.imageSpec.minHeightForViewDp)
        }
    }

    override fun attachKeyListener(
        key: EditorKey,
        view: View,
    ) {
        super<KeyEventBinder>.attachKeyListener(key, view)
    }

    override fun onLoadSuccess() {
        SEUploadablePlaceholderView.updateState(
            placeholderContainer,
            SEUploadablePlaceholderState.Loading.SUCCESS,
        )
    }

    // region TouchHitTester
    override fun dispatchTouch(
        model: SEBaseViewModel<*>,
        event: MotionEvent?,
    ) {
        super<TouchHitTester>.dispatchTouch(model, event)
    }

    @AnyRes
    override fun hitTest(
        x: Float,
        y: Float,
    ): Int = super<TouchHitTester>.hitTest(x, y)

    // endregion

    override fun onTouchAction(
        view: View,
        event: MotionEvent?,
    ) {
        // Hit-test dispatch runs before the base touch handling.
        dispatchTouch(viewModel, event)
        super.onTouchAction(view, event)
    }

    override var bindListener: ViewModelBinder<SEEditorImageViewModel>? = remotePresence

    override fun onLoadFailure() {
        super.onLoadFailure()
        // Set after super.onLoadFailure, so the placeholder ends in FAILURE.
        SEUploadablePlaceholderView.updateState(
            placeholderContainer,
            SEUploadablePlaceholderState.Loading.FAILURE,
        )
    }
}
