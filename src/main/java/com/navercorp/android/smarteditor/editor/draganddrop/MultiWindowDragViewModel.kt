package com.navercorp.android.smarteditor.editor.draganddrop

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.SpannableString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.showToastText
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.smarteditor.editor.draganddrop.model.DropGuideDirection
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEVideoComponentFactory
import com.navercorp.android.fennonia.network.utils.FileInfo
import com.navercorp.android.fennonia.network.utils.LocalFileFinder
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.uploader.SEUploadStrategy
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import app.document.component.AudioComponent
import app.document.component.FileComponent
import app.document.component.TextComponent
import app.document.component.VideoComponent
import dropcontent.DropItem
import dropcontent.MimeType
import java.io.FileOutputStream
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for handling drag-and-drop operations within the editor.
 *
 * This ViewModel encapsulates the logic for processing dropped items (text, images, videos, audio and other files),
 * converting them into [Component]s, and managing the UI state as a result of the drop operation.
 * It operates within the context of a specific editor session, identified by [editorKey].
 *
 * @property editorKey A unique identifier for the editor session.
 */
class MultiWindowDragViewModel(private val editorKey: EditorKey) : ViewModel() {
    /**
     * These are resolved from the registry on first use, not at construction, so the editor only
     * needs to be registered by the time a drop is handled.
     */
    private val editorConfig: Lazy<EditorConfigs> = lazy { SEEditorRegistry.getEditorConfigs(editorKey) }
    private val customSpec: Lazy<SEEditorCustomSpecs> = lazy { SEEditorRegistry.getCustomSpecs(editorKey) }
    private val uploader: Lazy<SEComponentUploader> = lazy { SEEditorRegistry.getUploader(editorKey) }

    // Private mutable state to hold the current drag and drop UI state.
    private val state = MutableStateFlow<UiState>(UiState.None)
    // Publicly exposed immutable state flow for observers to collect.
    val uiState: StateFlow<UiState> = state.asStateFlow()

    /**
     * Resets the UI state to [UiState.None].
     */
    fun resetState() {
        state.update { UiState.None }
    }

