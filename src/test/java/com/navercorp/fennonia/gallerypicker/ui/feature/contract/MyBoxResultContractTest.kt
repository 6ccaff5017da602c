package com.navercorp.fennonia.gallerypicker.ui.feature.contract

import android.app.Activity
import android.content.Intent
import app.talreto.TalreTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The picker's MyBox attachment: the request the MyBox (or NDrive) app is opened with, and the
 * files it hands back.
 */
@RunWith(RobolectricTestRunner::class)
class MyBoxResultContractTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theRequestCarriesTheFileTypeAndLimits() {
        val param = MyBoxBaseResultContract.MyBoxRequestParam(3, 10L * 1024 * 1024, 0L, TalreTo.setOf("jpg", "png"))
        // The picker's photo contract (file type 1) opens MyBox; 0 means no limit (-1).
        val photo = VideoEditContract(true).createIntent(context, param).data!!
        assertEquals("navermybox", photo.scheme)
        assertEquals("1", photo.getQueryParameter("permissionfiletype"))
        assertEquals("jpg,png", photo.getQueryParameter("permissionfileext"))
        assertEquals("3", photo.getQueryParameter("maxfilescount"))
        assertEquals("10485760", photo.getQueryParameter("maxfilesize"))
        assertEquals("-1", photo.getQueryParameter("maxtotalfilessize"))
        // The video contract (file type 4) without MyBox goes to the NDrive app; no extension list.
        val video = GroupImageContract(false).createIntent(context, MyBoxBaseResultContract.MyBoxRequestParam(2)).data!!
        assertEquals("comnhnndrive", video.scheme)
        assertEquals("4", video.getQueryParameter("permissionfiletype"))
        assertNull(video.getQueryParameter("permissionfileext"))
    }

    @Test
    fun filesAreReadOnlyFromAnOkResult() {
        val data = Intent().putExtra(
            MyBoxBaseResultContract.EXTRA_FILE_INFOS,
            """{"files":[{"fileUri":"https://files.test/a.jpg","fileSize":5}]}""",
        )
        val ok = VideoEditContract(true).parseResult(Activity.RESULT_OK, data)
        assertTrue(ok.isOk)
        assertEquals("https://files.test/a.jpg", ok.myBoxUriList!!.single().fileUri)
        assertEquals(5L, ok.myBoxUriList!!.single().fileSize)

        val cancelled = VideoEditContract(true).parseResult(Activity.RESULT_CANCELED, data)
        assertFalse(cancelled.isOk)
        assertNull(cancelled.myBoxUriList)
    }
}
