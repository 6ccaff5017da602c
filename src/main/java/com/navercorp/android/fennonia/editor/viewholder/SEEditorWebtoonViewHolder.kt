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
import com.navercorp.android.fennonia.editor.stylizer.theme.applyColor
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.SingleTapListener
import com.navercorp.fennonia.core.viewholder.webtoon.SEWebtoonViewHolder
import com.navercorp.fennonia.core.viewholder.webtoon.WebtoonComponentAdapter
import com.navercorp.fennonia.core.viewholder.webtoon.WebtoonComponentItem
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
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.list)
    private val sliderContainer: ViewGroup = itemView.findViewById(R.id.slider_container)
    private val slider: Slider = itemView.findViewById(R.id.slider)
    private val pageIndicator: View = itemView.findViewById(R.id.page_indicator)
    private val currentPageView: TextView = itemView.findViewById(R.id.current_page)
    private val totalPageView: TextView = itemView.findViewById(R.id.total_page)
    private var submitJob: Job? = null

    /**
     * The adapter is lazy so that it captures viewModel on first access rather than at
     * construction. Once created, it keeps that view model even if the holder is bound again.
     */
    private val horizontalAdapter = lazy {
        WebtoonStylizedTextViewHolderFactory(
            isScrollHorizontal = true,
            editorViewModel = viewModel,
            componentKey = componentKey,
            componentMeta?.layouts?.get("horizontal")
                ?.getObjectOrNull("placeholder")
        )
    }

    private val verticalAdapter = lazy {
        WebtoonStylizedTextViewHolderFactory(
            isScrollHorizontal = false,
            editorViewModel = viewModel,
            componentKey = componentKey,
            componentMeta?.layouts?.get("vertical")
                ?.getObjectOrNull("placeholder")
        )
    }

    init {
        val gestureDetector = GestureDetector(itemView.context, SingleTapListener())
        // Returning false lets the RecyclerView still scroll. Only events that the detector
        // reports as consumed are forwarded as taps.
        recyclerView.setOnTouchListener { _, event ->
            if (gestureDetector.onTouchEvent(event)) {
                onTouchAction(recyclerView, event)
            }
            false
        }
        // The theme depends only on componentMeta, which is fixed for the holder, so it is applied
        // once here rather than on every bind.
        applyTheme()
    }

    override fun onStartTrackingTouch(slider: Slider) {
        // The super call runs first, and then one click log is sent each time a drag starts.
        super.onStartTrackingTouch(slider)
        ClickCodes.sendClickLog("rcw.scroll")
    }

    override fun getPageIndicator(): TextView {
        return currentPageView
    }

    override fun getHorizontalAdapter(): WebtoonComponentAdapter {
        return horizontalAdapter.value
    }

    final override fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    override fun getPageIndicatorContainer(): View {
        return pageIndicator
    }

    override fun getSlider(): Slider {
        return slider
    }

    override fun getSliderContainer(): ViewGroup {
        return sliderContainer
    }

    override fun getImageCountText(): TextView {
        return totalPageView
    }

    override fun getVerticalAdapter(): WebtoonComponentAdapter {
        return verticalAdapter.value
    }

    override fun getItemContainer(): View {
        return wrapperView
    }

    fun getComponentKey(): String {
        return componentKey
    }

    fun applyTheme() {
        val wrapperStyle = componentMeta?.layouts?.get("horizontal")
            ?.getObjectOrNull("wrapper")
        if (wrapperStyle != null) {
            // This requires the container's layout params to be MarginLayoutParams. A missing key
            // sets that margin or padding to 0, replacing the layout's value.
            val marginLayoutParams = getItemContainer().layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(
                wrapperStyle["marginLeft"]?.toIntOrNull() ?: 0,
                wrapperStyle["marginTop"]?.toIntOrNull() ?: 0,
                wrapperStyle["marginRight"]?.toIntOrNull() ?: 0,
                wrapperStyle["marginBottom"]?.toIntOrNull() ?: 0
            )
            // Reassigning the params makes the changed margins take effect.
            getItemContainer().layoutParams = marginLayoutParams
            getItemContainer().setPadding(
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
            // Keys that are absent or rejected by applyColor leave the slider's existing styling
            // untouched.
            applyColor(color = progressBarStyle["backgroundColor"]) { backgroundColor: Int ->
                getSliderContainer().setBackgroundColor(backgroundColor)
            }
            val slider = getSlider()
            applyColor(color = progressBarStyle["normalTrackColor"]) { normalTrackColor: Int ->
                slider.trackInactiveTintList =
                    ColorStateList.valueOf(normalTrackColor)
            }
            applyColor(color = progressBarStyle["highlightTrackColor"]) { highlightTrackColor: Int ->
                slider.trackActiveTintList =
                    ColorStateList.valueOf(highlightTrackColor)
            }
            applyColor(color = progressBarStyle["handlerTrackColor"]) { handlerTrackColor: Int ->
                slider.thumbTintList =
                    ColorStateList.valueOf(handlerTrackColor)
            }
        }

        val sliderStyle = horizontalStyle?.getObjectOrNull("pagination")
        if (sliderStyle != null) {
            applyColor(color = sliderStyle["backgroundColor"]) { backgroundColor: Int ->
                getPageIndicatorContainer().background =
                    PaintDrawable(backgroundColor).apply {
                        // The 16 is converted from dp, while the wrapper margins and padding above
                        // are used as given.
                        setCornerRadius(DimensionUtils.dpToPx(16).toFloat())
                    }
            }
            sliderStyle.getObjectOrNull("currentPage")
                ?.getObjectOrNull("font")
                ?.let {
                    applyTextStyle(getPageIndicator(), it, editorKey, fontGroup = "webtoon")
                }
            sliderStyle.getObjectOrNull("totalPage")
                ?.getObjectOrNull("font")
                ?.let {
                    applyTextStyle(getImageCountText(), it, editorKey, fontGroup = "webtoon")
                }
        }
    }

    override fun onBind(viewModel: SEEditorWebtoonViewModel) {
        super.onBind(viewModel)
        submitList()
    }

    fun submitList() {
        // Cancel any earlier submission first, so that a slower older job cannot overwrite the
        // list with stale images after a newer one.
        submitJob?.cancel()
        // The lifecycle owner is looked up through the view tree, so launching waits until the
        // view is attached. If no owner is found, no job starts and the adapter keeps its previous
        // list.
        if (itemView.isAttachedToWindow) {
            submitJob = itemView.findViewTreeLifecycleOwner()
                ?.lifecycleScope?.launch {
                    var remainingBirdViewHeight = viewModel.dragAndDropRules.calculateBirdViewHeight(itemView.context)
                    val images = withContext(SeDispatchers.mainDispatcher) {
                        // The bound component must be a WebtoonComponent, or this cast throws.
                        val component = viewModel.component as WebtoonComponent
                        component.images.map { image ->
                            // Each image is flagged by whether bird view height remained before it.
                            val isDragEnabled = remainingBirdViewHeight > 0
                            // Each image is scaled to the display width. For example, with width
                            // 1000, a 800x1200 image takes 1500; with 2000 remaining, it is
                            // drag-enabled and 500 remains. A following 1000x1000 image takes
                            // 1000, is still enabled because 500 > 0, and leaves -500, so every
                            // later image is disabled.
                            remainingBirdViewHeight -= (DocumentRecyclerView.calculateWidth(itemView.context, viewModel) * image.height / image.width.toFloat()).roundToInt()
                            WebtoonComponentItem(
                                imageId = image.id,
                                imagePath = image.getImagePath(null, true),
                                naturalWidth = image.width,
                                naturalHeight = image.height,
                                backgroundColor = parseColorOrDefault(viewModel.component.backgroundColor, viewModel.theme.defaultBackgroundColor()),
                                isDragEnabled = isDragEnabled
                            )
                        }
                    }
                    // If there is no adapter, the computed list is dropped.
                    getWebtoonAdapter()?.submitList(images)
                }
        } else {
            // The listener removes itself on the first attach, so it submits once for this call.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    itemView.removeOnAttachStateChangeListener(this)
                    submitJob = itemView.findViewTreeLifecycleOwner()
                        ?.lifecycleScope?.launch {
                            // This repeats the attached branch exactly; any change to item
                            // building must be made in both places.
                            var remainingBirdViewHeight = viewModel.dragAndDropRules.calculateBirdViewHeight(itemView.context)
                            val images = withContext(SeDispatchers.mainDispatcher) {
                                val component = viewModel.component as WebtoonComponent
                                component.images.map { image ->
                                    // Each image is flagged by whether bird view height remained before it.
                                    val isDragEnabled = remainingBirdViewHeight > 0
                                    remainingBirdViewHeight -= (DocumentRecyclerView.calculateWidth(itemView.context, viewModel) * image.height / image.width.toFloat()).roundToInt()
                                    WebtoonComponentItem(
                                        imageId = image.id,
                                        imagePath = image.getImagePath(null, true),
                                        naturalWidth = image.width,
                                        naturalHeight = image.height,
                                        backgroundColor = parseColorOrDefault(viewModel.component.backgroundColor, viewModel.theme.defaultBackgroundColor()),
                                        isDragEnabled = isDragEnabled
                                    )
                                }
                            }
                            getWebtoonAdapter()?.submitList(images)
                        }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // NO OP
                }
            })
        }
    }
}
