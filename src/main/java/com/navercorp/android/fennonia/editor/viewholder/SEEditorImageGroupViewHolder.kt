/*
 * Binds an image-group item in the editor. Touch handling is routed to the
 * SESplitTouchedAreaViewHolder defaults. A single-tap listener on the horizontal scroll feeds into
 * the same touch path. The group view is drawn with a placeholder taken from the layout metadata.
 * Three data-binding adapters sit beside the holder: repChanged toggles each cell's representative
 * badge, setPlaceInfo shows place info on the first cell, and setSlideThumbColor passes colors to
 * the scroll view. onBind calls repChanged itself after super.onBind, so the badges match the
 * current state.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.databinding.BindingAdapter

import com.navercorp.android.fennonia.commons.view.SingleTabHorizontalScrollView
import document.subcomponent.PlaceSubComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView
import com.navercorp.android.fennonia.editor.viewholder.type.SESplitTouchedAreaViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageView
import com.navercorp.fennonia.core.viewholder.SEImageGroupViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

open class SEEditorImageGroupViewHolder(
        itemView: View,
        thumbnailType: String?,
        val theme: String
) : SEImageGroupViewHolder<SEEditorImageGroupViewModel>(itemView, thumbnailType), SESplitTouchedAreaViewHolder {

    override var groupImageView: SEEditorGroupImageView = itemView.findViewById(R.id.group_image)
    override val captionWrapper: View = itemView.findViewById(R.id.caption_wrapper)
    override val horizontalScrollView: SingleTabHorizontalScrollView? = itemView.findViewById(R.id.horizontal_scroll)

    @IdRes
    override fun getTouchedViewId(x: Float, y: Float): Int {
        // Uses the SESplitTouchedAreaViewHolder implementation of this method.
        return super<SESplitTouchedAreaViewHolder>.getTouchedViewId(x, y)
    }

    override fun maybeHandleOnItemViewTouched(model: SEBaseViewModel<*>, event: MotionEvent?) {
        super<SESplitTouchedAreaViewHolder>.maybeHandleOnItemViewTouched(model, event)
    }

    override fun onTouchAction(view: View, event: MotionEvent?) {
        // Split-area handling runs before the base touch action; the single-tap listener set in
        // onBind also reaches here, with a null event.
        maybeHandleOnItemViewTouched(viewModel, event)

        super.onTouchAction(view, event)
    }

    override fun onBind(viewModel: SEEditorImageGroupViewModel) {
        horizontalScrollView?.run {
            // Set only when absent, so rebinding a recycled holder keeps the existing listener
            // instead of replacing it.
            if (onSingleTabListener == null) {
                onSingleTabListener = SingleTabHorizontalScrollView.OnSingleTabListener { view, _ -> onTouchAction(view, null) }
            }
        }
        // The placeholder is the "placeholder" object of the layout entry keyed by
        // viewModel.layout; if any link in that chain is missing, null is passed.
        groupImageView.bindData(viewModel, theme, viewModel.componentMeta?.layouts?.get(viewModel.layout)?.getObjectOrNull("placeholder"))
        super.onBind(viewModel)

        // A null representObservable counts as false.
        repChanged(groupImageView, viewModel.representObservable.get() ?: false, viewModel)
    }
}

@BindingAdapter("isGroupRepImage", "groupRepChangedModel")
fun repChanged(
        groupView: SEGroupImageView,
        isRepImage: Boolean,
        model: SEEditorImageGroupViewModel?
) {
    // With no model or no cells yet there is nothing to update.
    if (model == null || groupView.childCount == 0) {
        return
    }
    // Stays -1 when no image qualifies, which matches no cell index.
    var repImageIndex = -1
    model.getImages().forEach {
        if (it.represent && it.internalResource) {
            // The loop keeps overwriting, so with several qualifying images the last one wins;
            // indexOf returns the first equal element, so equal duplicates resolve to the earlier
            // index.
            repImageIndex = model.getImages().indexOf(it)
        }
    }
    val size = groupView.childCount
    if (size > 0) {
        for (i in 0 until size) {
            groupView.getChildAt(i).findViewById<View>(R.id.group_cell_rep)?.run {
                // The badge is shown only when four conditions hold: the image at i exists and
                // passes checkUploadValid, the model is focused, i equals repImageIndex, and
                // isRepImage is true. For example, with repImageIndex 2 only cell 2 can show it.
                // Cells beyond the image list get GONE.
                visibility = if (model.getImages()
                                .getOrNull(i)
                                ?.checkUploadValid(context) == true
                                && model.isFocused()
                                && i == repImageIndex
                                && isRepImage
                ) View.VISIBLE else View.GONE
            }
        }
    }
}

@BindingAdapter("app:placeInfo")
fun setPlaceInfo(groupImage: SEGroupImageView, placeSubComponent: PlaceSubComponent?) {
    // Place info lives on the first child cell only, so an empty group is skipped.
    if (groupImage.childCount == 0) {
        return
    }
    // A null placeSubComponent hides the info view and clears the address text.
    groupImage.getChildAt(0).findViewById<View>(R.id.image_group_map_info).visibility = if (placeSubComponent == null) View.GONE else View.VISIBLE
    groupImage.getChildAt(0).findViewById<TextView>(R.id.mapAddress).text = if (placeSubComponent == null) null else placeSubComponent.name
}

@BindingAdapter("app:thumbColor", "app:trackColor")
fun setSlideThumbColor(
        horizontalScrollView: com.navercorp.android.fennonia.commons.view.EvenThumbHorizontalScrollView,
        @ColorInt thumbColor: Int,
        @ColorInt trackColor: Int
) {
    // Both values are color ints, assigned as given.
    horizontalScrollView.thumbColor = thumbColor
    horizontalScrollView.trackColor = trackColor
}
