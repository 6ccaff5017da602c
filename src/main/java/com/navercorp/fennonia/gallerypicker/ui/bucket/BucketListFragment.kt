/*
 * Shows a list of media buckets from the activity-scoped view model, with the view model's master
 * buckets placed before the observed bucket list, plus a row of external picker buttons filtered
 * by the rules. The binding is created in onCreateView, used in onViewCreated, and cleared in
 * onDestroyView. ClickHandler routes taps from the layout and the adapter: picking a bucket or
 * cluster loads it into the shared view model and then goes back, while external pickers are
 * handed to the activity.
 */
package com.navercorp.fennonia.gallerypicker.ui.bucket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.media2.Bucket
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.bucket.utils.BucketListItemDecoration
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpFragmentBucketListBinding

class BucketListFragment : Fragment() {

	companion object {
		const val TAG = "BucketFragment"
	}


	private var binding: SeGpFragmentBucketListBinding? = null
	/**
	 * The non-null assertion throws if this is called before onCreateView or after onDestroyView.
	 */
	private fun getBinding() = binding!!

	/**
	 * Returns null under any other host activity, so external picker taps then do nothing.
	 */
	private fun getGalleryActivity() = activity as? GalleryPickerActivity
	private val viewModel by activityViewModels<GalleryPickerViewModel>()

	private val clickHandler = ClickHandler()
	/**
	 * The adapter lives as long as the fragment, so it is kept across view recreation.
	 */
	private val adapter = BucketAdapter(clickHandler)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = SeGpFragmentBucketListBinding.inflate(inflater, container, false)
		getBinding().clickHandler = clickHandler
		getBinding().rules = viewModel.rules

		return getBinding().root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The adapter is detached from the view before the binding is dropped, because the adapter
		// outlives the view.
		getBinding().items.adapter = null
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		getBinding().items.adapter = adapter
		// The decoration gets the master bucket count once, so it can color the divider under the
		// last master bucket.
		getBinding().items.addItemDecoration(
			BucketListItemDecoration(
				requireContext(),
				viewModel.masterBuckets.size
			)
		)
		updateExternalPickers()
		// The first emission hides the loading view. Master buckets always come first: with 2
		// master buckets and 5 loaded ones, positions 0 to 1 are master buckets and 2 to 6 are
		// loaded ones.
		viewModel.bucketList.observe(viewLifecycleOwner, Observer { bucketList ->
			getBinding().loadingView.visibility = View.GONE
			adapter.items = viewModel.masterBuckets + bucketList
		})
	}

	private fun updateExternalPickers() {
		val rules = viewModel.rules
		// takeIf yields null for each picker the rules leave out, and filterNotNull keeps the rest
		// in this fixed order.
		val externalPickerViewIds = rules.externalPickers.let { externalPickers ->
			arrayOf(
				R.id.external_mybox_photo.takeIf { externalPickers.contains(ExternalPicker.MYBOX_PHOTO) },
				R.id.external_mybox_video.takeIf { externalPickers.contains(ExternalPicker.MYBOX_VIDEO) },
				R.id.external_facebook.takeIf { externalPickers.contains(ExternalPicker.FACEBOOK) },
				R.id.external_instagram.takeIf { externalPickers.contains(ExternalPicker.INSTAGRAM) }
			)
		}.filterNotNull()

		getBinding().externalPickers.run {
			referencedIds = externalPickerViewIds.toIntArray()

			// All four pickers spread edge to edge with no gap, while fewer pickers are packed
			// with a fixed gap; for example, two pickers are packed.
			if (externalPickerViewIds.size >= 4) {
				setHorizontalStyle(Flow.CHAIN_SPREAD_INSIDE)
				setHorizontalGap(0)
			} else {
				setHorizontalStyle(Flow.CHAIN_PACKED)
				setHorizontalGap(
					resources.getDimensionPixelOffset(R.dimen.se_gp_bucket_list_external_picker_gap)
				)
			}
		}
	}

	inner class ClickHandler {
		fun onChangeBucket(bucket: Bucket) {
			// Reloads only for a different bucket, but goes back in either case.
			if (!bucket.isSameAs(viewModel.currentBucket.value)) {
				viewModel.loadBy(bucket)
			}
			activity?.onBackPressed()
		}

		fun onChangeCluster(cluster: Cluster) {
			// A cluster always reloads, with no sameness check.
			viewModel.loadWith(cluster)
			activity?.onBackPressed()
		}

		fun onOpenExternalPicker(externalPicker: ExternalPicker) {
			getGalleryActivity()?.pickFromExternalPicker(externalPicker)
		}
	}
}
