/*
 * Feeds DefaultErrorHandler one exception at a time and reads the KinDialog it leaves on a plain
 * activity: the title, the message, which buttons are shown, and what the positive button does.
 * Depending on the exception, that button closes the dialog, opens the app's settings page or
 * finishes the activity. The last test checks the guard underneath, that KinDialog.createAlert
 * gives null for an activity that is already finishing.
 */
package com.nhn.android.kin.call

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.nhn.android.kin.call.domain.exception.AlreadyOnPhone
import com.nhn.android.kin.call.domain.exception.DisconnectedWithoutConnect
import com.nhn.android.kin.call.domain.exception.PermissionDenied
import com.nhn.android.kin.call.domain.model.CallDirection
import com.nhn.android.kin.call.domain.model.DisconnectReason
import com.nhn.android.kin.call.ui.dialog.KinDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The error dialogs: the host's error handler turns the call feature's exceptions into
 * KinDialogs on the given activity.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultErrorHandlerTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun latestKinDialog(): KinDialog {
        // Pending main-looper work runs first, so a dialog that the handler posts rather than
        // shows at once is still the latest one; the cast fails if the latest dialog is of another
        // type.
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as KinDialog
    }

    @Test
    fun alreadyOnPhoneShowsAnAlertThatTheConfirmButtonCloses() {
        DefaultErrorHandler().handleException(activity, AlreadyOnPhone())

        val dialog = latestKinDialog()
        assertTrue(dialog.isShowing)
        assertEquals("통화 중에는 해당 기능을\n사용할 수 없습니다.", dialog.binding.tvTitle.text.toString())
        // This alert has a title only: both the message and the negative button are hidden.
        assertEquals(View.GONE, dialog.binding.tvMessage.visibility)
        assertEquals(View.GONE, dialog.binding.btnNegative.visibility)
        assertEquals("확인", dialog.binding.btnPositive.text.toString())

        dialog.binding.btnPositive.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun deniedPermissionsAreNamedAndSettingsOpenOnTheAppsPage() {
        val denied = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS)
        DefaultErrorHandler().handleException(activity, PermissionDenied(CallDirection.CALL_OUTGOING, denied))

        val dialog = latestKinDialog()
        assertEquals("발신할 수 없음", dialog.binding.tvTitle.text.toString())
        // Three permissions are denied, but the expected message names only the camera and
        // microphone; the contacts permission is not listed.
        assertEquals("기기 설정에서 지식iN 앱의 카메라, 마이크 권한을 허용해주세요.", dialog.binding.tvMessage.text.toString())
        assertEquals("취소", dialog.binding.btnNegative.text.toString())

        dialog.binding.btnPositive.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals(Uri.parse("package:" + activity.packageName), started.data)
        // The settings page is started with FLAG_ACTIVITY_NEW_TASK; the bitwise test passes
        // whatever other flags are also set.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun anErrorDisconnectFinishesTheActivityOnceTheDialogCloses() {
        DefaultErrorHandler().handleException(activity, DisconnectedWithoutConnect(DisconnectReason.Error()))

        val dialog = latestKinDialog()
        assertEquals("지금은 통화할 수 없습니다.", dialog.binding.tvTitle.text.toString())
        // The activity stays open while the dialog shows and is finishing only after the positive
        // button is pressed.
        assertFalse(activity.isFinishing)
        dialog.binding.btnPositive.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFinishingActivityGetsNoDialog() {
        activity.finish()
        assertNull(KinDialog.createAlert(activity, "title"))
    }
}
