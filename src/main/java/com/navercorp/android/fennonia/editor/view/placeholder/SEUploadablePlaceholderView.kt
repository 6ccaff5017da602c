package com.navercorp.android.fennonia.editor.view.placeholder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.Observable
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.ScreenUtils.dpToPx
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.fennonia.core.stylizer.MetaAttrs

/**
 * The overlay over an uploadable image, video or file that tells the user it cannot be uploaded
 * (or that the video thumbnail failed). It keeps one state of each kind; the upload check outranks
 * the video thumbnail, which outranks the image load. [stateHandler] shows the ranking state,
 * [layoutHandler] arranges the icon and text for the view's size.
 */
class SEUploadablePlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var layoutHandler: SEUploadablePlaceholderLayoutHandler = SEUploadablePlaceholderLayoutHandler.DEFAULT
    var stateHandler: SEUploadablePlaceholderStateHandler = SEUploadablePlaceholderStateHandler.DEFAULT

    private val states = LinkedHashMap<Class<*>, SEUploadablePlaceholderState>()

    private var checkable: ToggleViewModel? = null
    private val checkedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The check may finish off the main thread; the view is changed on it.
            if (Looper.myLooper() == Looper.getMainLooper()) applyChecked()
            else Handler(Looper.getMainLooper()).post { applyChecked() }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.se_uploadable_placeholder_view_without_shadow, this, true)
        stateHandler.applyState(this, null)
    }

    /** The state that is shown: the upload check first, then the video thumbnail, then the load. */
    val currentState: SEUploadablePlaceholderState?
        get() = states[SEUploadablePlaceholderState.Uploading::class.java]
            ?: states[SEUploadablePlaceholderState.VideoThumbnail::class.java]
            ?: states[SEUploadablePlaceholderState.Loading::class.java]

    fun update(state: SEUploadablePlaceholderState) {
        states[state.javaClass] = state
        stateHandler.applyState(this, currentState)
        if (width > 0 && height > 0) {
            layoutHandler.applyLayout(this, width, height, states.values.toSet())
        }
    }

    /**
     * Follows the upload check of [viewModel]: its checked field shows [SEUploadablePlaceholderState.Uploading.VALID]
     * or [SEUploadablePlaceholderState.Uploading.INVALID]. A view follows one model at a time.
     */
    fun setUploadCheckable(viewModel: ToggleViewModel): SEUploadablePlaceholderView {
        checkable?.checkedObservable?.removeOnPropertyChangedCallback(checkedCallback)
        checkable = viewModel
        viewModel.checkedObservable.addOnPropertyChangedCallback(checkedCallback)
        applyChecked()
        return this
    }

    private fun applyChecked() {
        val valid = checkable?.checkedObservable?.get() ?: return
        update(
            if (valid) SEUploadablePlaceholderState.Uploading.VALID
            else SEUploadablePlaceholderState.Uploading.INVALID
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // Posted: the handlers change the constraints, which must not happen inside layout.
            post { layoutHandler.applyLayout(this, width, height, states.values.toSet()) }
        }
    }

    override fun onDetachedFromWindow() {
        checkable?.checkedObservable?.removeOnPropertyChangedCallback(checkedCallback)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        checkable?.let { setUploadCheckable(it) }
    }

    companion object {
        /**
         * The placeholder in [container], added over its content on first use. [meta] (the layout's
         * "placeholder" attributes) sizes it: "width"/"height" in dp, else it fills the container.
         */
        @JvmStatic
        fun attach(
            container: ViewGroup,
            editorKey: EditorKey,
            ctype: String,
            componentType: String,
            meta: MetaAttrs? = null,
        ): SEUploadablePlaceholderView {
            val view = find(container) ?: SEUploadablePlaceholderView(container.context).also {
                container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // The component's name, read out for accessibility.
            view.contentDescription = componentType
            meta?.let { attrs ->
                view.layoutParams = view.layoutParams.apply {
                    attrs["width"]?.toIntOrNull()?.takeIf { it > 0 }?.let { width = it.dpToPx() }
                    attrs["height"]?.toIntOrNull()?.takeIf { it > 0 }?.let { height = it.dpToPx() }
                }
            }
            return view
        }

        /** Shows [state] on the placeholder in [container]; nothing happens before [attach]. */
        @JvmStatic
        fun updateState(container: ViewGroup, state: SEUploadablePlaceholderState) {
            find(container)?.update(state)
        }

        private fun find(container: ViewGroup): SEUploadablePlaceholderView? =
            (0 until container.childCount).asSequence()
                .map { container.getChildAt(it) }
                .filterIsInstance<SEUploadablePlaceholderView>()
                .firstOrNull()
    }
}
