/*
 * Checks how a component upload request behaves once it is queued on an upload controller with the
 * instant strategy. A fake image request throws a scripted list of errors in order, and each test
 * reads the last status the controller reports. runThroughController enqueues one request and
 * collects the status flow until it ends, under a 20-second timeout. It then stops the controller
 * and waits for it before returning. failureCase builds on this to take out the upload exception
 * and check that it holds both the component and the original error.
 */
package com.navercorp.fennonia.uploader.fennonia

import app.document.component.ImageComponent
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.SEUploadController.RequestStatus
import com.navercorp.fennonia.uploader.SEUploadStrategy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * A component upload queued on the upload controller, as the editor's uploader queues it: the
 * request's own retry and error mapping decide what the host is told.
 */
class SEComponentUploadRequestTest {

    /** Fails with each of [failures] in turn, then stores the uploaded address. */
    private class ImageRequest(
        override val component: ImageComponent,
        private val failures: MutableList<Throwable>,
        callback: FennoNiaUploadListener? = null,
    ) : SEComponentUploadRequest<ImageComponent>(callback) {
        /**
         * Counts the calls to uploadComponent, so a test can tell retries apart from an upload
         * that was skipped; zero means the request never tried.
         */
        var attempts = 0

        /**
         * Each call takes the next scripted failure, if there is one, and throws it. Only once the
         * list is empty does the call set the source address.
         */
        override suspend fun uploadComponent() {
            // The count goes up before the throw, so failed attempts are counted too.
            attempts++
            failures.removeFirstOrNull()?.let { throw it }
            component.src = "https://photo.test/uploaded.jpg"
        }
    }

    private fun runThroughController(request: ImageRequest): RequestStatus<ImageRequest> = runBlocking {
        val controller = SEUploadController<ImageRequest>()
        controller.enqueueRequests(listOf(request), SEUploadStrategy.INSTANTLY)
        // toList returns only when the status flow completes, so the timeout limits how long a
        // controller that never finishes can run; last() is the final state.
        val status = withTimeout(20_000) { controller.statusFor(listOf(request)).toList() }.last()
        // Stopping the controller and joining it before returning keeps its work from outliving
        // runBlocking and running into the next test.
        controller.stop().join()
        status
    }

    private fun failureCase(error: Throwable): SEComponentUploadException {
        val request = ImageRequest(ImageComponent(), mutableListOf(error))
        val status = runThroughController(request)
        assertTrue(status is RequestStatus.Failure)
        // The cast throws, and so fails the test, if the failure's cause is not an
        // SEComponentUploadException.
        val exception = (status as RequestStatus.Failure).cause as SEComponentUploadException
        assertSame(request.component, exception.component)
        assertSame(error, exception.cause)
        return exception
    }

    @Test
    fun socketTimeoutsAreRetriedTwiceThenTheUploadIsReported() {
        // The listener adds 1 on each call, so listOf(1) below means it ran once for the whole
        // upload, not once per attempt.
        val notified = mutableListOf<Int>()
        val request = ImageRequest(
            ImageComponent(),
            mutableListOf(SocketTimeoutException(), SocketTimeoutException()),
        ) { notified += 1 }

        val status = runThroughController(request)

        assertEquals(RequestStatus.Succeeded(request), status)
        // Two socket timeouts and then success: attempts 1 and 2 throw, and attempt 3 stores the
        // address, so there are three calls in all.
        assertEquals(3, request.attempts)
        assertEquals("https://photo.test/uploaded.jpg", request.component.src)
        assertEquals(listOf(1), notified)
    }

    @Test
    fun failuresAreMappedToTheHostsErrorCases() {
        // Builds an HTTP error with an empty body, so only the status code differs between the
        // cases below.
        fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

        // Status 503 maps to ServerIssue while 404 maps to UploadFailure, so two HTTP errors can
        // map to different cases.
        assertEquals(SEComponentUploadException.UploadErrorCase.ServerIssue, failureCase(http(503)).errorCase)
        assertEquals(SEComponentUploadException.UploadErrorCase.UploadFailure, failureCase(http(404)).errorCase)
        // An unresolved host counts as no network. An unrelated exception such as
        // IllegalStateException falls back to UploadFailure.
        assertEquals(
            SEComponentUploadException.UploadErrorCase.NetworkNotAvailable,
            failureCase(UnknownHostException("photo.test")).errorCase,
        )
        assertEquals(
            SEComponentUploadException.UploadErrorCase.UploadFailure,
            failureCase(IllegalStateException("bad reply")).errorCase,
        )
    }

    @Test
    fun anAlreadyUploadedComponentIsNotSentAgain() {
        // The component already has a source address before it is enqueued.
        val request = ImageRequest(ImageComponent(src = "https://photo.test/old.jpg"), mutableListOf())

        assertEquals(RequestStatus.Succeeded(request), runThroughController(request))
        // Zero attempts: the request reports success without ever calling uploadComponent.
        assertEquals(0, request.attempts)
    }
}
