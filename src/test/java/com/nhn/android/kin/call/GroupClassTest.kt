package com.nhn.android.kin.call

import com.navercorp.nid.login.LoginServerTest
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.call.ui.group.GroupClassActivity
import com.nhn.android.kin.call.ui.group.WaitingRoomFragment
import io.flutter.embedding.engine.FlutterSide
import kincall.server.CounselingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A group class (jobs 7 and 8) as the Flutter side starts it: "kin/voip" makeGroupCall with a room
 * checks the room's status on the counselling server and opens the class screen on its waiting room.
 */
@RunWith(RobolectricTestRunner::class)
class GroupClassTest : LoginServerTest() {
    private lateinit var counseling: CounselingServer

    @Before
    fun startCounseling() {
        counseling = CounselingServer()
        System.setProperty("kin.call.server", counseling.url())
    }

    @After
    fun stopCounseling() {
        System.clearProperty("kin.call.server")
        counseling.close()
    }

    @Test
    fun flutterMakeGroupCallOpensTheClassOnItsWaitingRoom() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signInForCalls(main, server, "kinuser")
        counseling.put(
            "counseling-room/v2/counseling-rooms/31/status",
            """{"rosYn":"N","featureEnabledYn":"Y","counselingRoomEnabledYn":"Y","alreadyJoinYn":"N",
               "counselingState":"STARTED","bookingState":"STANDBY","counselingRoomAppAllowedYn":"Y"}"""
        )
        val flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod("kin/voip", "initialize", mapOf("phase" to "QA"))

        assertTrue(flutter.invokeMethod("kin/voip", "makeGroupCall", mapOf("roomId" to "31")).isSuccess)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { app.peekNextStartedActivity()?.component?.className == GroupClassActivity::class.java.name }

        val intent = app.nextStartedActivity
        assertEquals(31L, intent.getLongExtra(GroupClassActivity.EXTRA_ROOM_ID, 0L))
        val screen = Robolectric.buildActivity(GroupClassActivity::class.java, intent).setup().get()
        idleUntil { "GET counseling-room/v1/counseling-room-users/31/pre-profile" in counseling.requests() }

        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is WaitingRoomFragment)
    }
}
