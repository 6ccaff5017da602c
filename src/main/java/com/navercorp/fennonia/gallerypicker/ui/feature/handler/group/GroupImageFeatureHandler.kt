/*
 * Builds the intent that opens the group-image screen from the selected gallery media and passes
 * that screen's result on to the helper listener. prepareGroupImageIntent makes one cell per media
 * item and tags the intent with configKey. consumeGroupImageResult then handles the Intent that
 * comes back.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.group

import android.content.Context
import android.content.Intent
import android.graphics.Point

import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageActivity
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem

/**
 * 그룹 이미지  기능 핸들러
 */
internal class GroupImageFeatureHandler(
    private val configKey: String,
    listener: SEGalleryPickerFeatureHelper.Listener?
) : BaseFeatureHandler(listener) {

    /**
     * A null result goes to sendNoResultError instead of the listener. A non-null result is passed
     * on as is, and nothing is delivered if listener is null.
     */
    fun consumeGroupImageResult(data: Intent?) {
        if (data == null)
            return sendNoResultError("Group Image")
        listener?.onFeatureResult(data)
    }

    /**
     * 그룹 이미지 인텐트 생성
     */
    fun prepareGroupImageIntent(context: Context, selectedItems: List<Media>): Intent {

        var cellItems = selectedItems.map {
            // Orientation 0 or 180 keeps width and height. Any other value, such as 90, swaps
            // them, so a 4000x3000 item at 90 becomes Point(3000, 4000). A null path throws.
            when (it.orientation) {
                0, 180 -> GroupImageCellItem(
                    imageSource = ImageSource.Local(it.path!!),
                    imageSize = Point(it.width, it.height)
                )

                else -> {
                    GroupImageCellItem(
                        imageSource = ImageSource.Local(it.path!!),
                        imageSize = Point(it.height, it.width)
                    )
                }
            }
        }

        return GroupImageActivity.newIntent(
            context,
            configKey = configKey,
            cellItems = cellItems
        )
    }
}
