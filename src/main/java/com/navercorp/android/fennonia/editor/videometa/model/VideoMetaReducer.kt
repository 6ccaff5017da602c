/*
 * Reduces video-metadata editing actions into a new VideoMetaViewState without changing the old
 * one. reduce picks a path per action. Single-video edits find their target in allVideos by
 * component id, apply a transform and write the result back at the same index. List-wide actions
 * use transformVideos. Both paths end in updateVideos, which derives the carousel list and the
 * current video from the full list, and a transform that returns null leaves the state unchanged.
 */
package com.navercorp.android.fennonia.editor.videometa.model

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta.VideoMetaTag
import app.document.component.VideoComponent

object VideoMetaReducer {

    sealed interface VideoMetaAction {
        data class LoadingStateChanged(val loadingState: VideoMetaViewState.LoadingState) :
            VideoMetaAction
        data class UploadStatusChanged(val uploadStatus: UploadState) : VideoMetaAction
        data class VideoSelected(val video: VideoMeta) : VideoMetaAction
        data class AiContentToggled(val video: VideoMeta) : VideoMetaAction
        data class DescriptionChanged(val video: VideoMeta, val description: String) :
            VideoMetaAction

        data class TagChanged(val video: VideoMeta, val tag: VideoMetaTag) : VideoMetaAction
        data class TagDeleted(val video: VideoMeta, val tag: VideoMetaTag) : VideoMetaAction
        data class TitleChanged(val video: VideoMeta, val title: String) : VideoMetaAction

        data class VideoUploadStatusChanged(
            val component: VideoComponent,
            val status: VideoMeta.Status
        ) : VideoMetaAction

        data class VideosInitialized(val videos: List<VideoMeta>) : VideoMetaAction
        data object VideosAllUploaded : VideoMetaAction
    }

    fun updateVideos(
        state: VideoMetaViewState,
        videos: List<VideoMeta>
    ): VideoMetaViewState {
        // The carousel only lists videos when there is more than one
        val carouselItems = when {
            videos.isEmpty() -> listOf()
            videos.size == 1 -> listOf()
            else -> videos
        }
        // The first video with isSelected set becomes current; if none is selected, as after
        // VideosInitialized with no flags set, VideoMeta.empty() is used instead.
        val currentItem = videos.find { it.isSelected } ?: VideoMeta.empty()
        return state.copy(
            allVideos = videos,
            carouselVideos = carouselItems,
            currentVideo = currentItem
        )
    }

    fun handleTagChanged(
        state: VideoMetaViewState,
        action: VideoMetaAction.TagChanged
    ): VideoMetaViewState =
        updateVideoMeta(state, action.video) { video ->
            // The last tag is the one being edited
            val tags = if (action.tag is VideoMetaTag.EditingTag) {
                // The editing tag overwrites the last slot in place, so the list must already end
                // with a slot to replace.
                video.tags.toMutableList()
                    .apply { this[video.tags.lastIndex] = action.tag }
            } else {
                // Only committed TextTag entries are checked for duplicates; a repeated text
                // returns null, which makes updateVideoMeta return the state untouched.
                if (video.tags.any { (it as? VideoMetaTag.TextTag)?.text == action.tag.text }) {
                    return@updateVideoMeta null
                }

                // The committed tag takes the editing slot and a fresh empty EditingTag is
                // appended. With 9 text tags plus a slot, the result has 11 entries and take(10)
                // drops the new slot, so at the cap no further editing slot remains.
                video.tags.toMutableList()
                    .apply { this[video.tags.lastIndex] = action.tag }
                    .plus(VideoMetaTag.EditingTag(""))
                    .take(10)
            }

            video.copy(tags = tags)
        }

    /**
     * Both the component and the status are replaced, so the stored component follows the latest
     * one reported for that id.
     */
    fun handleVideoUploadStatusChanged(
        state: VideoMetaViewState,
        action: VideoMetaAction.VideoUploadStatusChanged
    ) = updateVideo(state, action.component) { video ->
        video.copy(component = action.component, status = action.status)
    }

