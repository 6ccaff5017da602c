package groupimage

import android.graphics.Point
import androidx.activity.result.ActivityResultCaller
import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.GroupImageResultContract
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem

/**
 * The picker's group image feature: opens the group image screen with the selected images as
 * cells and hands the grouped result to the listener.
 */
class GroupImageHandler(
    private val configKey: String,
    private val supportedImageExtensions: Set<TalreTo>,
    activityResultCaller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : BaseFeatureHandler(listener) {

    /**
     * Registered while the handler is built, before the caller is started.
     */
    private val groupImageLauncher =
        activityResultCaller.registerForActivityResult(GroupImageResultContract()) { result ->
            if (result == null) {
                sendNoResultError("Group Image")
            } else {
                listener?.onResult(result)
            }
        }

    fun handleGroupImages(mediaList: List<Media>) {
        // A cell keeps the stored size at 0 or 180 degrees; otherwise width and height swap.
        // Every item must have a path (the picker's files do).
        val cellItems = mediaList.map { media ->
            val size = when (media.orientation) {
                0, 180 -> Point(media.width, media.height)
                else -> Point(media.height, media.width)
            }
            GroupImageCellItem(ImageSource.Local(media.path!!), size)
        }
        groupImageLauncher.launch(
            GroupImageResultContract.createParam(configKey, cellItems, supportedImageExtensions),
        )
    }
}
