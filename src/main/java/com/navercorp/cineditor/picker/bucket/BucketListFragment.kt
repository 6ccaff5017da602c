/*
 * Concrete bucket list screen. It inflates a layout holding a RecyclerView, gives it a vertical
 * LinearLayoutManager and one BucketListAdapter, and passes the adapter the media type read from
 * the launching activity's intent. Each bucket list the base class observes is handed to the
 * adapter with a full refresh.
 */
package com.navercorp.cineditor.picker.bucket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.cineditor.gallerypicker.R
import com.navercorp.cineditor.picker.GalleryMediaType
import com.navercorp.cineditor.picker.model.GalleryBucket

internal class BucketListFragment : BaseBucketListFragment() {
    /**
     * Created once per fragment instance, so it outlives view recreation and keeps the last list
     * it was given.
     */
    private val adapter = BucketListAdapter()
    /**
     * Separate from the base class's private map. The two overrides below route all lookups
     * through this one.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getViewById(id: Int): View? {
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.cineditor_gp_fragment_buket_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment has no activity, list setup is skipped.
        activity?.let { parentActivity ->
            (getViewById(R.id.rvBucketList) as RecyclerView).let { rvBucketList ->
                rvBucketList.layoutManager = LinearLayoutManager(
                    parentActivity,
                    LinearLayoutManager.VERTICAL, false
                )

                // GalleryPicker.Builder always writes this extra. If the extra is absent, the cast
                // to the non-null type throws.
                adapter.setMediaType(parentActivity.intent.getSerializableExtra("com.navercorp.gallerypicker.media.type") as GalleryMediaType)
                (getViewById(R.id.rvBucketList) as RecyclerView).adapter = adapter
            }
        }
    }

    override fun showBuckets(bucketList: List<GalleryBucket>?) {
        // A null list leaves the current rows unchanged.
        if (bucketList == null) {
            return
        }
        adapter.setBuckets(bucketList)
        // The list is swapped whole with no diff, so every row is redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
