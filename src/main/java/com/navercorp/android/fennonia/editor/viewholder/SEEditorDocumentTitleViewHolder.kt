/*
 * Binds a document title component made of a title and subtitle EditText pair, a background image
 * and an upload placeholder. Title text moves both ways through the view model's overlayField.
 * TitleTextWatcher pushes each edit into the field, and TitleChangedCallback writes field changes
 * back into the title only when the spans differ. onBind moves that callback onto each new model.
 * Image load steps drive the placeholder through its in-progress, success and failure states. Hit
 * testing and bounds math place the background image in item view coordinates.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.Observable
import app.editor.binding.ViewModelBinder
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.handlers.collab.SERemotePresenceBehavior
import com.navercorp.android.fennonia.editor.stylizer.theme.style.SECustomTheme
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.areSpannedEqual
import com.navercorp.fennonia.core.viewholder.PositioningImageViewHolder
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import app.editor.input.TouchHitTester
import app.editor.state.ScrollLiterals

open class SEEditorDocumentTitleViewHolder(
    view: View,
    key: EditorKey,
    componentType: String,
    private val meta: ComponentMeta?,
) : PositioningImageViewHolder<SEEditorDocumentTitleViewModel>(view), TouchHitTester {
    val componentType: String = componentType
    private val title by lazy {
        view.findViewById<EditText>(R.id.document_title)
    }
    private val subtitle by lazy {
        view.findViewById<EditText>(R.id.document_subtitle)
    }
    val placeholderContainer: ViewGroup = view.findViewById(R.id.placeholder_container)
    private val background by lazy {
        view.findViewById<ImageView>(R.id.background)
    }
    private val drawingRect = Rect()

    // Set once the title callback has been created, so bind() knows to unregister it first.
    private var callbackRegistered = false
    val eventBus: SEEventBus = EventBusRegistry.getEventBus(key)
    private val presenceBehavior = SERemotePresenceBehavior<SEEditorDocumentTitleViewModel>()

    /**
     * The theme whose styleName equals meta.baseTheme is applied under "documentTitle" with the
     * "flex" layout; if meta is null or no theme matches, no theme is applied.
     */
    init {
        meta?.let { componentMeta ->
            SECustomTheme.entries.find { it.styleName == componentMeta.baseTheme }?.applyTheme(
                key, "documentTitle", view, componentMeta, "flex"
            )
        }
        // The watcher attaches in a posted runnable, so title changes made before it runs never
        // reach overlayField.
        view.post {
            getTitleView()?.addTextChangedListener(TitleTextWatcher(this))
        }
    }

    override fun onBind(model: SEEditorDocumentTitleViewModel) {
        // The removal runs against viewModel as it stands before super.onBind(model) is called.
        if (callbackRegistered) {
            viewModel.overlayField.removeOnPropertyChangedCallback(titleCallback)
        }
        model.updateTitleText(itemView.context, model.overlayField.get())
        SEUploadablePlaceholderView.attach(
            container = placeholderContainer,
            editorKey = model.editorKey,
            ctype = model.ctype,
            componentType = componentType,
            meta?.layouts?.get("flex")?.getObjectOrNull("placeholder")
        )
            .apply {
                setUploadCheckable(model)
            }
        super.onBind(model)
        // Reading titleCallback here first creates it and sets callbackRegistered. The first bind
        // therefore skips the removal above, and every later bind removes the callback before
        // adding it again. The holder keeps one callback instance.
        model.overlayField.addOnPropertyChangedCallback(titleCallback)
        // Each field's tag holds the other's id, so the key-move target of the title is the
        // subtitle and the reverse; a missing view gives a null id.
        getTitleView()?.setTag(R.id.se_document_title_key_move_target, getSubtitleView()?.id)
        getSubtitleView()?.setTag(R.id.se_document_title_key_move_target, getTitleView()?.id)
        // A missing view counts as unfocused.
        model.setSubtitleFocused(getSubtitleView()?.isFocused == true)
        model.setTitleFocused(getTitleView()?.isFocused == true)
    }

    /**
     * Creating the value sets callbackRegistered as a side effect, so any earlier access also
     * marks it registered.
     */
    val titleCallback by lazy {
        callbackRegistered = true
        TitleChangedCallback(this)
    }

    class TitleChangedCallback(private val holder: SEEditorDocumentTitleViewHolder) :
        Observable.OnPropertyChangedCallback() {
        private val spanClasses: Set<Class<SpanValue<*>>> = setOf(SpanValue::class.java)
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val spanned = holder.viewModel.overlayField.get()
            // The check breaks a loop. Without it, setText would fire TitleTextWatcher, which sets
            // overlayField again and calls back here.
            if (!areSpannedEqual(
                    spanned,
                    holder.getTitleView()?.text,
                    spanClasses
                )
            ) {
                holder.getTitleView()
                    ?.setText(holder.viewModel.overlayField.get())
            }
        }
    }

    open fun getTitleView(): EditText? {
        return title
    }

    open fun getSubtitleView(): EditText? {
        return subtitle
    }

    class TitleTextWatcher(private val holder: SEEditorDocumentTitleViewHolder) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Setting the field triggers TitleChangedCallback, which finds the texts equal and leaves
         * the title alone. viewModel must already be bound when an edit arrives.
         */
        override fun afterTextChanged(s: Editable?) {
            s?.let { holder.viewModel.overlayField.set(it) }
        }
    }

    override fun onTouchAction(view: View, event: MotionEvent?) {
        dispatchTouch(viewModel, event)
        super.onTouchAction(view, event)
    }

    /**
     * Both posts are delayed by 100 ms. The second argument is true only when focused.value is
     * exactly false, so a null value gives false.
     */
    override fun postKeyboardEvent() {
        when (viewModel.iconRes) {
            View.NO_ID -> eventBus.postDelayed(ScrollLiterals(), 100)
            R.id.background -> eventBus.postDelayed(
                SEComponentFocusChangedEvent(
                    false,
                    viewModel.focused.value == false,
                    viewModel,
                    false
                ), 100
            )
            else -> super.postKeyboardEvent()
        }
    }

    override fun hitTest(x: Float, y: Float): Int {
        // Only removable models expose the background image as a touch target.
        return if (viewModel.isRemovable.not()) {
            View.NO_ID
        } else {
            // The shared drawingRect is overwritten on each call. For example, an image drawn at
            // (0,0,100,50) and offset by (20,40) in the item gives (20,40,120,90). A touch at
            // (50,60) then returns R.id.background.
            imageView.getDrawingRect(drawingRect)
            (itemView as ViewGroup).offsetDescendantRectToMyCoords(imageView, drawingRect)
            if (drawingRect.contains(x.toInt(), y.toInt())) R.id.background else View.NO_ID
        }
    }

    /**
     * The remote presence behavior serves as the base class's bind listener.
     */
    override var bindListener: ViewModelBinder<SEEditorDocumentTitleViewModel>? = presenceBehavior

    override fun focusItem() {
        // requestFocus returns a non-null Boolean, so the chain falls through only when a view is
        // null, not when focus is refused.
        getSubtitleView()?.requestFocus() ?: getTitleView()?.requestFocus() ?: super.focusItem()
    }

    // The drop guide reads the bounds through ScrollAwareViewHolder.getFocusTargetRect.
    override fun getFocusTargetRect(outRect: Rect) = calculateBounds(outRect)

    open fun calculateBounds(rect: Rect) {
        val buttonContainer =
            itemView.findViewById<View?>(R.id.background_button_container)
        // Without a button container, the rect is the item's own left, top and right, with its
        // bottom pulled up. For example, bottom 500, location height 40, underline top margin 8
        // and underline height 2 give bottom 450.
        if (buttonContainer == null) {
            val location = itemView.findViewById<View?>(R.id.location)
            val textUnderline =
                itemView.findViewById<View?>(R.id.document_title_underline)
            val margin =
                (textUnderline?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            rect.left = itemView.left
            rect.top = itemView.top
            rect.bottom = (itemView.bottom - (location?.height ?: 0)) - margin - (textUnderline?.height
                ?: 0)
            rect.right = itemView.right
        } else {
            if (viewModel.isRemovable) {
                val itemViewLocation = IntArray(2)
                val imageViewLocation = IntArray(2)
                itemView.getLocationInWindow(itemViewLocation)
                imageView.getLocationInWindow(imageViewLocation)
                // Subtracting the two window locations gives the image position relative to the
                // item. An item at (0,300) and an image at (16,320) give left 16, top 20.
                rect.left = imageViewLocation[0] - itemViewLocation[0]
                rect.top = imageViewLocation[1] - itemViewLocation[1]
                rect.bottom = rect.top + imageView.height
                rect.right = rect.left + imageView.width
            } else {
                // These are the container's bounds within its own parent.
                rect.left = buttonContainer.left
                rect.top = buttonContainer.top
                rect.bottom = buttonContainer.bottom
                rect.right = buttonContainer.right
            }
        }
    }

    override fun getImageView(): ImageView = background

    override fun loadImageSource(source: String?) {
        // The in-progress state is shown only for a non-blank source. A blank source still leaves
        // the image visible, while a null or empty one hides it.
        if (!source.isNullOrBlank()) {
            SEUploadablePlaceholderView.updateState(
                placeholderContainer,
                SEUploadablePlaceholderState.Loading.IN_PROGRESS
            )
        }
        super.loadImageSource(source)
        imageView.visibility = if (source.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Success only updates the placeholder and does not call the base class, while onLoadFailure
     * calls the base first and then shows the failure state.
     */
    override fun onLoadSuccess() {
        SEUploadablePlaceholderView.updateState(
            placeholderContainer,
            SEUploadablePlaceholderState.Loading.SUCCESS
        )
    }

    override fun onLoadFailure() {
        super.onLoadFailure()
        SEUploadablePlaceholderView.updateState(
            placeholderContainer,
            SEUploadablePlaceholderState.Loading.FAILURE
        )
    }
}
