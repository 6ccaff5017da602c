/*
 * Backs an image tag editing screen: it holds the tags placed on one image as a StateFlow and
 * sends one-off UI events (confirm dialogs, toasts, search start, finish) through a buffered
 * channel. Each public action launches a coroutine on viewModelScope. Destructive or
 * category-changing actions send a ConfirmExecute event whose execute callback carries out the
 * change only when the user answers OK. A snapshot taken when the tags first load lets cancel
 * detect unsaved edits. The category of the last added non-web-search tag is kept in categoryId,
 * drives findCategoryIndex, and is written back to imageTagSpec.keyword when the ViewModel is
 * cleared.
 */
package com.navercorp.android.fennonia.editor.imagetag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.fennonia.logging.nlog.logClick
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.ImageTagSearchConfig
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearch
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import com.navercorp.fennonia.core.utils.ImageSize
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import document.subcomponent.MediaTagSubComponent

/**
 * Needs the editor key's custom specs to define image rules, or construction fails.
 */
class ImageTagViewModel(param: ImageTagResultContract.Param) : ViewModel() {

    val editorKey: EditorKey = param.editorKey
    /**
     * Throws SEComponentConfigurationException when no image rules are registered for this editor
     * key, so the screen cannot open without that configuration.
     */
    private val imageTagComponent: ImageSpec = SEEditorRegistry.getCustomSpecs(editorKey).imageRules
        ?: throw SEComponentConfigurationException("image")
    val imageTagSpec: ImageTagSearchConfig = imageTagComponent.imageTagSpec

    /**
     * With a BUFFERED channel, send suspends only once the buffer is full; receiveAsFlow hands
     * each event to just one collector.
     */
    private val events = Channel<ImageTagEvent>(Channel.BUFFERED)
    val eventFlow: Flow<ImageTagEvent> = events.receiveAsFlow()

    private val imageTagsState = MutableStateFlow(listOf<ImageTag>())
    val imageTags: StateFlow<List<ImageTag>> = imageTagsState.asStateFlow()
    /**
     * Baseline list taken at load time; maybeCancelImageTagEdit compares it with the current list
     * using != to decide whether to ask before leaving.
     */
    private var imageTagCopies: List<ImageTag> = emptyList()

    val imageSize: ImageSize
    val sourceId: String?

    private var selectedTag: ImageTag? = null
    private var categoryId: String? = null

    init {
        // With an invalid path there is no source id, and the size is set to 1x1 rather than the
        // parameter's width and height.
        if (param.isValidImagePath) {
            sourceId = param.imagePath
            imageSize = ImageSize(param.imageWidth, param.imageHeight)
        } else {
            sourceId = null
            imageSize = ImageSize(1, 1)
        }

        // Loading runs in a launched coroutine, so imageTags stays empty until it emits.
        initImageTags(param)
    }

    private fun initImageTags(param: ImageTagResultContract.Param): Job = viewModelScope.launch {
        val pair = withContext(SeDispatchers.mainDispatcher) {
            param.toImageTags().map {
                ImageTag(editorKey, it)
            }.filterNot { it.isViewModelMissing }.let {
                // The first list is shown; the second, where each copy also gets a
                // tagComponent.copy(), becomes the baseline for change detection.
                it to it.map { imageTag -> imageTag.copy(tagComponent = imageTag.tagComponent.copy()) }
            }
        }

        // The baseline is set before the emit, so anything reacting to the first list sees a
        // matching baseline.
        imageTagCopies = pair.second
        imageTagsState.emit(pair.first)
    }

    /**
     * Allowed when showTags is on, or the new tag is web search; otherwise every existing
     * non-web-search category must equal the new one. Example: existing A and web, new A gives
     * true, new B gives false. With no such existing tags, all() returns true.
     */
    private fun isAddImageTagAllowed(imageTagSubComponent: MediaTagSubComponent): Boolean {
        when {
            imageTagSpec.showTags -> return true
            imageTagSubComponent.links.firstOrNull()?.categoryId == WebSearch.id -> return true
            else -> {
                val requestCategoryId = imageTagSubComponent.links.firstOrNull()?.categoryId
                return imageTags.value.asSequence()
                    .mapNotNull { it.firstLink?.categoryId }
                    .filterNot { it == WebSearch.id }
                    .all { it == requestCategoryId }
            }
        }
    }

