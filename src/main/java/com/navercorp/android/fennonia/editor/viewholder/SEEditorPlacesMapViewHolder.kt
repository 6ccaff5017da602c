/*
 * Binds a places-map item in the editor. On each bind it loads the view model's thumbnail into the
 * thumbnail image with Glide and shows or hides an error text depending on how the load ends. When
 * there is more than one place, it also rebuilds the row container with one data-bound row per
 * place, each with a marker picked by the place's position. Subclasses can swap the marker set,
 * the row factory or the container through the open members.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.navercorp.android.fennonia.commons.util.isGif
import document.subcomponent.PlaceSubComponent
import com.navercorp.android.fennonia.editor.R
import editor.binding.PlaceItemBinding
import com.navercorp.fennonia.core.view.SETextView
import com.navercorp.fennonia.core.viewholder.SEBaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEPlacesMapViewModel
import java.io.File

open class SEEditorPlacesMapViewHolder(
    itemView: View,
) : SEBaseViewHolder<SEPlacesMapViewModel>(itemView) {
    /**
     * Marker icons in display order: the place at position i gets entry i, so with these five
     * entries only positions 0 to 4 have a marker.
     */
    open val multiMarkerDrawables = intArrayOf(
        R.drawable.se_editor_icon_placesmap_marker_a,
        R.drawable.se_editor_icon_placesmap_marker_b,
        R.drawable.se_editor_icon_placesmap_marker_c,
        R.drawable.se_editor_icon_placesmap_marker_d,
        R.drawable.se_editor_icon_placesmap_marker_e,
    )
    /**
     * Nullable because the layout may have no view with this id; in that case the thumbnail's
     * error state is simply not shown.
     */
    private val errorText: SETextView? = itemView.findViewById(R.id.error_text)

    open fun createPlaceItemView(
        place: PlaceSubComponent?,
        @DrawableRes markerDrawableRes: Int?,
        showDivider: Boolean
    ): View {
        // Inflated with no parent, so the row root's layout_* attributes are not applied; addView
        // later gives it the container's default params.
        val placeView =
            LayoutInflater.from(itemView.context)
                .inflate(R.layout.se_editor_component_placesmap_place_item, null, false)
        val binding = PlaceItemBinding.bind(placeView)

        // A null place leaves the binding's place variable at its default instead of setting it.
        place?.let { binding.place = it }
        binding.address = viewModel.layout

        // A null resource hides the marker so the row reserves no space for it; otherwise the
        // drawable is resolved against the row's own context.
        if (markerDrawableRes == null) {
            binding.marker.visibility = View.GONE
        } else {
            binding.marker.visibility = View.VISIBLE
            binding.marker.setImageDrawable(
                ContextCompat.getDrawable(
                    placeView.context,
                    markerDrawableRes
                )
            )
        }
        return placeView
    }

    @DrawableRes
    open fun getPlaceMarker(index: Int): Int {
        return multiMarkerDrawables[index]
    }

    open fun getPlacesItemLayout(): LinearLayout {
        return itemView.findViewById(R.id.se_placesmap_item_layout)
    }

    override fun onBind(viewModel: SEPlacesMapViewModel) {
        super.onBind(viewModel)

        // Skipped entirely when the layout has no thumbnail view.
        itemView.findViewById<ImageView>(R.id.thumbnail)?.apply {
            val builder = Glide.with(this).asBitmap()
            val context = context
            val source = viewModel.getThumbnailSrc(context).value
            val request: RequestBuilder<Bitmap> = if (Bitmap::class != Bitmap::class &&
                Bitmap::class != File::class &&
                isGif(context, source)
            ) {
                builder
                    .load(source)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            } else {
                builder.load(source)
            }

            request
                .addListener(object : RequestListener<Bitmap> {
                    // Returning true marks the failure as handled, so Glide does not pass it on to
                    // the target; only the error text changes.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        errorText?.visibility = View.VISIBLE
                        return true
                    }

                    // Returning false lets Glide go on to set the bitmap into the image view,
                    // while any error text left from an earlier bind is hidden.
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        errorText?.visibility = View.GONE
                        return false
                    }
                })
                .into(this)
        }

        // With zero or one place the row container is left as it is; only two or more places cause
        // a rebuild.
        if (viewModel.places.value.size > 1) {
            // Clears the rows from a previous bind so that rebinding does not append duplicates;
            // the addView calls that follow request the layout pass.
            getPlacesItemLayout().removeAllViewsInLayout()

            // Example: three places get markers a, b and c, with showDivider true, true and false,
            // because only the last index gets false.
            viewModel.places.value.forEachIndexed { index, placeSubComponent ->
                getPlacesItemLayout().addView(
                    createPlaceItemView(
                        placeSubComponent,
                        getPlaceMarker(index),
                        index != viewModel.places.value.lastIndex
                    )
                )
            }
        }
    }
}
