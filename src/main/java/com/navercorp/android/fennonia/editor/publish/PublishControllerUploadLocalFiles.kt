package com.navercorp.android.fennonia.editor.publish

import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.editor.EditorListener
import com.navercorp.android.fennonia.editor.utils.isCollabEnabled
import com.navercorp.fennonia.collab.base.SECollabRegistry
import com.navercorp.fennonia.collab.base.SECollabState
import com.navercorp.fennonia.uploader.SEUploadStrategy
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Uploads pending uploadable components (only those of `target`'s class when given), reports
 * progress on the main dispatcher, gives failed videos a meta from getVideoMeta, waits for
 * collaboration to settle, then passes every result to finishUploads.
 */
private suspend fun PublishController.uploadLocalFiles(
    listener: EditorListener?,
    target: Class<out Component>? = null,
    removeComponentIfFailed: Boolean = false,
    fillEmptyVideoMeta: Boolean = false,
) = coroutineScope {
    listener?.let {
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            it.onUploadStart()
        }
    }
    // Runs beside the upload; coroutineScope still waits for it before returning.
    launch { prepareUploads(SEUploadPreparer(accessor)) }

    val components = documentRepository.components.toList()

    // local uploads
    val uploadResults = mutableListOf<Pair<UploadableComponent, SEUploadResultPayload?>>()
    val uploadedComponents = mutableListOf<Component>()
    val targetClass = target ?: Component::class.java
    val notUploadedComponents = components.asSequence()
        .filterIsInstance(targetClass)
        .filter { it is UploadableComponent && !it.isUploadDone() }
        .toList()

    // Progress denominator; with 3 pending, successes report 1/3, 2/3, 3/3, and failures do not
    // advance the count.
    val uploadableTotal = notUploadedComponents.size
    var uploadedCount = 0

    uploader.enqueue(
        components = notUploadedComponents,
        uploadStrategy = SEUploadStrategy.LAZILY,
    )
    uploader.upload(notUploadedComponents).collect { item ->
        listener?.let {
            withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
                val result = item.result
                if (result != null) {
                    uploadedCount++
                    uploadedComponents.add(item.component)
                    uploadResults.add(item.component to result.payload)
                    it.onUploadProgress(uploadedCount, uploadableTotal)
                } else {
                    it.onUploadFailed()
                }
            }
        }
    }

    // 업로드 대상이었지만 실패한 video는 비디오 문서 정보를 말고 포스팅하기 위해 empty meta를 만든다.
    val failedComponents = components.asSequence()
        .filterIsInstance<UploadableComponent>()
        .filterNot { it.isUploadDone() }
        .filterNot { item -> uploadResults.any { it.first == item } }

    // The sequence is lazy, so isUploadDone() is read here, after the upload flow has completed.
    // It scans every uploadable component, not only those of the target class.
    failedComponents.forEach { component ->
        when (component) {
            is VideoComponent -> uploadResults.add(component to getVideoMeta(component))
            else -> logPass()
        }
    }

    // Wait for the collaboration state and placeholder before finishing
    val collabViewModel =
        if (editorKey.isCollabEnabled() && notUploadedComponents.isNotEmpty()) {
            SECollabRegistry.find(editorKey)
        } else {
            null
        }
    collabViewModel?.apply {
        // Skipped when collaboration is off or nothing was pending. Otherwise it waits for the
        // state to pass Uploading, pauses 100 ms, then waits for the placeholder to clear.
        state.first { it > SECollabState.Uploading }
        delay(100)
        placeholder.first { !it }
    }

    finishUploads(
        listener,
        target,
        removeComponentIfFailed,
        fillEmptyVideoMeta,
        uploadResults,
    )
}
