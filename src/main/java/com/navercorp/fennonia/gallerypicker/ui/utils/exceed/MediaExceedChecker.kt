/*
 * Checks whether picked media would push the image or video totals past the limits in
 * MediaAttachRequirements, then either passes the items on or reports the overflow. Each entry
 * point returns the untouched items at once when isReplace is set. Otherwise it runs the items
 * through the image filter, the video filter, or both in that order, and treats a shorter result
 * as an overflow. On overflow, the intent-based path first rewrites the result extra with the
 * reduced list, then hands MediaExceedData and a continuation to onExceed. If onExceed is null,
 * the flow stops there and next is never called.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils.exceed

import android.content.Intent
import android.os.Parcelable
import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.commons.util.ImageCountExceedFilter
import com.navercorp.android.fennonia.commons.util.VideoContainer
import com.navercorp.android.fennonia.commons.util.VideoCountExceedFilter
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.result.GalleryPickerResult

/**
 * onExceed receives the exceed data plus an optional continuation that proceeds with the reduced
 * list; the single-item checks pass null, so from there the callback can only report.
 */
internal class MediaExceedChecker(
    private val requirements: MediaAttachRequirements = MediaAttachRequirements(),
    private val onExceed: ((MediaExceedData<*>, ((List<*>) -> Unit)?) -> Unit)? = null,
) {
    fun checkMediaCountExceed(
        selectedItems: List<Media>,
        next: (List<Media>) -> Unit
    ) {
        // Replacing existing attachments means the current counts do not apply, so no counting is
        // done.
        if (requirements.isReplace) {
            next(selectedItems)
            return
        }

        // Items are wrapped in MediaItem so the filters can read their counts; the video filter
        // then runs on the image filter's output, so video limits only see items that survived the
        // image limit.
        val imageFiltered = ImageCountExceedFilter.filter(
            currentImageCount = requirements.currentImageCount,
            maxImageCount = requirements.maxImageCount,
            items = selectedItems.map { MediaItem(it) },
        )
        val finalFiltered = VideoCountExceedFilter.filter(
            requirements.currentVideoCount,
            requirements.maxVideoCount,
            imageFiltered,
        )

        // Equal sizes mean nothing was dropped, so the caller gets its original Media list rather
        // than an unwrapped copy.
        if (finalFiltered.size == selectedItems.size) {
            next(selectedItems)
        } else {
            // The flags compare each stage with its input; for example, 5 selected, 4 left after
            // images and 3 after videos sets both flags to true.
            onExceed?.invoke(
                MediaExceedData(
                    imageExceeded = imageFiltered.size < selectedItems.size,
                    videoExceeded = finalFiltered.size < imageFiltered.size,
                    filteredItems = finalFiltered,
                ),
            ) {
                // The continuation unwraps MediaItem back to Media before proceeding.
                next(finalFiltered.map(MediaItem::media))
            }
        }
    }

    fun checkMediaCountExceedAndUpdateIntent(
        resultIntent: Intent,
        next: (List<*>) -> Unit,
    ) {
        // A missing extra or an unexpected type falls into the else branch below.
        val result =
            resultIntent.getParcelableExtra<Parcelable>("com.navercorp.fennonia.gallerypicker.ui.result") as? GalleryPickerResult

        // Unrecognised results skip all checks and pass listOf(true) to next.
        when (result) {
            is GalleryPickerResult.Sns -> processSnsResult(resultIntent, result, next)
            is GalleryPickerResult.MyBoxImage -> processMyBoxImageResult(resultIntent, result, next)
            is GalleryPickerResult.MyBoxVideo -> processMyBoxVideoResult(resultIntent, result, next)
            is GalleryPickerResult.Storage -> processStorageResult(resultIntent, result, next)
            else -> next(listOf(true))
        }
    }

    private fun processSnsResult(
        resultIntent: Intent,
        sns: GalleryPickerResult.Sns,
        next: (List<*>) -> Unit,
    ) {
        if (requirements.isReplace) {
            next(sns.snsImages)
            return
        }

        val filteredItems = ImageCountExceedFilter.filter(
            currentImageCount = requirements.currentImageCount,
            maxImageCount = requirements.maxImageCount,
            items = sns.snsImages,
        )

        // The intent is overwritten before onExceed runs, so it carries the reduced list whether
        // or not the callback proceeds; the provider is kept.
        if (filteredItems.size < sns.snsImages.size) {
            resultIntent.putExtra(
                "com.navercorp.fennonia.gallerypicker.ui.result",
                GalleryPickerResult.Sns(filteredItems, sns.provider)
            )
            // next is handed over unchanged, so proceeding means calling it with the list of your
            // choice.
            onExceed?.invoke(
                MediaExceedData(
                    imageExceeded = true,
                    videoExceeded = false,
                    filteredItems = filteredItems,
                ),
                next
            )
        } else {
            next(filteredItems)
        }
    }

    private fun processMyBoxImageResult(
        resultIntent: Intent,
        myBoxImage: GalleryPickerResult.MyBoxImage,
        next: (List<*>) -> Unit,
    ) {
        if (requirements.isReplace) {
            next(myBoxImage.paths)
            return
        }

        // Each path is wrapped with an imageCount of 1, so every path counts as exactly one image.
        val filteredItems = ImageCountExceedFilter.filter(
            currentImageCount = requirements.currentImageCount,
            maxImageCount = requirements.maxImageCount,
            items = myBoxImage.paths.map { path -> SimpleImageContainer(path, imageCount = 1) },
        )

        if (filteredItems.size < myBoxImage.paths.size) {
            // The intent stores the bare paths, taken back out of the wrappers.
            resultIntent.putExtra(
                "com.navercorp.fennonia.gallerypicker.ui.result",
                GalleryPickerResult.MyBoxImage(filteredItems.map { it.item })
            )
            onExceed?.invoke(
                MediaExceedData(
                    imageExceeded = true,
                    videoExceeded = false,
                    filteredItems = filteredItems,
                ),
                next,
            )
        } else {
            next(filteredItems)
        }
    }

    private fun processMyBoxVideoResult(
        resultIntent: Intent,
        myBoxImage: GalleryPickerResult.MyBoxVideo,
        next: (List<*>) -> Unit,
    ) {
        if (requirements.isReplace) {
            next(myBoxImage.files)
            return
        }

        // Each file is wrapped with a videoCount of 1, so every file counts as exactly one video.
        val filteredItems = VideoCountExceedFilter.filter(
            requirements.currentVideoCount,
            requirements.maxVideoCount,
            myBoxImage.files.map { path -> SimpleVideoContainer(path, videoCount = 1) },
        )

        if (filteredItems.size < myBoxImage.files.size) {
            resultIntent.putExtra(
                "com.navercorp.fennonia.gallerypicker.ui.result",
                GalleryPickerResult.MyBoxVideo(filteredItems.map { it.item })
            )
            onExceed?.invoke(
                MediaExceedData(
                    imageExceeded = false,
                    videoExceeded = true,
                    filteredItems = filteredItems,
                ),
                next,
            )
        } else {
            next(filteredItems)
        }
    }

    private fun processStorageResult(
        resultIntent: Intent,
        result: GalleryPickerResult.Storage,
        next: (List<*>) -> Unit,
    ) {
        // Storage results follow the same two-stage image-then-video filtering as
        // checkMediaCountExceed, and additionally rewrite the intent.
        if (requirements.isReplace) {
            next(result.medias)
            return
        }

        val imageFiltered = ImageCountExceedFilter.filter(
            currentImageCount = requirements.currentImageCount,
            maxImageCount = requirements.maxImageCount,
            items = result.medias.map { MediaItem(it) },
        )
        val filteredItems = VideoCountExceedFilter.filter(
            requirements.currentVideoCount,
            requirements.maxVideoCount,
            imageFiltered,
        )

        val exceedData = MediaExceedData(
            imageExceeded = imageFiltered.size < result.medias.size,
            videoExceeded = filteredItems.size < imageFiltered.size,
            filteredItems = filteredItems,
        )

        // Either flag set means at least one item was dropped at some stage.
        if (exceedData.imageExceeded || exceedData.videoExceeded) {
            resultIntent.putExtra(
                "com.navercorp.fennonia.gallerypicker.ui.result",
                GalleryPickerResult.Storage(filteredItems.map(MediaItem::media))
            )
            onExceed?.invoke(exceedData, next)
        } else {
            // Here next receives the MediaItem wrappers, not the raw Media objects.
            next(exceedData.filteredItems)
        }
    }

    /**
     * Adapts any value to the filters by pairing it with an explicit count.
     */
    data class SimpleImageContainer<T>(
        val item: T,
        override val imageCount: Int,
    ) : ImageContainer

    data class SimpleVideoContainer<T>(
        val item: T,
        override val videoCount: Int,
    ) : VideoContainer

    /**
     * Probes whether one more image fits by filtering a single Unit placeholder with a count of 1;
     * an empty result means the limit is already reached.
     */
    fun checkSingleImageAddable(next: () -> Unit) {
        if (requirements.isReplace) {
            next()
            return
        }

        val filteredItems = ImageCountExceedFilter.filter(
            currentImageCount = requirements.currentImageCount,
            maxImageCount = requirements.maxImageCount,
            items = listOf(SimpleImageContainer(Unit, imageCount = 1)),
        )
        if (filteredItems.isEmpty()) {
            // A null continuation is passed because there is nothing to proceed with once the
            // single item is refused.
            onExceed?.invoke(
                MediaExceedData(
                    imageExceeded = true,
                    videoExceeded = false,
                    filteredItems = filteredItems,
                ),
                null
            )
        } else {
            next()
        }
    }

    /**
     * Same probe as checkSingleImageAddable, applied to the video limit.
     */
    fun checkSingleVideoAddable(next: () -> Unit) {
        if (requirements.isReplace) {
            next()
            return
        }

        val filteredItems = VideoCountExceedFilter.filter(
            requirements.currentVideoCount,
            requirements.maxVideoCount,
            listOf(SimpleVideoContainer(Unit, videoCount = 1)),
        )
        if (filteredItems.isEmpty()) {
            onExceed?.invoke(
                MediaExceedData(
                    imageExceeded = false,
                    videoExceeded = true,
                    filteredItems = filteredItems,
                ),
                null
            )
        } else {
            next()
        }
    }
}
