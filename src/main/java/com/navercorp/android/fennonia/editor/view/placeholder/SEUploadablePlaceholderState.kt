package com.navercorp.android.fennonia.editor.view.placeholder

import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R

/**
 * What the placeholder over an uploadable image or video shows. A placeholder holds one state of
 * each kind: the image load ([Loading]), the upload check ([Uploading]) and the video thumbnail
 * ([VideoThumbnail]).
 */
sealed interface SEUploadablePlaceholderState {
    @get:StringRes
    val textId: Int

    enum class Loading(@StringRes override val textId: Int) : SEUploadablePlaceholderState {
        IN_PROGRESS(R.string.se_placeholder_loading),
        SUCCESS(R.string.se_placeholder_loading),
        FAILURE(R.string.se_placeholder_load_failed),
    }

    enum class Uploading(@StringRes override val textId: Int) : SEUploadablePlaceholderState {
        VALID(R.string.se_placeholder_loading),
        INVALID(R.string.se_placeholder_upload_invalid),
    }

    enum class VideoThumbnail(@StringRes override val textId: Int) : SEUploadablePlaceholderState {
        SUCCESS(R.string.se_placeholder_loading),
        FAILURE(R.string.se_message_upload_video_thumbnail_fail),
    }
}
