package com.navercorp.android.fennonia.editor.videometa.view

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta

/** Default no-op tag callback used by Content. */
internal object VideoMetaTagEmptyTagAction : (VideoMeta.VideoMetaTag.TextTag) -> Unit {
    /**
     * Does nothing on purpose, so a caller can always invoke it without a null check.
     */
    override fun invoke(tag: VideoMeta.VideoMetaTag.TextTag) { }
}
