/*
 * Holds a file-private no-op lambda that accepts a ThumbnailItem and ignores it.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta

private val ContentThumbnailItemListener = { _: VideoMeta.ThumbnailItem -> }