    fun addImageTag(mediaTagComponent: MediaTagSubComponent): Job = viewModelScope.launch {
        if (isAddImageTagAllowed(mediaTagComponent)) {
            addImageTagInternal(mediaTagComponent)
        } else {
            // A category change asks first. On OK, the clear and the re-add run as two separately
            // launched coroutines.
            events.send(
                ImageTagEvent.ConfirmExecute(
                    ConfirmExecuteData(
                        messageId = R.string.se_alert_imagetag_change_category,
                        execute = { isOk ->
                            if (isOk) {
                                clearImageTags()
                                viewModelScope.launch {
                                    addImageTagInternal(mediaTagComponent)
                                }
                            }
                        }
                    )
                )
            )
        }
    }

    /**
     * Builds the tag with a true third argument and drops it if isViewModelMissing. Otherwise
     * every existing tag is deselected and the new one is appended. categoryId is updated even
     * when the tag was dropped.
     */
    private suspend fun addImageTagInternal(mediaTagComponent: MediaTagSubComponent): Unit =
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            val newImageTags = withContext(SeDispatchers.mainDispatcher) {
                ImageTag(editorKey, mediaTagComponent, true)
                    .takeIf { !it.isViewModelMissing }
                    ?.let { newTag ->
                        imageTags.value.map { imageTag ->
                            if (imageTag.isSelected) imageTag.copy(isSelected = false) else imageTag
                        } + newTag
                    }
            }
            if (newImageTags != null) {
                imageTagsState.emit(newImageTags)
            }

