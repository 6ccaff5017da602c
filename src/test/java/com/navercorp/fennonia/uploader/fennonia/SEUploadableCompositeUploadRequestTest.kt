/*
 * Checks that a composite request for a document title uploads the image in its background through
 * the inner uploader it is given. The inner uploader is a fake that makes one request per child,
 * and each request only sets the image's source address. So a set address shows that the child
 * went through it, and the title then counts as uploaded.
 */
package com.navercorp.fennonia.uploader.fennonia

import app.document.component.DocumentTitleComponent
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.uploader.SEUploadController.RequestStatus
import document.subcomponent.BackgroundSubComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A document title with a background image, uploaded through the component uploader: the
 * composite request uploads the title's image through the inner uploader.
 */
class SEUploadableCompositeUploadRequestTest {

    @Test
    fun aTitleUploadsItsBackgroundImage() = runBlocking {
        // Only a local path is set, so the image starts without a source address.
        val image = ImageComponent().apply { _localPath = "/photos/bg.jpg" }
        val title = DocumentTitleComponent(background = BackgroundSubComponent(image = image))
        // Makes one request per child; it does not run them itself, so the address set below shows
        // the composite ran them.
        val images = object : FennoNiaUploader {
            override suspend fun uploadComponents(components: List<Component>): List<SEComponentUploadRequest<*>> =
                components.map { child ->
                    object : SEComponentUploadRequest<Component>() {
                        override val component = child
                        override suspend fun uploadComponent() {
                            (child as ImageComponent).src = "https://img.test/bg.jpg"
                        }
                    }
                }
        }
        // The factory wraps whatever component it gets, here the title, with the fake image
        // uploader.
        val uploader = componentUploader { SEUploadableCompositeUploadRequest(it, images, null) }

        val status = uploader.uploadNow(title)

        assertTrue(status is RequestStatus.Succeeded)
        assertEquals("https://img.test/bg.jpg", image.src)
        // The title counts as uploaded once its background image has an address.
        assertTrue(title.checkUploaded())
    }
}
