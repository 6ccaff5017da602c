/*
 * Tests the group-class code that talks to the counselling server stub inherited from
 * CounselingServerTest. ClassStatusPoller reads a room's status through
 * GroupCallDataRepositoryImpl, and the poller tests control when its flow ends by registering or
 * removing the status path on the stub, then count the GET requests the stub recorded. The dialog
 * tests drive KinGroupAllOutAlertDialog on a plain activity, checking its buttons and its null
 * result for a finishing activity.
 */
package com.nhn.android.kin.call

import android.app.Activity
import android.view.View
import com.nhn.android.kin.call.data.gateway.AuthSource
import com.nhn.android.kin.call.data.gateway.GroupCallDataRepositoryImpl
import com.nhn.android.kin.call.network.KinHmacDelegate
import com.nhn.android.kin.call.network.model.CounselingStateDTO
import com.nhn.android.kin.call.presentation.group.ClassStatusPoller
import com.nhn.android.kin.call.ui.dialog.KinGroupAllOutAlertDialog
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Group class entry and room status: the room status that the entry checks and the
 * room polls, read from the local counselling server, and the "already in a class" warning.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class GroupClassEntryTest : CounselingServerTest() {
    /**
     * Fixed credentials for the repository, the same in every test.
     */
    private val member = object : AuthSource {
        override val username: String? = "kin"
        override val cookie: String? = "NID=1"
        override val userIdNo: String? = "u100"
    }

    private fun repository() = GroupCallDataRepositoryImpl(member, "1.0", Phase.QA, KinHmacDelegate(null))

    @Test
    fun statusPollingReadsTheRoomUntilTheServerStopsAnswering() = runBlocking {
        counseling.put(
            "counseling-room/v2/counseling-rooms/31/status",
            """{"rosYn":"N","featureEnabledYn":"Y","counselingRoomEnabledYn":"Y","alreadyJoinYn":"N",
               "counselingState":"STARTED","bookingState":"STANDBY","counselingRoomAppAllowedYn":"Y"}"""
        )
        val poller = ClassStatusPoller(repository(), Dispatchers.IO)

        // The timeout turns a poller that never stops into a failed test instead of a hung one.
        val first = withTimeout(10_000) {
            var seen = 0
            var firstState: CounselingStateDTO? = null
            poller.poll(31L, 300L).collect {
                seen++
                if (seen == 1) firstState = it.counselingState
                // After two answers the room goes away: the next fetch fails and polling ends.
                if (seen == 2) counseling.remove("counseling-room/v2/counseling-rooms/31/status")
            }
            // Two answers were emitted, and the failed third fetch ended the flow without
            // throwing, since collect returned normally.
            assertEquals(2, seen)
            firstState
        }

        assertEquals(CounselingStateDTO.STARTED, first)
        // Three requests in all: the two that answered and the one made after the path was
        // removed.
        assertEquals(3, counseling.requests().count { it.startsWith("GET counseling-room/v2/counseling-rooms/31/status") })
    }

    @Test
    fun unknownRoomPollsNothing() = runBlocking {
        // Room 99 was never registered, so the first fetch already fails and toList() returns an
        // empty list.
        val answers = withTimeout(10_000) { ClassStatusPoller(repository(), Dispatchers.IO).poll(99L, 50L).toList() }

        assertTrue(answers.isEmpty())
    }

    @Test
    fun leavingThePreviousClassFromTheWarningRunsTheLeaveOnceAndLocksTheButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var leaves = 0

        val dialog = KinGroupAllOutAlertDialog.createAlertStartClassWarn(activity) { leaves++ }!!
        dialog.show()
        ShadowLooper.idleMainLooper()

        assertEquals("닫기", dialog.binding.btnAllOutNegative.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.btnAllOutNegative.visibility)
        val leave = dialog.binding.btnAllOutPositive
        assertEquals("이전 강의실 나가기", leave.text.toString())

        leave.performClick()
        // The callback ran exactly once; the button then shows the done text and stops taking
        // clicks, while the dialog stays open until the close button is pressed.
        assertEquals(1, leaves)
        assertEquals("이전 강의실에서 퇴장했습니다.", leave.text.toString())
        assertFalse(leave.isClickable)
        assertTrue(dialog.isShowing)

        dialog.binding.btnAllOutNegative.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aFinishingActivityGetsNoWarning() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        controller.get().finish()

        // createAlertStartClassWarn returns null for a finishing activity, so its result is
        // nullable; the !! above relies on the activity still being alive.
        assertNull(KinGroupAllOutAlertDialog.createAlertStartClassWarn(controller.get()) {})
    }
}
