/*
 * Carries a video upload status and, optionally, a video component; componentId defaults to that
 * component's id, or null when none is given.
 */
package com.navercorp.android.fennonia.editor.event.video

import app.document.component.VideoComponent
import com.navercorp.android.fennonia.editor.uploader.VideoUploadStatus

class SEVideoComponentUploadEvent(
    val videoUploadStatus: VideoUploadStatus,
    val component: VideoComponent? = null,
    val componentId: String? = component?.id
)
