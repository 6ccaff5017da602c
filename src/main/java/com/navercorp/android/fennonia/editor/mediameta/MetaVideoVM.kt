/*
 * Wraps one VideoComponent for editing its title, description, tags and chosen thumbnail, and
 * holds those edits in its own fields. toComponent writes them back into the same component.
 * isChanged compares the edits with the component's current values, and updateUploadStatusIfneeded
 * copies the uploader's status for this component into uploadStatus.
 */
package com.navercorp.android.fennonia.editor.mediameta

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.VideoComponent
import document.subcomponent.MediaMetaSubComponent
import com.navercorp.android.fennonia.editor.uploader.RxVideoUploaderHolder
import com.navercorp.android.fennonia.editor.uploader.VideoUploadStatus

class MetaVideoVM(
    private val model: VideoComponent,
    private val editorKey: EditorKey,
) : ViewModel() {

    val id: String = model.id
    var vid: String = model.vid

    var selectedThumbnailPath = MutableLiveData<String>().apply {
        value = model.thumbnail.src
    }
    val thumbnailPathList: MutableLiveData<ArrayList<String>> =
        MutableLiveData<ArrayList<String>>().apply { value = arrayListOf<String>() }.apply {
            // A video that has a vid but no thumbnail choices gets its current thumbnail as its
            // only choice, if it has one. Otherwise the component's list is copied.
            if (model.vid.isNotBlank() && model.thumbnailSrcList.isEmpty()) {
                selectedThumbnailPath.value?.let { value!!.add(it) }
            } else {
                value?.addAll(model.thumbnailSrcList)
            }
        }

    var metaTitle: String = model.mediaMeta?.title ?: ""
    var metaDescription: String = model.mediaMeta?.description ?: ""
    var metaTags: ArrayList<String> = arrayListOf<String>().apply {
        model.mediaMeta?.tags?.let {
            addAll(it)
        }
    }

    val uploadStatus = MutableLiveData<VideoUploadStatus>()

    val isChanged: Boolean
        get() {
            val mediaMetaChanged =
                (metaTitle != (model.mediaMeta?.title ?: "")) || (metaDescription != (model.mediaMeta?.description
                    ?: ""))
            val thumbnailChanged = when {
                // Without a vid, the first entry in the list counts as the default. Any selection
                // other than index 0 is a change, and that includes a path not in the list, which
                // gives -1.
                model.vid.isEmpty() -> {
                    thumbnailPathList.value != null
                            && thumbnailPathList.value!!.size > 0
                            && thumbnailPathList.value?.indexOf(selectedThumbnailPath.value) != 0
                }
                else -> selectedThumbnailPath.value != model.thumbnail.src
            }
            val tagChanged = (metaTags != (model.mediaMeta?.tags ?: arrayListOf<String>()))

            return mediaMetaChanged or thumbnailChanged or tagChanged
        }

    /**
     * Mutates and returns the wrapped model itself. A blank title or description becomes null.
     * mediaMeta is set to null when title, description and tags are all empty; otherwise the
     * existing one is reused, or a new one is created.
     */
    fun toComponent(): VideoComponent {
        var newMetaTitle = metaTitle.takeIf { metaTitle.isNotBlank() }
        var newMetaDescription = metaDescription.takeIf { metaDescription.isNotBlank() }
        var newMetaTags = metaTags

        var newMediaMeta: MediaMetaSubComponent? = null

        if (newMetaTitle != null || newMetaDescription != null || newMetaTags.isNotEmpty()) {
            newMediaMeta = model.mediaMeta ?: MediaMetaSubComponent()
        }

        newMediaMeta?.let {
            it.title = newMetaTitle
            it.description = newMetaDescription
            it.tags = ArrayList(newMetaTags)
        }

        selectedThumbnailPath.value?.also {
            model.thumbnail.src = it
        }
        model.mediaMeta = newMediaMeta

        return model
    }

    fun updateUploadStatusIfneeded() {
        val currentStatus =
            RxVideoUploaderHolder.get(editorKey).getCurrentStatus(model)
        // Writing only when the status really changes keeps observers from being notified by each
        // repeated check that returns the same status.
        if (currentStatus != uploadStatus.value) {
            uploadStatus.value = currentStatus
        }
    }
}
