/*
 * Checks that two legacy login views, when their help or find-id button is clicked, start an
 * activity whose LINK_URL_STRING extra ends with the locale and the device id. setUp builds a
 * running activity and stores a known ANDROID_ID, and openedUrl clicks a button and reads the
 * started intent, so the two tests differ only in the view and the button.
 */
package com.nhn.android.login.ui.view

import android.app.Activity
import android.provider.Settings
import android.view.View
import com.nhn.android.login.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy screens' help and find-id links open their pages with the locale and the device id. */
@RunWith(RobolectricTestRunner::class)
class NLoginGlobalHelpLinksTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Stored before any view is built, so deviceId=dev42 in the URL can only come from this
        // setting.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "dev42")
    }

    private fun openedUrl(view: View, buttonId: Int): String {
        view.findViewById<View>(buttonId)!!.performClick()
        // nextStartedActivity pops the intent the click started; no intent or no extra fails with
        // a NullPointerException.
        return shadowOf(activity).nextStartedActivity.getStringExtra("LINK_URL_STRING")!!
    }

    @Test
    fun theHelpLinkCarriesTheDeviceId() {
        val url = openedUrl(NLoginGlobalCopyrightView(activity), R.id.nloginresource_footer_bt_help)
        // lang=en_US is Robolectric's default locale; endsWith leaves the host free, and url as
        // the message shows it on failure.
        assertTrue(url, url.endsWith("help/main?lang=en_US&deviceId=dev42"))
    }

    @Test
    fun theFindIdLinkCarriesTheDeviceIdNotTheRegion() {
        val url = openedUrl(NLoginGlobalFoundAndJoinView(activity), R.id.nloginresource_signin_bt_id_found)
        // Ending in lang then deviceId means no region parameter sits between or after them.
        assertTrue(url, url.endsWith("idInquiry?lang=en_US&deviceId=dev42"))
    }
}
