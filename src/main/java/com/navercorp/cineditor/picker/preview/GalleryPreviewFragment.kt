/*
 * Shows a swipeable preview of gallery items and lets the user attach the item on screen.
 * onViewCreated reads the item list from the activity-scoped GalleryViewModel and the filter and
 * starting item from the arguments. It then builds a PreviewAdapter and sets up the ViewPager2 so
 * that each page change refreshes the attach button. The companion's handlers take the fragment as
 * a parameter: attach hands the current page's item to CineGalleryPickerActivity, and back pops
 * the parent back stack. Views are looked up through viewCache, which is emptied once the view is
 * destroyed.
 */
package com.navercorp.cineditor.picker.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.navercorp.cineditor.gallerypicker.R
import com.navercorp.cineditor.picker.CineGalleryPickerActivity
import com.navercorp.cineditor.picker.model.GalleryViewItem
import gallery.GalleryViewModel

class GalleryPreviewFragment : Fragment() {

    /**
     * Keyed by view id and valid only for the current view hierarchy, so it is cleared in
     * onDestroyView; otherwise a recreated view would get views from the destroyed layout.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Lazy, so requireActivity is only called once the fragment is attached; the activity scope
     * means the list and bucket come from whatever the activity's other screens put there.
     */
    private val galleryViewModel by lazy { requireActivity().let { ViewModelProvider(it).get(GalleryViewModel::class.java) } }
    private lateinit var previewAdapter: PreviewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cineditor_gp_preview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.run {
            // Precondition: galleryItems must already hold a value when this view is created, or
            // the !! throws.
            val items = galleryViewModel.galleryItems.value!!
            // Null when newInstance got no filter, which the adapter treats as no filtering.
            val mimeType = arguments?.getString(previewFilterKey)
            val bucket = galleryViewModel.selectedBucket.value
            previewAdapter = PreviewAdapter(items, mimeType, bucket, this@GalleryPreviewFragment)
            val initialItem = arguments?.getParcelable<GalleryViewItem>(previewItemKey)
            findCachedView<ViewPager2>(R.id.pagerPreview)!!.run {
                adapter = previewAdapter
                if (initialItem != null) {
                    // Passing false skips the scroll animation, so the pager opens directly on the
                    // tapped item.
                    setCurrentItem(previewAdapter.getPosition(initialItem), false)
                }
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        onPageChangedUpdate(this@GalleryPreviewFragment)
                    }
                })
            }
            // Sets the button for the starting page, because the callback is registered only after
            // setCurrentItem has run.
            updateAttachButton()

            findCachedView<TextView>(R.id.btnAttach)!!.setOnClickListener {
                onAttachClicked(this@GalleryPreviewFragment, it)
            }
            findCachedView<TextView>(R.id.btnBack)!!.setOnClickListener {
                onBackClicked(this@GalleryPreviewFragment, it)
            }
        }
    }

    /**
     * Copies the current page item's isSelected into the button's selected state.
     */
    private fun updateAttachButton() {
        val button = findCachedView<TextView>(R.id.btnAttach)!!
        val index = findCachedView<ViewPager2>(R.id.pagerPreview)!!.currentItem
        val item = previewAdapter.getItem(index)
        button.isSelected = item.isSelected()
    }

    override fun onDestroyView() {
        // Removes all child preview pages in one transaction when this fragment's view goes, while its child
        // manager still runs (by onDetach it is destroyed).
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.filterIsInstance<ImagePreviewFragment>().forEach {
            transaction.remove(it)
        }
        // commitAllowingStateLoss does not throw if the host's state has already been saved, which
        // can happen during teardown.
        transaction.commitAllowingStateLoss()
        super.onDestroyView()
        // Runs after super so that the view is gone before cached references are dropped.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks the view up once and remembers it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // A miss is not cached, so a later call looks the view up again; a T that does not match
        // the real view type fails with ClassCastException at the caller.
        return (viewCache[id] ?: view?.findViewById<View?>(id)?.also {
            viewCache[id] = it
        }) as T?
    }

    companion object PreviewFragmentCompanion {

        fun newInstance(previewItem: GalleryViewItem, previewFilter: String? = null) = GalleryPreviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(previewItemKey, previewItem)
                // The filter is stored only when it is non-null, so a missing key reads back as
                // null in onViewCreated.
                if (previewFilter != null) {
                    putString(previewFilterKey, previewFilter)
                }
            }
        }

        private fun onAttachClicked(fragment: GalleryPreviewFragment, button: View) {
            // The result list always holds just the current page's item, whatever its selection
            // state; if the host is not a CineGalleryPickerActivity, nothing happens.
            val index = fragment.findCachedView<ViewPager2>(R.id.pagerPreview)!!.currentItem
            val item = fragment.previewAdapter.getItem(index)
            (fragment.activity as? CineGalleryPickerActivity)
                    ?.finishWithResult(arrayListOf(item))
        }

        private fun onBackClicked(fragment: GalleryPreviewFragment, button: View) {
            // Popping this entry removes the fragment, which runs onDestroyView and its cleanup.
            fragment.parentFragmentManager.popBackStack()
        }

        private fun onPageChangedUpdate(fragment: GalleryPreviewFragment) {
            fragment.updateAttachButton()
        }

        /**
         * These keys are shared by newInstance, which writes them, and onViewCreated, which reads
         * them.
         */
        const val previewItemKey = "current_preview_item"
        const val previewFilterKey = "current_preview_filter"
    }

}
