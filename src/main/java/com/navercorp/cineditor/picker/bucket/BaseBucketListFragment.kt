/*
 * Base fragment for bucket lists. Once its view exists, it observes the bucket list in the
 * activity-scoped GalleryViewModel and passes each emitted list to showBuckets. It also keeps a
 * per-view cache of findViewById lookups, which is emptied when the view is destroyed.
 */
package com.navercorp.cineditor.picker.bucket

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.navercorp.cineditor.picker.model.GalleryBucket
import gallery.GalleryViewModel

abstract class BaseBucketListFragment : Fragment() {
    /**
     * Scoped to the activity, so it is the same instance that the adapter's click handler writes
     * selectedBucket to. The first access needs the fragment to be attached.
     */
    private val galleryViewModel: GalleryViewModel by lazy {
        ViewModelProvider(this.requireActivity()).get(GalleryViewModel::class.java)
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun getViewById(id: Int): View? {
        // Checks the cache first, then searches the current root view. A null result is not
        // cached, so the next call retries. Before onCreateView or after onDestroyView this
        // returns null.
        var cachedView = viewCache[id]
        if (cachedView != null) {
            return cachedView
        }

        view?.let {
            cachedView = it.findViewById(id)
            cachedView?.let { view ->
                viewCache[id] = view
            }
        }

        return cachedView
    }

    private val bucketListObserver =
        Observer<List<GalleryBucket>> { bucketList -> showBuckets(bucketList) }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed and is
        // registered again for each new view.
        galleryViewModel.buckets.observe(viewLifecycleOwner, bucketListObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the hierarchy being destroyed and must not be returned for the
        // next one.
        clearViewCache()
    }

    abstract fun showBuckets(bucketList: List<GalleryBucket>?)
}
