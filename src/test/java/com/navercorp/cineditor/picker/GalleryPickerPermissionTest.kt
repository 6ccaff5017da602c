/*
 * Checks that starting the picker first opens RuntimePermissionActivity, and that only a full
 * grant leads on to CineGalleryPickerActivity. startAndAnswer launches the flow from a fragment,
 * builds the permission screen from the intent it started, checks which permissions it requested
 * and feeds it an answer. picker() then drains the started-activity queue looking for the picker.
 * An empty answer or a denial must open nothing, and a denial with a rationale must also show a
 * toast.
 */
package com.navercorp.cineditor.picker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.navercorp.cineditor.picker.permission.RuntimePermissionActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The picker started through GalleryPickerIntentHelper asks for the media permissions first. */
@RunWith(RobolectricTestRunner::class)
class GalleryPickerPermissionTest {
    /**
     * Compared with assertArrayEquals, so the screen must request both permissions in this order.
     */
    private val media = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    /** Starts the picker from a fragment and answers the permission screen it opens. */
    private fun startAndAnswer(grants: IntArray) {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        // Starts from the fragment with request code 7 and a limit of 3.
        GalleryPickerIntentHelper.StartBuilder(host).withSelectionLimit(3).start(fragment, 7)

        // nextStartedActivity takes the oldest started intent off the shadow's queue.
        val ask = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RuntimePermissionActivity::class.java.name, ask.component!!.className)
        // Builds the permission screen from the intent it was started with, so it sees the same
        // extras.
        val screen = Robolectric.buildActivity(RuntimePermissionActivity::class.java, ask).setup().get()
        assertArrayEquals(media, shadowOf(screen).lastRequestedPermission.requestedPermissions)
        // Answers with request code 100 and the grants given.
        screen.onRequestPermissionsResult(100, media, grants)
        // Runs whatever the answer posted to the main looper before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The picker among the screens started since. */
    private fun picker(): Intent? =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == CineGalleryPickerActivity::class.java.name }

    @Test
    fun grantedOpensThePicker() {
        startAndAnswer(intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))

        // The limit set on the builder reaches the picker's intent.
        assertEquals(3, picker()!!.getIntExtra(GalleryIntentKeys.SELECTION_LIMIT, 0))
    }

    @Test
    fun interruptedRequestOpensNothing() {
        // An empty grants array is how Android reports an interrupted request.
        startAndAnswer(IntArray(0))

        assertNull(picker())
    }

    @Test
    fun deniedShowsWhyAndOpensNothing() {
        // A rationale is due for the video permission, which is the one denied below.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true)
        startAndAnswer(intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))

        assertNull(picker())
        assertEquals("To use this feature, allow the  permission.", ShadowToast.getTextOfLatestToast())
    }
}
