/*
 * Shows one image cell of a group-image view: it inflates its layout once, attaches an upload
 * placeholder and loads the cell's image with Coil. bindData stores the view model, theme and
 * placeholder meta, then calls inflateCell. The lazy view lookups cache whatever they find the
 * first time they are read, so they should only be read after inflation. bindItem has two
 * outcomes. It either starts a load with this view as the listener, so onLoadSuccess and
 * onLoadFailure move the placeholder to its final loading state, or it marks the upload as invalid
 * when the item is not yet local or remote.
 */
package com.navercorp.android.fennonia.editor.view.groupimage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.image.overrideWithMaxDimension
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.view.SEImageRequestListener
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageCellView
import com.navercorp.fennonia.core.view.groupimage.model.GroupImageCellItem
import java.io.File

/**
 * Open so that subclasses can swap the layout; the cell also listens to its own image requests.
 */
internal open class SEEditorGroupImageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SEGroupImageCellView(context, attrs, defStyleAttr), SEImageRequestListener {

    @LayoutRes
    open val layout: Int = R.layout.se_component_image_group_cell_item
    /**
     * Guards inflateCell, so the layout is inflated and the placeholder attached at most once per
     * view.
     */
    private var inflated: Boolean = false
    private var viewModel: SEEditorImageGroupViewModel? = null
    private var theme: String? = null
    private var placeholderMeta: MetaAttrs? = null

    override val cellImageView: ImageView by lazy {
        findViewById(R.id.image_group_cell_item)
    }

    private val placeholderContainer: ViewGroup by lazy {
        findViewById(R.id.deleted_component_holder)
    }

    private val representativeView: View by lazy {
        findViewById(R.id.group_cell_rep)
    }

    /**
     * Nullable, so a layout without this id simply skips the GIF badge through the safe calls
     * below.
     */
    private val gifIconView: View? by lazy {
        findViewById(R.id.image_group_gif)
    }

    override fun bindItem(item: GroupImageCellItem) {
        val isUploadFinished = item.isLocalOrRemote

        // INVISIBLE rather than GONE keeps the cell's size while no image is shown.
        cellImageView.visibility = when (isUploadFinished) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }

        when (isUploadFinished) {
            true -> {
                SEUploadablePlaceholderView.run {
                    // First the in-progress loading state, then the valid upload state; the
                    // request listener later sets SUCCESS or FAILURE.
                    updateState(placeholderContainer, SEUploadablePlaceholderState.Loading.IN_PROGRESS)
                    updateState(placeholderContainer, SEUploadablePlaceholderState.Uploading.VALID)
                }

                val target = cellImageView

                val imageRequest = ImageRequest.Builder(target.context)
                    .apply {
                        val raw: Any? = item.displayPath
                        // A string that the mapper treats as a non-URL becomes a local File, and a
                        // null path becomes 0. For example, "/sdcard/a.jpg" becomes
                        // File("/sdcard/a.jpg"), while a URL string is passed through unchanged.
                        val model: Any = (if (raw is String && LocalFileMapper.instance.isNotUrl(raw)) File(raw) else raw) ?: 0
                        data(model)
                        this.target(target)
                        size(LimitedViewSizeResolver(4096, target))
                        // The key changes with lastModified, so an edited file at the same path is
                        // not served from the memory cache.
                        if (model is File) memoryCacheKey(buildCacheKey(model.path, model.lastModified()))
                    }
                imageRequest.overrideWithMaxDimension(computeScale(item), cellImageView)
                imageRequest.placeholder(com.navercorp.android.fennonia.commons.R.color.gray_f2)
                // Routes the load result to onLoadSuccess or onLoadFailure below.
                imageRequest.listener(this)
                val request: ImageRequest = imageRequest.build()

                val imageLoader = target.context.getImageLoader()
                imageLoader.enqueue(request)
                // The badge shows only for items flagged as GIF; every other case, including the
                // unfinished branch, hides it.
                gifIconView?.visibility = if (item.hasGifImage) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            false -> {
                SEUploadablePlaceholderView.run {
                    updateState(placeholderContainer, SEUploadablePlaceholderState.Uploading.INVALID)
                }
                gifIconView?.visibility = View.GONE
            }
        }
    }

    override fun onLoadSuccess() {
        placeholderContainer.run {
            SEUploadablePlaceholderView.updateState(this, SEUploadablePlaceholderState.Loading.SUCCESS)
        }
    }

    override fun onLoadFailure() {
        placeholderContainer.run {
            SEUploadablePlaceholderView.updateState(this, SEUploadablePlaceholderState.Loading.FAILURE)
        }
    }

    /**
     * Called from SEEditorGroupImageView.createCellView; stores what inflateCell needs and then
     * inflates.
     */
    internal fun bindData(
        viewModel: SEEditorImageGroupViewModel,
        theme: String,
        placeholderMeta: MetaAttrs?,
    ) {
        this.viewModel = viewModel
        this.theme = theme
        this.placeholderMeta = placeholderMeta

        inflateCell()
    }

    internal fun inflateCell() {
        // Returns silently until both viewModel and theme are set, so calling this before bindData
        // does nothing.
        val viewModel = viewModel ?: return
        val theme = theme ?: return

        if (inflated) return

        inflated = true
        // Drops any existing children, inflates the layout into this view, and then attaches the
        // placeholder to the inflated container.
        this.removeAllViews()
        LayoutInflater.from(context).inflate(layout, this, true)

        SEUploadablePlaceholderView.run {
            attach(
                placeholderContainer,
                viewModel.editorKey,
                viewModel.ctype,
                theme,
                placeholderMeta
            )
        }
    }
}
