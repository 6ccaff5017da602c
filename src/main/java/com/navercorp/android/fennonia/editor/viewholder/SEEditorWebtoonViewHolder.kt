/*
 * Editor-side view holder for a webtoon component. It shows the component's images in a list with
 * a slider and a page indicator, styled from the component's layout metadata. Views are looked up
 * once from the item layout and handed to the base class through overridden properties.
 * Construction installs a tap-detecting touch listener on the list and applies the theme. Each
 * bind cancels the previous list-building job and launches a new one in the view tree's lifecycle
 * scope, waiting for attachment if needed; the job maps the component's images to adapter items
 * and submits them to webtoonAdapter.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.PaintDrawable
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import editor.clickcode.ClickCodes
import com.google.android.material.slider.Slider
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.parseColorOrDefault
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextColor
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder.SingleTapListener
import com.navercorp.fennonia.core.viewholder.webtoon.SEWebtoonViewHolder
import com.navercorp.fennonia.core.viewholder.webtoon.WebtoonComponentAdapter
import com.navercorp.fennonia.core.viewholder.webtoon.SEWebtoonComponentItem
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import editor.webtoon.WebtoonStylizedTextViewHolderFactory
import kotlin.math.roundToInt

@SuppressLint("ClickableViewAccessibility")
open class SEEditorWebtoonViewHolder(
    view: View,
    private val editorKey: EditorKey,
    private val componentMeta: ComponentMeta?,
    private val componentKey: String
) : SEWebtoonViewHolder<SEEditorWebtoonViewModel>(view) {
    private val wrapperView: View = itemView.findViewById(R.id.wrapper)
    private val listView: RecyclerView = itemView.findViewById(R.id.list)
    private val sliderContainerView: ViewGroup = itemView.findViewById(R.id.slider_container)
    private val sliderView: Slider = itemView.findViewById(R.id.slider)
    private val pageIndicatorView: View = itemView.findViewById(R.id.page_indicator)
    private val currentPageView: TextView = itemView.findViewById(R.id.current_page)
    private val totalPageView: TextView = itemView.findViewById(R.id.total_page)
    /**
     * The in-flight job that builds and submits the image list; submitList cancels it before
     * starting another, so a newer bind does not race an older one.
     */
    private var submitJob: Job? = null

    /**
     * Created on first read of horizontalAdapter, so the factory receives whatever viewModel holds
     * at that moment. It is built with enabled = true and the placeholder style of the
     * "horizontal" layout, which may be null.
     */
    private val horizontalAdapterLazy = lazy {
        WebtoonStylizedTextViewHolderFactory(
            enabled = true,
            viewModel = viewModel,
            title = componentKey,
            stylizer = componentMeta?.layouts?.get("horizontal")
                ?.getObjectOrNull("placeholder")
        )
    }

    /**
     * Vertical counterpart: enabled = false and the placeholder style of the "vertical" layout.
     */
    private val verticalAdapterLazy = lazy {
        WebtoonStylizedTextViewHolderFactory(
            enabled = false,
            viewModel = viewModel,
            title = componentKey,
            stylizer = componentMeta?.layouts?.get("vertical")
                ?.getObjectOrNull("placeholder")
        )
    }

    init {
        val gestureDetector = GestureDetector(itemView.context, SingleTapListener())
        // onTouchAction runs only when the detector reports the event as handled. The listener
        // then returns false, so the list still gets every event and scrolls as usual.
        listView.setOnTouchListener { _, event ->
            if (gestureDetector.onTouchEvent(event)) {
                onTouchAction(listView, event)
            }
            false
        }
        // The theme depends only on constructor arguments, so it is applied once here rather than
        // on every bind.
        applyTheme()
    }

    /**
     * Keeps the base behaviour and also sends the "rcw.scroll" click log whenever the user starts
     * dragging the slider.
     */
    override fun onStartTrackingTouch(slider: Slider) {
        super.onStartTrackingTouch(slider)
        ClickCodes.sendClickLog("rcw.scroll")
    }

    /**
     * The base class's page indicator is the current-page text, while imageCountText below is the
     * total-page text; the indicator's container is a separate view.
     */
    override val pageIndicator: TextView
        get() {
            return currentPageView
        }

    override val horizontalAdapter: WebtoonComponentAdapter
        get() {
            return horizontalAdapterLazy.value
        }

    /**
     * Declared final so subclasses cannot swap out the list that the touch listener in init is
     * attached to.
     */
    final override val recyclerView: RecyclerView
        get() {
            return listView
        }

    override val pageIndicatorContainer: View
        get() {
            return pageIndicatorView
        }

    override val slider: Slider
        get() {
            return sliderView
        }

    override val sliderContainer: ViewGroup
        get() {
            return sliderContainerView
        }

    override val imageCountText: TextView
        get() {
            return totalPageView
        }

    override val verticalAdapter: WebtoonComponentAdapter
        get() {
            return verticalAdapterLazy.value
        }

    override val itemContainer: View
        get() {
            return wrapperView
        }

    fun getComponentKey(): String {
        return componentKey
    }

    /**
     * Wrapper margins and padding come only from the "horizontal" layout. Once a wrapper style
     * exists, all four sides are overwritten, and any missing or non-integer value becomes 0. For
     * example, only marginTop "8" gives margins (0, 8, 0, 0). The values are passed unconverted as
     * pixels, unlike the dp-based corner radius below.
     */
    fun applyTheme() {
        val wrapperStyle = componentMeta?.layouts?.get("horizontal")
            ?.getObjectOrNull("wrapper")
        if (wrapperStyle != null) {
            val marginLayoutParams = itemContainer.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(
                wrapperStyle["marginLeft"]?.toIntOrNull() ?: 0,
                wrapperStyle["marginTop"]?.toIntOrNull() ?: 0,
                wrapperStyle["marginRight"]?.toIntOrNull() ?: 0,
                wrapperStyle["marginBottom"]?.toIntOrNull() ?: 0
            )
            // The params object is assigned back so that the margin change triggers a new layout.
            itemContainer.layoutParams = marginLayoutParams
            itemContainer.setPadding(
                wrapperStyle["paddingLeft"]?.toIntOrNull() ?: 0,
                wrapperStyle["paddingTop"]?.toIntOrNull() ?: 0,
                wrapperStyle["paddingRight"]?.toIntOrNull() ?: 0,
                wrapperStyle["paddingBottom"]?.toIntOrNull() ?: 0
            )
        }

        val horizontalStyle = componentMeta?.layouts?.get("horizontal")
        val progressBarStyle =
            horizontalStyle
                ?.getObjectOrNull("progressBar")
        if (progressBarStyle != null) {
            // Keys that are absent or rejected by applyTextColor leave the slider's existing styling
            // untouched.
            applyTextColor(colorValue = progressBarStyle["backgroundColor"]) { backgroundColor: Int ->
                sliderContainer.setBackgroundColor(backgroundColor)
            }
            // A local copy of slider, so the three tint lambdas below capture the same reference.
            val slider = slider
            applyTextColor(colorValue = progressBarStyle["normalTrackColor"]) { normalTrackColor: Int ->
                slider.trackInactiveTintList =
                    ColorStateList.valueOf(normalTrackColor)
            }
            applyTextColor(colorValue = progressBarStyle["highlightTrackColor"]) { highlightTrackColor: Int ->
                slider.trackActiveTintList =
                    ColorStateList.valueOf(highlightTrackColor)
            }
            // The "handlerTrackColor" key colours the slider's thumb, not a track.
            applyTextColor(colorValue = progressBarStyle["handlerTrackColor"]) { handlerTrackColor: Int ->
                slider.thumbTintList =
                    ColorStateList.valueOf(handlerTrackColor)
            }
        }

        val sliderStyle = horizontalStyle?.getObjectOrNull("pagination")
        if (sliderStyle != null) {
            // This replaces the indicator container's background with a PaintDrawable that has
            // 16dp rounded corners. It only happens when the colour is accepted.
            applyTextColor(colorValue = sliderStyle["backgroundColor"]) { backgroundColor: Int ->
                pageIndicatorContainer.background =
                    PaintDrawable(backgroundColor).apply {
                        setCornerRadius(DimensionUtils.dpToPx(16).toFloat())
                    }
            }
            // The current-page and total-page texts each take their own font object, styled in the
            // "webtoon" font group. A missing font object leaves that text unchanged.
            sliderStyle.getObjectOrNull("currentPage")
                ?.getObjectOrNull("font")
                ?.let {
                    applyTextStyle(pageIndicator, it, editorKey, fontGroup = "webtoon")
                }
            sliderStyle.getObjectOrNull("totalPage")
                ?.getObjectOrNull("font")
                ?.let {
                    applyTextStyle(imageCountText, it, editorKey, fontGroup = "webtoon")
                }
        }
    }

    override fun onBind(viewModel: SEEditorWebtoonViewModel) {
        // The base bind runs first so that submitList reads the newly bound viewModel.
        super.onBind(viewModel)
        submitList()
    }

    /**
     * Both branches build the same list. The spacing from the drag-and-drop rules is a pixel
     * budget. Each image's displayed height is content width × height / width, rounded. An image
     * is flagged alwaysKeepImage while the budget is still positive before it. Example: budget
     * 1000, width 1080, images 1080×800, 1080×600, 1080×500 give true (budget then 200), true
     * (then −400), false.
     */
    fun submitList() {
        submitJob?.cancel()
        // findViewTreeLifecycleOwner needs an attached view. If no owner is found, no job starts
        // and submitJob becomes null.
        if (itemView.isAttachedToWindow) {
            submitJob = itemView.findViewTreeLifecycleOwner()
                ?.lifecycleScope?.launch {
                    var remainingBirdViewHeight = viewModel.componentDragAndDropRules.getSpacingPx(itemView.context)
                    // Mapping runs on SeDispatchers.mainDispatcher. The bound component must be a
                    // WebtoonComponent, because the cast fails otherwise.
                    val images = withContext(SeDispatchers.mainDispatcher) {
                        val component = viewModel.component as WebtoonComponent
                        component.images.map { image ->
                            // Each image is flagged by whether bird view height remained before it.
                            val isDragEnabled = remainingBirdViewHeight > 0
                            remainingBirdViewHeight -= (DocumentRecyclerView.computeContentWidth(itemView.context, viewModel) * image.height / image.width.toFloat()).roundToInt()
                            SEWebtoonComponentItem(
                                id = image.id,
                                path = image.getImagePath(null, true),
                                width = image.width,
                                height = image.height,
                                backgroundColor = viewModel.component.backgroundColor.parseColorOrDefault(viewModel.webtoonRules.backgroundColor),
                                alwaysKeepImage = isDragEnabled
                            )
                        }
                    }
                    // When webtoonAdapter is null, the built list is dropped.
                    webtoonAdapter?.submitList(images)
                }
        } else {
            // If the view is not yet attached, submission waits for attachment. The listener
            // removes itself on first attach, so the list is submitted once per call.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    itemView.removeOnAttachStateChangeListener(this)
                    submitJob = itemView.findViewTreeLifecycleOwner()
                        ?.lifecycleScope?.launch {
                            var remainingBirdViewHeight = viewModel.componentDragAndDropRules.getSpacingPx(itemView.context)
                            val images = withContext(SeDispatchers.mainDispatcher) {
                                val component = viewModel.component as WebtoonComponent
                                component.images.map { image ->
                                    // Each image is flagged by whether bird view height remained before it.
                                    val isDragEnabled = remainingBirdViewHeight > 0
                                    remainingBirdViewHeight -= (DocumentRecyclerView.computeContentWidth(itemView.context, viewModel) * image.height / image.width.toFloat()).roundToInt()
                                    SEWebtoonComponentItem(
                                        id = image.id,
                                        path = image.getImagePath(null, true),
                                        width = image.width,
                                        height = image.height,
                                        backgroundColor = viewModel.component.backgroundColor.parseColorOrDefault(viewModel.webtoonRules.backgroundColor),
                                        alwaysKeepImage = isDragEnabled
                                    )
                                }
                            }
                            webtoonAdapter?.submitList(images)
                        }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // NO OP
                }
            })
        }
    }
}