            // the web search category is never remembered as the current category
            mediaTagComponent.links.firstOrNull()?.categoryId
                ?.takeIf { it != WebSearch.id }
                ?.let { categoryId = it }
        }

    /**
     * Precedence: a remembered categoryId, then the spec keyword when there are no tags (which is
     * also remembered), then the newest tag whose category exists in the spec, else 0. Example:
     * tags [X, Y], Y not in spec (-1), X at 2, so the result is 2. The result is clamped to the
     * spec's tag indices.
     */
    fun findCategoryIndex(): Int = categoryId.let {
        when {
            !it.isNullOrBlank() -> imageTagSpec.indexOfTagById(it)
            else -> {
                val imageTags = imageTags.value
                val keyword = imageTagSpec.keyword
                when {
                    imageTags.isEmpty() -> imageTagSpec.indexOfTagById(keyword).also {
                        categoryId = keyword
                    }
                    else -> {
                        var index = 0
                        // Scans from the last tag backwards, so the most recently added tag wins.
                        for (i in imageTags.indices.reversed()) {
                            val categoryIndex =
                                imageTagSpec.indexOfTagById(imageTags[i].firstLink?.categoryId)
                            if (categoryIndex > -1) {
                                index = categoryIndex
                                break
                            }
                        }
                        index
                    }
                }
            }
        }.coerceIn(imageTagSpec.tags.indices)
    }

    fun maybeCancelImageTagEdit(): Job = viewModelScope.launch {
        // Unchanged edits finish right away with result false; changed ones ask first and send the
        // same finish event only on OK.
        if (imageTagCopies != imageTags.value) {
            events.send(
                ImageTagEvent.ConfirmExecute(
                    ConfirmExecuteData(
                        messageId = R.string.se_alert_imagetag_exit,
                        execute = { isOk ->
                            if (isOk) {
                                logClick("rlt.closeyes")
                                viewModelScope.launch {
                                    events.send(ImageTagEvent.FinishWithResult(false))
                                }
                            } else {
                                logClick("rlt.closeno")
                            }
                        }
                    )
                )
            )
        } else {
            events.send(ImageTagEvent.FinishWithResult(false))
        }
    }

    /**
     * Clearing selectedTag makes a later modifyImageTag a no-op until startModifyImageTag picks a
     * tag again.
     */
    fun closeEditor() {
        logClick("rlt*e.close")
        selectedTag = null
    }

    fun clearImageTags(): Job = viewModelScope.launch {
        imageTagsState.emit(emptyList())
    }

    /**
     * Drops every tag with the same uuid, not only the first match.
     */
    private fun removeImageTag(imageTag: ImageTag): Job = viewModelScope.launch(SeDispatchers.mainDispatcher) {
        imageTagsState.emit(
            imageTags.value.filterNot { it.hasSameTagUuid(imageTag) }
        )
    }

    /**
     * Removal happens only through the confirm callback; answering no just logs the click.
     */
    fun maybeRemoveImageTag(imageTag: ImageTag): Job = viewModelScope.launch {
        events.send(
            ImageTagEvent.ConfirmExecute(
                ConfirmExecuteData(
                    messageId = R.string.se_alert_imagetag_remove,
                    execute = { isOk ->
                        if (isOk) {
                            logClick("rlt.deldone")
                            removeImageTag(imageTag)
                        } else {
                            logClick("rlt.delclose")
                        }
                    }
                )
            )
        )
    }

    /**
     * The tap position is sent as a PercentPoint so the search result can be pinned there.
     */
    fun maybeStartImageTagSearch(x: Double, y: Double) {
        viewModelScope.launch {
            logClick("rlt.attach")

            events.send(
                when {
                    // at most five tags can be attached
                    imageTags.value.size < 5 -> {
                        ImageTagEvent.StartSearch(data = PercentPoint(x, y))
                    }
                    else -> {
                        ImageTagEvent.ShowToast(message = R.string.se_popup_message_imagetag_total_limit)
                    }
                }
            )
        }
    }

    /**
     * Acts only on the tag chosen in startModifyImageTag. The tag's links are replaced by a single
     * list holding the edited first link, so any other links are dropped. A tag with no links is
     * left as is.
     */
    fun modifyImageTag(title: String, description: String): Job = viewModelScope.launch {
        selectedTag?.let { selectedTag ->
            logClick("rlt*e.done")
            withContext(SeDispatchers.mainDispatcher) {
                imageTagsState.emit(
                    imageTags.value.map { imageTag ->
                        if (imageTag.hasSameTagUuid(selectedTag)) {
                            imageTag.tagComponent.links.toList().firstOrNull()?.copy(
                                title = title,
                                description = description
                            )?.let {
                                imageTag.copy(
                                    tagComponent = imageTag.tagComponent.copy(
                                        links = listOf(it)
                                    )
                                )
                            } ?: imageTag
                        } else {
                            imageTag
                        }
                    }
                )
            }
        }
    }

    /**
     * Toggles: the chosen tag becomes the opposite of its current state and all others are
     * deselected. A drag on an already selected tag is skipped so dragging never deselects it.
     * Example: A selected and tapped clears every selection; A selected and dragged changes
     * nothing.
     */
    fun selectImageTag(selected: ImageTag, dragOnly: Boolean = false): Job = viewModelScope.launch {
        logClick(if (dragOnly) "rlt.pinselect" else "rlt.itemselect")

        if (!dragOnly || !selected.isSelected) {
            withContext(SeDispatchers.mainDispatcher) {
                imageTagsState.emit(
                    imageTags.value.map { imageTag ->
                        imageTag.copy(isSelected = imageTag.hasSameTagUuid(selected) && !selected.isSelected)
                    }
                )
            }
        }
    }

    fun dragImageTagPin(imageTag: ImageTag, x: Double, y: Double) {
        logClick("rlt.pindrag")

        // The position is written onto the existing object and no new list is emitted, so
        // imageTags collectors are not notified.
        imageTag.tagX = x
        imageTag.tagY = y
    }

    fun startModifyImageTag(
        imageTag: ImageTag,
        isEditableTitle: Boolean = true,
        isEditableDescription: Boolean = true
    ): Job = viewModelScope.launch {
        // Tags without a first link cannot be edited; nothing is selected or sent for them.
        imageTag.firstLink?.let {
            logClick("rlt.itemedit")
            selectedTag = imageTag
            events.send(
                ImageTagEvent.StartModify(
                    StartModifyData(
                        tagLink = it,
                        titleModifiable = isEditableTitle,
                        descriptionModifiable = isEditableDescription
                    )
                )
            )
        }
    }

    override fun onCleared() {
        // Saving a non-blank categoryId as the keyword makes findCategoryIndex start from it the
        // next time the editor opens with no tags.
        categoryId.takeIf { !it.isNullOrBlank() }?.let { imageTagSpec.keyword = it }
    }
}
