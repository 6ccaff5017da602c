/*
 * Shows one gallery item as a page in the preview pager. A GIF is decoded at its original size,
 * and every other item is loaded by Glide into a SizeAwareImageView. For items whose getMediaKind
 * or getMediaType is 1, a listener on the image view reports the size the image is drawn at. The
 * companion then places an indicator strip across the bottom of that drawn area, showing either
 * the iv360vr icon or the duration text. The lateinit indicator views are set in onViewCreated
 * before any load starts, so those listeners can use them.
 */
package com.navercorp.cineditor.picker.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.navercorp.cineditor.gallerypicker.R
import com.navercorp.cineditor.picker.grid.SizeAwareImageView
import com.navercorp.cineditor.picker.model.GalleryItem
import com.navercorp.cineditor.picker.model.GalleryViewItem

class ImagePreviewFragment : Fragment() {

    val viewCache = mutableMapOf<Int, View>()
    private lateinit var indicatorLayout: RelativeLayout
    private lateinit var icon360vr: View
    private lateinit var iconVideo: TextView

    /**
     * Glide.with(this) ties the request to this fragment's lifecycle; adjustViewBounds lets the
     * view keep the image's aspect ratio.
     */
    private fun loadImage(url: String?, imageView: SizeAwareImageView) {
        imageView.adjustViewBounds = true
        Glide.with(this)
                .load(url)
                .into(imageView)
    }

    private fun loadImageWithActualSize(url: String?, imageView: SizeAwareImageView) {
        loadImage(url, imageView)
        // The listener gets the view and the drawn width and height, and passes them to the
        // companion with this fragment.
        imageView.setActualSizeListener { view, width, height -> updateIndicatorSize(this, view, width, height) }
    }

    private fun loadVideoThumbnail(url: String?, duration: String, imageView: SizeAwareImageView) {
        loadImage(url, imageView)
        imageView.setActualSizeListener { view, width, height -> showVideoIndicator(this, duration, view, width, height) }
    }


    private fun loadGif(url: String?, imageView: SizeAwareImageView) {
        // A GIF registers no size listener, so it never shows the indicator; SIZE_ORIGINAL decodes
        // it at the source size rather than the view's size.
        imageView.adjustViewBounds = false
        Glide.with(this)
                .asGif()
                .apply(RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .load(url)
                .into(imageView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cineditor_gp_image_preview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = arguments?.getParcelable<GalleryItem>(itemKey)
        // With no arguments the page simply stays blank.
        if (item == null) {
            return
        }

        if (item !is GalleryViewItem) {
            // The fragment removes itself when the parcel holds a GalleryItem that is not a
            // GalleryViewItem.
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
            return
        }

        val path = item.getDataPath()
        indicatorLayout = view.findViewById(R.id.layoutIndicator)
        icon360vr = indicatorLayout.findViewById(R.id.iv360vr)
        iconVideo = indicatorLayout.findViewById(R.id.tvVideo)
        val imageView = view.findViewById<SizeAwareImageView>(R.id.preview)
        val gifIcon = view.findViewById<View>(R.id.ivGif)

        // Hidden until a size listener reveals it, so GIFs and plain images never show it.
        indicatorLayout.visibility = View.GONE

        // The check ignores case: "Clip.GIF" lowercases to "clip.gif" and matches, while a null
        // path goes to the else branch; the GIF check runs before the kind and type checks.
        if (path?.lowercase()?.endsWith(".gif") == true) {
            gifIcon.visibility = View.VISIBLE
            loadGif(path, imageView)
        } else {
            gifIcon.visibility = View.GONE
            // Kind is checked before type, so an item with both equal to 1 gets the iv360vr
            // indicator, not the duration.
            if (item.getMediaKind() == 1) {
                loadImageWithActualSize(path, imageView)
            } else if (item.getMediaType() == 1) {
                // The duration is formatted once here, so the listener only has to set the text.
                val duration = item.formatDuration()
                loadVideoThumbnail(path, duration, imageView)
            } else {
                loadImage(path, imageView)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null when there is no view or no view with that id.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }

    companion object ImagePreviewCompanion {
        fun newInstance(galleryViewItem: GalleryViewItem) = ImagePreviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(itemKey, galleryViewItem)
            }
        }

        // Places the indicator along the bottom edge of the image as it is actually drawn
        private fun updateIndicatorSize(fragment: ImagePreviewFragment, view: SizeAwareImageView, width: Int, height: Int) {
            fragment.indicatorLayout.visibility = View.VISIBLE
            // The gap is the empty band above a vertically centred image. For example, with a view
            // height of 1000, a drawn height of 600 and a strip height of 48: gap = 200 and
            // topMargin = 200 + 600 - 48 = 752, so the strip ends where the image ends, at 800.
            val gap = (view.height - height) / 2
            val layoutParams = fragment.indicatorLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = width
            // Uses layoutParams.height as the strip's pixel height.
            layoutParams.topMargin = gap + height - layoutParams.height
            fragment.icon360vr.visibility = View.VISIBLE
            fragment.iconVideo.visibility = View.GONE
            // Needed because the layout params were changed in place.
            fragment.indicatorLayout.requestLayout()
        }

        /**
         * Same placement as updateIndicatorSize, but it shows the duration text and hides iv360vr.
         */
        private fun showVideoIndicator(fragment: ImagePreviewFragment, duration: String, view: SizeAwareImageView, width: Int, height: Int) {
            fragment.indicatorLayout.visibility = View.VISIBLE
            val gap = (view.height - height) / 2
            val layoutParams = fragment.indicatorLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = width
            layoutParams.topMargin = gap + height - layoutParams.height
            fragment.icon360vr.visibility = View.GONE
            fragment.iconVideo.visibility = View.VISIBLE
            fragment.iconVideo.text = duration
            fragment.indicatorLayout.requestLayout()
        }

        const val itemKey = "current_item"
    }
}
