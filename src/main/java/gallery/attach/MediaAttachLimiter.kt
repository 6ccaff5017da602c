/*
 * Applies the image and video count limits from the requirements to gallery picker results and
 * media lists, unless the requirements are in replace mode. Each entry point runs its items
 * through ImageLimitFilter and VideoLimitFilter and compares the kept list with the input. On any
 * shortfall it reports a MediaExceedData to the optional listener. For picker results the trimmed
 * list is written back into the Intent before the callback runs, and when nothing is kept the
 * callback is skipped.
 */
package gallery.attach

import android.content.Intent
import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.commons.util.ImageLimitFilter
import com.navercorp.android.fennonia.commons.util.VideoInfo2
import com.navercorp.android.fennonia.commons.util.VideoLimitFilter
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResult
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract.Result
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements

class MediaAttachLimiter(private val requirements: MediaAttachRequirements = MediaAttachRequirements(), private val exceedListener: ((MediaExceedData<*>) -> Unit)? = null) {
	/**
	 * In replace mode, or when there are no medias, the callback only reports whether anything was
	 * picked. Otherwise videos are limited from the list the image filter already kept, so items
	 * dropped for the image limit never reach the video check.
	 */
	fun filterStorageResult(intent: Intent, container: Result.Storage, callback: (Boolean)->Unit) {
		if(this.requirements.isReplace || container.medias.isEmpty()) {
			callback(container.medias.isNotEmpty())
		} else {
			val medias: List<Media> = ArrayList(container.medias)
			val images: List<Media> = ImageLimitFilter.instance.filterByImageCount(this.requirements.currentImageCount, this.requirements.maxImageCount, medias)
			val videos: List<Media> = VideoLimitFilter.instance.filterByVideoCount(this.requirements.currentVideoCount, this.requirements.maxVideoCount, images)
			if(videos.size < container.medias.size) {
				// The flags come from the two stages: with 5 medias, 4 left after the image filter
				// and 3 after the video filter, both flags are true and filteredItems holds the 3
				// kept items.
				this.exceedListener?.let { listener ->
					listener(MediaExceedData<Media>(images.size < container.medias.size, videos.size < images.size, videos))
				}
				// When every item was dropped, the Intent and the callback are left untouched, and
				// only the listener learns of it.
				if(videos.isEmpty())
					return
				// Replaces the Intent's result so the caller reads only the kept medias; when
				// nothing was dropped, the original result stays.
				GalleryPickerResultContract.putResult(intent, Result.Storage(videos))
			}
			callback(true)
		}

	}

	/**
	 * Wraps each image as a one-image container so the filter can count it, then unwraps the kept
	 * ones into a new MyBoxImage result; the exceed data flags images only.
	 */
	fun filterImageResult(intent: Intent, container: Result.MyBoxImage, callback: (Boolean)->Unit) {
		if(this.requirements.isReplace || container.images.isEmpty()) {
			callback(container.images.isNotEmpty())
		} else {
			var images = container.images.map {
				SimpleImageContainer(it, 1)
			}
			images = ImageLimitFilter.instance.filterByImageCount(this.requirements.currentImageCount, this.requirements.maxImageCount, images)
			if(images.size < container.images.size) {
				this.exceedListener?.let { listener ->
					listener(MediaExceedData<SimpleImageContainer<Pair<String, Long>>>(true, false, images))
				}
				if(images.isEmpty())
					return
				GalleryPickerResultContract.putResult(intent, Result.MyBoxImage(images.map { it.unwrap() }))
			}
			callback(true)
		}
	}

	/**
	 * Same flow as filterImageResult for cloud files: each file counts as one video, and only
	 * videos are flagged.
	 */
	fun filterVideoResult(intent: Intent, container: Result.MyBoxVideo, callback: (Boolean)->Unit) {
		if(this.requirements.isReplace || container.files.isEmpty()) {
			callback(container.files.isNotEmpty())
		} else {
			var videos = container.files.map {
				SimpleVideoContainer(it, 1)
			}
			videos = VideoLimitFilter.instance.filterByVideoCount(this.requirements.currentVideoCount, this.requirements.maxVideoCount, videos)
			if(videos.size < container.files.size) {
				this.exceedListener?.let {
					it(MediaExceedData<SimpleVideoContainer<NCloudFileResult>>(false, true, videos))
				}
				if(videos.isEmpty())
					return
				GalleryPickerResultContract.putResult(intent, Result.MyBoxVideo(videos.map { it.unwrap() }))
			}
			callback(true)
		}
	}

