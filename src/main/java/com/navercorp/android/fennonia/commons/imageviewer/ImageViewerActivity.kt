/*
 * Shows a swipeable, full-screen pager of the images passed in the launch intent, with an
 * ImageViewerGnb bar holding a back action and a position counter. Callers build that intent with
 * createIntent, whose extras are read back by the lazy properties the first time onCreate touches
 * them. The pager state starts at the requested index, and its current page feeds the counter.
 * Pressing back logs a click code and finishes the activity.
 */
package com.navercorp.android.fennonia.commons.imageviewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.imageviewer.model.ImageViewerTheme
import com.navercorp.android.fennonia.commons.imageviewer.view.ImageViewerGnb
import com.navercorp.android.fennonia.commons.imageviewer.view.ImageViewerPager
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.android.fennonia.commons.util.getListExtra
import com.navercorp.fennonia.logging.nlog.logClick
import orientation.OrientationActivity

@InternalSeApi
class ImageViewerActivity : OrientationActivity() {

    /**
     * Read on first use inside onCreate; requireNotNull throws IllegalArgumentException there if
     * the extra is absent or holds null.
     */
    private val configKey: String by lazy {
        requireNotNull(intent.getStringExtra(EXTRA_CONFIG_KEY))
    }
    private val images: List<ImageSource> by lazy {
        intent.getListExtra<ImageSource>(EXTRA_IMAGE_SOURCES)
    }
    /**
     * Zero-based page to open on, falling back to 0 when the extra is missing.
     */
    private val currentIndex: Int by lazy {
        intent.getIntExtra(EXTRA_CURRENT_INDEX, 0)
    }
    /**
     * Null when the caller gave no code, in which case the back press logs an empty string.
     */
    private val onBackPressedNClickCode: String? by lazy {
        intent.getStringExtra(EXTRA_ON_BACK_PRESSED_NCLICK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ImageViewerTheme(configKey) {
                // The pager reads the pages through a State. It is keyed on images, so it is rebuilt
                // only if that list instance changes.
                val imagePages = remember(images) { mutableStateOf(images) }
                // pageCount is a lambda over images.size, so the page count follows the list the
                // activity holds. With 5 images and currentIndex 2, the pager opens on the third
                // image.
                val pagerState = rememberPagerState(
                    initialPage = currentIndex,
                    pageCount = { images.size },
                )

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    ImageViewerPager(
                        imageSources = imagePages,
                        state = pagerState,
                    )
                    // The bar shows a one-based counter: pager page 0 becomes 1, so the third of 5
                    // images reads 3 of 5.
                    ImageViewerGnb(
                        onBackPress = {
                            logClick(onBackPressedNClickCode ?: "")
                            finish()
                        },
                        currentIndex = pagerState.currentPage + 1,
                        totalCount = images.size,
                    )
                }
            }
        }
    }

    companion object {
        const val VIEWER_NAME = "image_viewer"
        const val EXTRA_CONFIG_KEY = "config_key"
        const val EXTRA_IMAGE_SOURCES = "image_sources"
        const val EXTRA_CURRENT_INDEX = "current_index"
        const val EXTRA_ON_BACK_PRESSED_NCLICK = "on_back_pressed_nclick"

        /**
         * Only currentIndex has a meaningful default; configKey and onBackPressedNClickCode
         * default to null and are written to the bundle as null values.
         */
        fun createIntent(
            context: Context,
            images: List<ImageSource>,
            currentIndex: Int = 0,
            configKey: String? = null,
            onBackPressedNClickCode: String? = null,
        ): Intent {
            return Intent(context, ImageViewerActivity::class.java).apply {
                // These keys must match the ones the lazy properties read back in the viewer. The
                // images go in as a parcelable list, the form the viewer reads.
                putExtras(
                    bundleOf(
                        EXTRA_CONFIG_KEY to configKey,
                        EXTRA_CURRENT_INDEX to currentIndex,
                        EXTRA_ON_BACK_PRESSED_NCLICK to onBackPressedNClickCode,
                    )
                )
                // The list is copied into an ArrayList because putParcelableArrayListExtra takes
                // that type, so later changes to the caller's list do not reach this copy.
                putParcelableArrayListExtra(EXTRA_IMAGE_SOURCES, ArrayList(images))
            }
        }
    }
}
