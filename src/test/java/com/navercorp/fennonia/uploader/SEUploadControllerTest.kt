/*
 * Drives SEUploadController with a fake Uploader whose upload counts its calls and throws its
 * given error, if one was passed. Each test enqueues requests under one upload strategy and
 * collects statusFor into a list under a ten-second timeout. The status flow must therefore
 * complete on its own once the request settles. At the end, each test stops the controller and
 * joins the job that stop returns.
 */
package com.navercorp.fennonia.uploader

import com.navercorp.fennonia.uploader.SEUploadController.RequestStatus
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SEUploadControllerTest {

    private class Request(val name: String, val error: Exception? = null) : Uploader {
        @Volatile
        var uploads = 0

        override suspend fun upload(): Unit? {
            uploads++
            error?.let { throw it }
            return Unit
        }

        override fun toString() = name
    }

    @Test
    fun instantUploadsRunAtOnceAndLazyOnesWaitForStart() = runBlocking {
        val controller = SEUploadController<Request>()
        val instant = Request("instant")
        val lazy = Request("lazy")

        controller.enqueueRequests(listOf(instant), SEUploadStrategy.INSTANTLY)
        controller.enqueueRequests(listOf(lazy), SEUploadStrategy.LAZILY)
        val instantStatus = withTimeout(10_000) { controller.statusFor(listOf(instant)).toList() }

        assertEquals(listOf(RequestStatus.Started(instant), RequestStatus.Succeeded(instant)), instantStatus)
        // The instant request's statuses have already ended; lazy still at 0 uploads shows that
        // LAZILY waits for startUpload.
        assertEquals(0, lazy.uploads)

        controller.startUpload(listOf(lazy))
        val lazyStatus = withTimeout(10_000) { controller.statusFor(listOf(lazy)).toList() }
        assertEquals(RequestStatus.Succeeded(lazy), lazyStatus.last())
        // One call exactly: startUpload ran the lazy request once.
        assertEquals(1, lazy.uploads)
        controller.stop().join()
    }

    @Test
    fun failedUploadIsReported() = runBlocking {
        val controller = SEUploadController<Request>()
        val broken = Request("broken", IllegalStateException("no server"))

        controller.enqueueRequests(listOf(broken), SEUploadStrategy.EAGERLY)
        val status = withTimeout(10_000) { controller.statusFor(listOf(broken)).toList() }

        val failure = status.last()
        assertTrue(failure is RequestStatus.Failure)
        assertEquals("no server", (failure as RequestStatus.Failure).cause.message)
        controller.stop().join()
    }

    @Test
    fun aRequestQueuedTwiceIsNoLongerPendingOnceItSucceeded() = runBlocking {
        val controller = SEUploadController<Request>()
        val twice = Request("twice")

        controller.enqueueRequests(listOf(twice, twice), SEUploadStrategy.INSTANTLY)
        val status = withTimeout(10_000) { controller.statusFor(listOf(twice)).toList() }

        assertEquals(RequestStatus.Succeeded(twice), status.last())
        // An empty pending list after success shows that the duplicate entry of the same object
        // did not stay queued.
        assertEquals(emptyList<Request>(), controller.listPendingRequests())
        controller.stop().join()
    }
}