	/**
	 * Hands back the trimmed list itself: target when nothing was dropped, and no callback at all
	 * when everything was dropped.
	 */
	fun filterMedia(target: List<Media>, callback: (List<Media>)->Unit) {
		if(this.requirements.isReplace) {
			callback(target)
		} else {
			val images: List<Media> = ImageLimitFilter.instance.filterByImageCount(this.requirements.currentImageCount, this.requirements.maxImageCount, target)
			val videos: List<Media> = VideoLimitFilter.instance.filterByVideoCount(this.requirements.currentVideoCount, this.requirements.maxVideoCount, images)
			if(videos.size == target.size) {
				callback(target)
			} else {
				this.exceedListener?.let {
					it(MediaExceedData<Media>(images.size < target.size, videos.size < images.size, videos))
				}
				if(videos.isNotEmpty()) {
					callback(videos)
				}
			}
		}
	}

	/**
	 * Result kinds other than these three pass through with true.
	 */
	fun filterResult(intent: Intent, container: Result, callback: (Boolean)->Unit) {
		if(container is Result.MyBoxImage) {
			this.filterImageResult(intent, container, callback)
		} else if(container is Result.MyBoxVideo) {
			this.filterVideoResult(intent, container, callback)
		} else if(container is Result.Storage) {
			this.filterStorageResult(intent, container, callback)
		} else {
			callback(true)
		}
	}

	/**
	 * Checks whether one more image fits by filtering a single one-image probe. An empty result
	 * means the limit is already reached, so the listener gets an empty list and the callback is
	 * skipped.
	 */
	fun checkImageLimit(callback: ()->Unit) {
		if(this.requirements.isReplace) {
			callback()
		} else {
			val result = ImageLimitFilter.instance.filterByImageCount(this.requirements.currentImageCount, this.requirements.maxImageCount, listOf(SimpleImageContainer(Unit, 1)))
			if(result.isEmpty()) {
				this.exceedListener?.let {
					it(MediaExceedData<SimpleImageContainer<Unit>>(true, false, result))
				}
			} else {
				callback()
			}
		}
	}

	/**
	 * Video counterpart of checkImageLimit, reporting videoExceeded instead.
	 */
	fun checkVideoLimit(callback: ()->Unit) {
		if(this.requirements.isReplace) {
			callback()
		} else {
			val result = VideoLimitFilter.instance.filterByVideoCount(this.requirements.currentVideoCount, this.requirements.maxVideoCount, listOf(SimpleVideoContainer(Unit, 1)))
			if(result.isEmpty()) {
				this.exceedListener?.let {
					it(MediaExceedData<SimpleVideoContainer<Unit>>(false, true, result))
				}
			} else {
				callback()
			}
		}
	}

	/**
	 * Lets any item pass through ImageLimitFilter as imageCount images; the other ImageInfo
	 * members use the interface defaults, and unwrap returns the item unchanged.
	 */
	private data class SimpleImageContainer<T>(private val item: T, private val imageCount: Int): ImageInfo {
		override fun getImageCount(): Int = imageCount
		override fun getImageFileSizes(): List<Long> = ImageInfo.DefaultImpls.getImageFileSizes(this)
		override fun getExtensions(): Set<TalreTo> = ImageInfo.DefaultImpls.getExtensions(this)
		override fun getNeedToCheckExtension(): Boolean = ImageInfo.DefaultImpls.getNeedToCheckExtension(this)

		fun unwrap(): T {
			return this.item
		}
	}

	private data class SimpleVideoContainer<T>(private val item: T, private val videoCount: Int): VideoInfo2 {
		override fun getVideoCount(): Int = videoCount
		override fun getVideoFileSizes(): List<Long> = VideoInfo2.DefaultImpls.getVideoFileSizes(this)

		fun unwrap(): T {
			return this.item
		}
	}
}