    /**
     * Processes dropped items asynchronously to create a list of document components.
     *
     * This function handles various MIME types (text, image, video, audio, other files) and converts them
     * into [Component]s. It also handles I/O operations like copying dropped files.
     *
     * @param context The context used to read the dropped items.
     * @param dragData The data payload from the drag and drop operation, containing a list of items and their types.
     * @param dropTargetPosition The index in the component list where the new components should be inserted.
     * @param dropGuideDirection The direction of the drop guide, if any.
     * @return A [Job] for the coroutine that handles the drop operation.
     */
    fun handleDrop(
        context: Context,
        dragData: DropItem.MultiWindowComponent,
        dropTargetPosition: Int,
        dropGuideDirection: DropGuideDirection?
    ) = viewModelScope.launch(SeDispatchers.mainDispatcher) {
        // A list to hold the components created from the dropped items.
        val newComponents = buildList<Component> {
            // Items and itemTypes are read as parallel lists by index, so itemTypes must be at
            // least as long as items. Items that fail to convert are skipped without ending the
            // loop, except in the ON image branch below.
            dragData.items.forEachIndexed iterator@{ index, data ->
                val mimeType = dragData.itemTypes[index]

                // Dropped ON a target: a convertible image ends the processing, other images are skipped.
                if (dropGuideDirection == DropGuideDirection.ON && mimeType is MimeType.Image2) {
                    // In this branch data must be a Uri, or the cast throws.
                    val filePathFromUri = getPathFromUri(context, data as Uri)
                    if (filePathFromUri != null) {
                        val imageComponent = SEImageComponentFactory.createFromPath(filePathFromUri, editorKey).getOrNull()
                            if (imageComponent != null) {
                                add(imageComponent)
                                // This leaves the whole buildList block, so the list keeps the
                                // components added for earlier items plus this one image. No later
                                // item is read.
                                return@buildList // Stop processing further items
                            }
                    }
                    // An image that cannot be converted is skipped.
                    return@iterator
                }

                // Convert dropped data into corresponding Component objects based on its MIME type.
                when (mimeType) {
                    is MimeType.Text -> add(
                        TextComponent(value = SpannableString(data as CharSequence).toParagraphs())
                    )

                    is MimeType.Image2 -> {
                        // If no file path can be resolved, the image is skipped.
                        val filePathFromUri = getPathFromUri(context, data as Uri)
                        if (filePathFromUri != null) {
                            SEImageComponentFactory.createFromPath(filePathFromUri, editorKey)
                                .getOrNull()
                                ?.let { imageComponent ->
                                    add(imageComponent)
                                }
                        }
                    }

                    is MimeType.Video -> {
                        val dndVideoFilePath = getPathFromUri(context, data as Uri)
                        if (dndVideoFilePath != null) {
                            // A video is only added when the custom specs define hook rules.
                            // Without them every dropped video is skipped.
                            val hookRules = customSpec.value.videoRules
                            if (hookRules != null) {
                                val videoComponent =
                                    try {
                                        SEVideoComponentFactory.of(
                                            context,
                                            dndVideoFilePath,
                                            editorConfig.value,
                                            hookRules
                                        )
                                    } catch (e: Throwable) {
                                        // Rethrows if the drop job has been cancelled.
                                        currentCoroutineContext().ensureActive()
                                        null
                                    }
                                if (videoComponent != null) {
                                    add(videoComponent)
                                }
                            }
                        }
                    }

                    is MimeType.Audio -> {
                        // Audio is copied into internal storage first. If the lookup or the copy
                        // fails, the item is skipped.
                        LocalFileFinder.find(context, data as Uri)
                            ?.let { fileInfo ->
                                copyFileToLocal(context, fileInfo.uri)
                                    ?.let { copiedFileInfo ->
                                        if (editorConfig.value.getExcludedCtypes(editorKey).contains(
                                                "audio"
                                            )
                                        ) {
                                            // When audio is excluded, the item becomes a plain
                                            // file that points at the local copy, like the audio
                                            // branch below.
                                            FileComponent(
                                                fileName = fileInfo.fileName,
                                                fileSize = fileInfo.fileSize
                                            ).apply {
                                                this._originalFileSize = fileInfo.fileSize
                                                this._originUriString =
                                                    copiedFileInfo.uri.toString()
                                                this._copiedFileName =
                                                    copiedFileInfo.fileName
                                            }
                                        } else {
                                            AudioComponent(
                                                fileName = fileInfo.fileName,
                                                fileSize = fileInfo.fileSize
                                            ).apply {
                                                this._originalFileSize = fileInfo.fileSize
                                                this._originUriString =
                                                    copiedFileInfo.uri.toString()
                                                this._copiedFileName =
                                                    copiedFileInfo.fileName
                                            }
                                        }.let {
                                            add(it)
                                        }
                                    }
                            }
                    }

                    is MimeType.Generic -> {
                        // Generic files always point at the local copy, never at the source URI.
                        LocalFileFinder.find(context, data as Uri)
                            ?.let { fileInfo ->
                                copyFileToLocal(context, fileInfo.uri)
                                    ?.let { copiedFileInfo ->
                                        FileComponent(
                                            fileName = fileInfo.fileName,
                                            fileSize = fileInfo.fileSize
                                        ).apply {
                                            this._originalFileSize = fileInfo.fileSize
                                            this._originUriString = copiedFileInfo.uri.toString()
                                            this._copiedFileName = copiedFileInfo.fileName
                                        }.let {
                                            add(it)
                                        }
                                    }
                            }
                    }
                }
            }
        }

        // If any components were successfully created, upload them if required and update the state to success.
        if (newComponents.isNotEmpty()) {
            // This is awaited before Success is emitted, so observers see the new components only
            // after the upload call returns.
            uploadInstantlyAsync(newComponents)
            // The target position and guide direction are passed through unchanged, so the
            // observer can insert at the spot the drop was aimed at.
            state.update { UiState.Success(newComponents, dropTargetPosition, dropGuideDirection) }
        }
    }

