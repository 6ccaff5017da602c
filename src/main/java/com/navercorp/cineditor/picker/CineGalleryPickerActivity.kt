/*
 * Runs a gallery picker screen. It reads launch options from the intent, passes them to
 * GalleryViewModel, and then reacts to the view model's LiveData to fill the grid, switch buckets,
 * open previews and enable the attach button. The bucket list and the preview are fragments placed
 * on the back stack under fixed tags, and the toggle and close logic look them up by those tags.
 * Pressing attach returns the selected items as an OK result and finishes.
 */
package com.navercorp.cineditor.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.cineditor.gallerypicker.R
import com.navercorp.cineditor.picker.bucket.BucketListFragment
import com.navercorp.cineditor.picker.grid.GalleryAdapter
import com.navercorp.cineditor.picker.grid.GridSpacingItemDecoration
import com.navercorp.cineditor.picker.model.GalleryBucket
import com.navercorp.cineditor.picker.model.GalleryViewItem
import com.navercorp.cineditor.picker.preview.GalleryPreviewFragment
import app.galvazo.GalvazoEvents
import gallery.GalleryViewModel

class CineGalleryPickerActivity : AppCompatActivity() {
	/**
	 * Scoped to this activity through ViewModelProvider, so the same instance survives
	 * configuration changes; it is created on first access.
	 */
	private val galleryViewModel: GalleryViewModel by lazy { ViewModelProvider(this)[GalleryViewModel::class.java] }
	/**
	 * Used both to find the bucket fragment and to name its back stack entry, which
	 * applyBucketSelection compares against the top entry.
	 */
	private val bucketFragmentTag = "bucket_list_fragment"
	private val previewFragmentTag = "preview_fragment"
	private val spanCount = 3
	/**
	 * Set in setupRecyclerView. LiveData dispatches to the observers below only once the activity
	 * is at least started, which is after onCreate has set this.
	 */
	private lateinit var galleryAdapter: GalleryAdapter
	private val bucketObserver = Observer<GalleryBucket> { bucket -> applyBucketSelection(bucket) }
	private val selectionObserver = Observer<GalleryViewItem> { updateAttachButton() }
	private val previewObserver = Observer<GalleryViewItem> { item -> openPreview(item) }
	private val itemsObserver = Observer<ArrayList<GalleryViewItem>> { items -> setGalleryItems(items) }
	private val bucketsObserver = Observer<List<GalleryBucket>> { buckets -> selectInitialBucket(buckets) }
	private val spacing: Int by lazy { resources.getDimensionPixelSize(R.dimen.cineditor_gp_thumbnail_spacing) }

	override fun onCreate(savedInstanceState: Bundle?) {
		// A value of 0 means no theme was passed, so the manifest theme is kept. setTheme runs
		// before super.onCreate and setContentView so that it applies to the inflated views.
		val theme = intent.getIntExtra("com.navercorp.gallerypicker.theme", 0)
		if (theme != 0) {
			setTheme(theme)
		}

		super.onCreate(savedInstanceState)
		setContentView(R.layout.cineditor_gp_rabbit_main_activity)

		galleryViewModel.galleryItems.observe(this, itemsObserver)
		galleryViewModel.buckets.observe(this, bucketsObserver)
		galleryViewModel.selectedBucket.observe(this, bucketObserver)
		galleryViewModel.selectedItem.observe(this, selectionObserver)
		galleryViewModel.currentItem.observe(this, previewObserver)
		// Scrolls the grid to whatever position the view model reports as selected.
		galleryViewModel.selectedIndex.observe(this) { index ->
			findViewById<RecyclerView>(R.id.rvGallery).scrollToPosition(index)
		}

		// Without extras, init and reloadWithSelection are never called.
		intent.extras?.run {
			// The caller must pass this extra; a missing value makes the cast fail. The int extras
			// below read as 0 when absent.
			val mediaType: GalleryMediaType = getSerializable("com.navercorp.gallerypicker.media.type") as GalleryMediaType
			val attachableCount = getInt("com.navercorp.gallerypicker.attachablecount")
            val imageWidthPixelSize = getInt("com.navercorp.gallerypicker.image.width.pixel.size")

			galleryViewModel.init(mediaType, attachableCount, imageWidthPixelSize)
			galleryViewModel.reloadWithSelection(getParcelableArrayList("com.navercorp.gallerypicker.gallery.selected.uris"))
		}

		bindClickListeners()
		setupRecyclerView()
	}