    fun updateVideo(
        state: VideoMetaViewState,
        component: VideoComponent,
        transform: (VideoMeta) -> VideoMeta?
    ): VideoMetaViewState {
        // A component whose id is not in allVideos returns the state unchanged.
        val video = state.allVideos.find { it.component.id == component.id }
            ?: return state

        return updateVideoMeta(state, video, transform)
    }

    fun updateVideoMeta(
        state: VideoMetaViewState,
        video: VideoMeta,
        transform: (VideoMeta) -> VideoMeta?
    ): VideoMetaViewState {
        // The index is looked up again by component id, so the transform receives the stored copy
        // rather than the possibly stale VideoMeta carried by the action.
        val index = state.allVideos.indexOfFirst { it.component.id == video.component.id }
            .takeIf { it >= 0 }
            ?: return state

        val updatedVideo = transform(state.allVideos[index]) ?: return state
        val videos = state.allVideos.toMutableList()
            .apply { set(index, updatedVideo) }

        // Rebuilding through updateVideos keeps carouselVideos and currentVideo consistent with
        // the edited list.
        return updateVideos(state, videos)
    }

    /**
     * The when is exhaustive over the sealed actions. VideosInitialized also sets the loading
     * state to NORMAL, and VideoSelected sets isSelected only on videos whose component id
     * matches, clearing it on all others.
     */
    fun reduce(
        state: VideoMetaViewState,
        action: VideoMetaAction
    ): VideoMetaViewState =
        when (action) {
            is VideoMetaAction.VideosInitialized ->
                transformVideos(state) { action.videos }.copy(
                    loadingState = VideoMetaViewState.LoadingState.NORMAL
                )

            is VideoMetaAction.VideosAllUploaded -> transformVideos(state) { videos ->
                videos.map { video -> video.copy(status = VideoMeta.Status.UPLOADED) }
            }

            is VideoMetaAction.VideoSelected -> transformVideos(state) { videos ->
                videos.map { video ->
                    video.copy(isSelected = video.component.id == action.video.component.id)
                }
            }

            is VideoMetaAction.VideoUploadStatusChanged ->
                handleVideoUploadStatusChanged(state, action)

            is VideoMetaAction.LoadingStateChanged -> state.copy(loadingState = action.loadingState)
            is VideoMetaAction.UploadStatusChanged -> state.copy(uploadStatus = action.uploadStatus)
            is VideoMetaAction.TitleChanged ->
                updateVideoMeta(state, action.video) { video -> video.copy(title = action.title) }

            is VideoMetaAction.AiContentToggled ->
                updateVideoMeta(state, action.video) { video -> video.copy(isAiContent = !video.isAiContent) }

            is VideoMetaAction.DescriptionChanged ->
                updateVideoMeta(state, action.video) { video -> video.copy(description = action.description) }

            is VideoMetaAction.TagChanged -> handleTagChanged(state, action)
            is VideoMetaAction.TagDeleted ->
                updateVideoMeta(state, action.video) { video ->
                    var tags = video.tags - action.tag
                    // Keep an editing slot at the end of the tags
                    if (tags.none { it is VideoMetaTag.EditingTag }) {
                        // Removing with the minus operator drops the first equal tag. If that tag
                        // was the slot, or the list was capped at 10 without one, a new slot is
                        // appended here.
                        tags = tags.plus(VideoMetaTag.EditingTag(""))
                    }
                    video.copy(tags = tags)
                }
        }

    /**
     * The transform gets the full current list, and its result replaces allVideos before the
     * derived fields are recomputed.
     */
    fun transformVideos(
        state: VideoMetaViewState,
        transform: (List<VideoMeta>) -> List<VideoMeta>
    ): VideoMetaViewState = updateVideos(state, transform(state.allVideos))
}