    // Uploads the dropped videos right away when the document rules ask for it.
    private suspend fun uploadInstantlyAsync(newComponents: List<Component>) {
        val uploadInstantly = customSpec.value.documentRules.shouldUploadInstantly()
        if (uploadInstantly) {
            // Only video components are passed to the uploader. The call is made even when the
            // filtered list is empty.
            newComponents.filterIsInstance<VideoComponent>().let {
                uploader.value.enqueueComponents(
                    it,
                    SEUploadStrategy.INSTANTLY,
                    true,
                )
            }
        }
    }

    /**
     * Creates a private copy of a file from a given URI in the app's internal storage.
     *
     * @param context The context used to access the storage.
     * @param uri The `content://` URI of the file to copy.
     * @return The [FileInfo] object containing the name and `file://` URI of the copied file,
     *         or null if the operation fails.
     */
    private suspend fun copyFileToLocal(context: Context, uri: Uri): FileInfo? =
        withContext(SeDispatchers.ioDispatcher) {
            // The name joins the prefix, the editor key and the current time in milliseconds, so
            // copies made for different editors never share a name.
            val fileName = "$dndFilePrefix${editorKey}_${System.currentTimeMillis()}"
            // Any failure while creating, opening or copying makes this return null, and the
            // caller then skips the item.
            runCatching {
                // 1. Create a destination file in the app's internal storage.
                val file = java.io.File(context.filesDir, fileName)
                // 2. Open a stream from the source URI.
                val resolver = context.contentResolver
                val myInputStream = resolver.openInputStream(uri)

                myInputStream?.use { input ->
                    FileOutputStream(file).use { output ->
                        // 3. Copy the content from the source to the destination.
                        input.copyTo(output)
                    }
                }
                // The size is read from the copy on disk, not from the source.
                return@runCatching FileInfo(
                    fileName = fileName,
                    fileSize = file.length(),
                    uri = Uri.fromFile(file)
                )
            }.getOrNull()
        }

    /**
     * Asynchronously retrieves the file path from a content URI.
     *
     * This function first checks whether the URI can be opened, notifying the user if it cannot,
     * and then queries the content resolver to get the file path.
     *
     * @param context The context used to access the content resolver.
     * @param uri The content URI of the file.
     * @return The file path as a [String], or null if the path cannot be determined.
     */
    private suspend fun getPathFromUri(context: Context, uri: Uri): String? {
        // Notify the user if the URI cannot be read.
        verifyFileReadable(context, uri)

        // Query the content resolver to get the file path.
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
        } catch (e: SecurityException) {
            return null
        }.use { cursor ->
                // Return the path if the query is successful and has a result.
                return cursor?.runCatching {
                    // The result of moveToFirst is not checked. On an empty cursor getString
                    // throws, and runCatching turns that into null.
                    moveToFirst()
                    // Index 0 is the DATA column, because it is the only column in the projection.
                    getString(0)
                }?.getOrNull()
            }
    }

    /**
     * Checks whether the file at the given URI can be opened for reading.
     * If it cannot, a toast asking for the storage permission is shown to the user.
     *
     * @param context The context used to open the file and show the message.
     * @param uri The URI to check.
     */
    private suspend fun verifyFileReadable(context: Context, uri: Uri) {
        // This only informs the user. getPathFromUri queries the path whether or not the check
        // passes.
        try {
            // Attempt to open the file for reading.
            context.contentResolver.openInputStream(uri).use {} // Using .use ensures the stream is closed.
        } catch (e: Exception) {
            // Handle failures by notifying the user.
            withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                // The item name fills both format arguments of the request message.
                val itemName = context.getString(R.string.se_popup_message_permission_item_storage)
                context.showToastText(
                    context.getString(
                        R.string.se_popup_message_permission_request,
                        itemName, itemName
                    )
                )
            }
        }
    }

    /**
     * None is the starting state and the state after resetState. Success carries the components
     * and where to insert them.
     */
    sealed interface UiState {
        data object None : UiState
        data class Success(
            val components: List<Component>,
            val targetPosition: Int,
            val dropGuideDirection: DropGuideDirection?
        ) : UiState
    }

    /**
     * Copied drop files in filesDir can be recognised by the prefix below.
     */
    companion object {
        // The prefix for files created in the app's internal storage during drag-and-drop.
        const val dndFilePrefix = "se_dnd_file_"
    }
}
