/*
 * Checks a forced reupload through the component uploader. The uploader is built from a factory
 * that records every request it makes. The first component is uploaded normally. A second
 * component with the same id is then enqueued with forceReupload. It ends up with the first one's
 * address, while its own request never uploads.
 */
package com.navercorp.fennonia.uploader.fennonia

import app.document.component.ImageComponent
import com.navercorp.fennonia.uploader.SEUploadController.RequestStatus
import com.navercorp.fennonia.uploader.SEUploadStrategy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The editor's component uploader: a component re-added with the id of one already uploaded
 * takes over the uploaded data instead of being sent again.
 */
class SEComponentUploaderTest {

    /**
     * Sets an address made from the component's id, so both components with id photo would get the
     * same address either way.
     */
    private class ImageRequest(override val component: ImageComponent) : SEComponentUploadRequest<ImageComponent>() {
        /**
         * Counts this request's upload calls; the test expects 1 for the first request and 0 for
         * the forced one.
         */
        var attempts = 0

        override suspend fun uploadComponent() {
            attempts++
            component.src = "https://photo.test/${component.id}.jpg"
        }
    }

    private val built = mutableListOf<ImageRequest>()

    /**
     * The factory keeps each request it builds, in order, so the test can read their attempt
     * counts afterwards.
     */
    private val uploader = componentUploader { ImageRequest(it as ImageComponent).also(built::add) }

    @Test
    fun aForcedReuploadCopiesWhatTheEarlierRequestUploaded() = runBlocking {
        val first = ImageComponent(id = "photo")
        val firstStatus = withTimeout(20_000) {
            uploader.enqueueComponents(listOf(first), SEUploadStrategy.INSTANTLY).toList()
        }
        assertTrue(firstStatus.last() is RequestStatus.Succeeded)
        assertEquals("https://photo.test/photo.jpg", first.src)

        val again = ImageComponent(id = "photo")
        val againStatus = withTimeout(20_000) {
            uploader.enqueueComponents(listOf(again), SEUploadStrategy.INSTANTLY, forceReupload = true).toList()
        }

        assertTrue(againStatus.last() is RequestStatus.Succeeded)
        assertEquals("https://photo.test/photo.jpg", again.src)
        // One request is built per enqueue. The first uploaded once; the forced one took over the
        // earlier result without an attempt.
        assertEquals(listOf(1, 0), built.map { it.attempts })
        // The uploader is stopped only after both enqueues have finished.
        uploader.stop().join()
    }
}