	private fun bindClickListeners() {
		findViewById<TextView>(R.id.btnGnbClose).setOnClickListener {
			GalvazoEvents.ButtonEvents.instance.logCancelClick()

			finish()
		}

		findViewById<LinearLayout>(R.id.btnGnbBucket).setOnClickListener {
			if (isBucketListVisible()) {
				closeBucketList()
			} else {
				openBucketList()
			}
		}

		findViewById<TextView>(R.id.btnGnbAttach).setOnClickListener {
			GalvazoEvents.ButtonEvents.instance.logConfirmClick()

			// selectedItems must hold a value when attach is tapped. updateAttachButton disables
			// the button while that list is null or empty.
			finishWithResult(galleryViewModel.selectedItems.value!!)
		}
	}

	private fun setupRecyclerView() {
		galleryAdapter = GalleryAdapter()

		with(findViewById<RecyclerView>(R.id.rvGallery)) {
			layoutManager = GridLayoutManager(this@CineGalleryPickerActivity, spanCount).apply {
				spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
					override fun getSpanSize(position: Int): Int {
						val viewType = galleryAdapter.getItemViewType(position)
						// View types 5 and 6 take the whole row.
                        val isHeaderType = viewType == 5 || viewType == 6
                        // With 3 spans, item types 5, 1, 1, 1 put the full-row item alone on the
                        // first row and three thumbnails on the next.
                        return if (isHeaderType) this@CineGalleryPickerActivity.spanCount else 1
					}
				}
			}

			adapter = galleryAdapter
			addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, false))
		}

		findViewById<FastScroller>(R.id.fastScroller).setListener(findViewById(R.id.rvGallery))
	}

	/**
	 * A null list is ignored. A non-null list replaces the adapter contents, every row is rebound,
	 * and then the grid returns to the top.
	 */
	private fun setGalleryItems(galleryItemList: ArrayList<GalleryViewItem>?) {
		galleryItemList?.let {
			galleryAdapter.submitItems(it)
			galleryAdapter.notifyDataSetChanged()
			resetScrollerState()
		}
	}

	private fun updateAttachButton() {
		val items = galleryViewModel.selectedItems.value
		findViewById<TextView>(R.id.btnGnbAttach).isEnabled = items != null && items.isNotEmpty()
	}

	private fun openPreview(item: GalleryViewItem?) {
		// Skips null items, and does not stack a second preview when one with this tag is already
		// present, for example when currentItem emits again.
		if (item == null || supportFragmentManager.findFragmentByTag(previewFragmentTag) != null) {
			return
		}

		supportFragmentManager
			.beginTransaction()
			.replace(R.id.preview_frame, GalleryPreviewFragment.newInstance(item), previewFragmentTag)
			.addToBackStack(previewFragmentTag)
			.commit()
	}

	private fun resetScrollerState() {
		findViewById<RecyclerView>(R.id.rvGallery).scrollToPosition(0)

		val selectedBucket = galleryViewModel.selectedBucket.value
		// The extended handle is shown only for TIME buckets; a null bucket makes the comparison
		// false and hides it.
		findViewById<FastScroller>(R.id.fastScroller).setExtendHandlerVisibility(selectedBucket?.bucketType == GalleryBucket.Type.TIME)
	}

	private fun openBucketList() {
		// The enter animations are 0, so the list appears with no animation, and the bucket_out
		// animation plays whenever it leaves. The back stack entry lets closeBucketList or the
		// back key remove it.
		supportFragmentManager.beginTransaction()
			.setCustomAnimations(0, R.anim.cineditor_gp_bucket_out, 0, R.anim.cineditor_gp_bucket_out)
			.replace(R.id.bucket_frame, BucketListFragment(), bucketFragmentTag)
			.addToBackStack(bucketFragmentTag)
			.commit()

		// Open and close play paired rotations on the arrow so that it flips on each toggle.
		findViewById<ImageView>(R.id.ivBucketArrow).startAnimation(
			AnimationUtils.loadAnimation(this, R.anim.cineditor_gp_rotate_180_degree_clockwise_from_0)
		)
	}

	/**
	 * Packs the selection and the GALLERY source into the result intent; setResult must come
	 * before finish for the caller to receive it.
	 */
	fun finishWithResult(resultList: ArrayList<GalleryViewItem>) {
		val resultIntent = Intent().apply {
			putParcelableArrayListExtra("com.navercorp.gallerypicker.attachList", resultList)
			putExtra("com.navercorp.gallerypicker.attachFrom", GalleryAttachFrom.GALLERY)
		}

		setResult(Activity.RESULT_OK, resultIntent)
		finish()
	}

	private fun closeBucketList() {
		// Pops the top entry whatever it is, so callers first check that the bucket list is the
		// one showing.
		supportFragmentManager.popBackStack()

		findViewById<ImageView>(R.id.ivBucketArrow).startAnimation(
			AnimationUtils.loadAnimation(this, R.anim.cineditor_gp_rotate_180_degree_clockwise_from_minus_180)
		)
	}

	private fun isBucketListVisible(): Boolean {
		// Returns false when no fragment has the tag; isVisible is also false when the fragment is
		// not added or is hidden.
		return supportFragmentManager.findFragmentByTag(bucketFragmentTag)?.isVisible ?: false
	}

	private fun applyBucketSelection(bucket: GalleryBucket?) {
		// A null bucket shows the all-media label.
		findViewById<TextView>(R.id.tvGnbBucketName).text = bucket?.bucketName ?: getString(R.string.cineditor_gp_text_gnb_all_media)

		galleryAdapter.updateBucket(bucket)

		// Selecting a bucket also closes the list, if it is on top, and scrolls the grid back to the top.
		val backStackCount = supportFragmentManager.backStackEntryCount
		// For example, with entries [preview, bucket_list_fragment] the top entry matches and the
		// list closes; with only a preview on top nothing is popped.
		if (backStackCount > 0 && supportFragmentManager.getBackStackEntryAt(backStackCount - 1).name == bucketFragmentTag) {
			closeBucketList()
		}
		resetScrollerState()
	}

	private fun selectInitialBucket(bucketList: List<GalleryBucket>?) {
		bucketList?.run {
			// An initial bucket from the intent takes precedence over the default. This runs on
			// every emission of buckets, so each reload resets the selection.
			val initialBucket = intent.extras?.getParcelable<GalleryBucket>("com.navercorp.gallerypicker.gallery.initial.bucket")

			if (initialBucket != null) {
				// Setting the value triggers bucketObserver, which then calls
				// applyBucketSelection.
				galleryViewModel.selectedBucket.value = initialBucket
			} else {
				galleryViewModel.buckets.value!!.findAndSetDefaultBucket()
			}
		}
	}

	private fun List<GalleryBucket>.findAndSetDefaultBucket() {
		// Picks the first bucket whose type matches the media type; for example, VIDEO selects the
		// first ALL_VIDEO bucket. If none matches, find returns null and the all-media label is
		// shown.
		galleryViewModel.selectedBucket.value =
			find { bucket ->
                val type: GalleryBucket.Type = when (galleryViewModel.galleryMediaType) {
                    GalleryMediaType.ALL_MEDIA -> GalleryBucket.Type.ALL_MEDIA
                    GalleryMediaType.PHOTO -> GalleryBucket.Type.ALL_PHOTO
                    GalleryMediaType.VIDEO -> GalleryBucket.Type.ALL_VIDEO
                }

                bucket.bucketType == type
            }
	}
}
