package com.navercorp.nid.login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SSO sign-in from the Flutter side with a shared account on the device, against the local login server. */
@RunWith(RobolectricTestRunner::class)
class SsoLoginTest : LoginServerTest() {
    @Test
    fun requestLoginSignsInWithTheSharedAccountAndGetCookieAnswersItsCookie() {
        val (_, flutter) = startApp()
        saveSignedIn("kinuser")

        val login = flutter.invokeMethod(channel, "requestLogin", null)
        idle { login.isDone }
        assertEquals("kinuser", (login.result as Map<*, *>)["userId"])
        assertEquals(listOf("kinuser"), server.signedIn())
        assertTrue((flutter.invokeMethod(channel, "getCookie", null).result as String).contains("NID_SES="))
    }
}
