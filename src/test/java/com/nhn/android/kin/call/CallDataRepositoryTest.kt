/*
 * Runs getCallTarget of CallDataRepositoryImpl against a CounselingServer. The server's url is set
 * as the kin.call.server system property before each test and cleared after it. The server is
 * primed with a profile reply for counseling 77, plus a status reply that each test supplies. The
 * repository reads the status for the counsellor and user id pair, then either builds the target
 * or throws. The tests check the built peers, the refusal when counseling has not started, and the
 * missed-call post when the peer is already on a group call.
 */
package com.nhn.android.kin.call

import com.nhn.android.kin.call.data.gateway.AuthSource
import com.nhn.android.kin.call.data.gateway.CallDataRepositoryImpl
import com.nhn.android.kin.call.domain.exception.AvoidDuplicatedCall
import com.nhn.android.kin.call.domain.exception.CounselingNotStarted
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.network.KinHmacDelegate
import kincall.server.CounselingServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The call target lookup of an outgoing 1:1 call, against the local counselling server
 * that Phase's setting points at.
 */
@RunWith(RobolectricTestRunner::class)
class CallDataRepositoryTest {
    private lateinit var server: CounselingServer

    /**
     * Supplies the signed-in user; its userIdNo u100 is the id the status paths end with.
     */
    private val counselee = object : AuthSource {
        override val username: String? = "kin"
        override val cookie: String? = "NID=1"
        override val userIdNo: String? = "u100"
    }

    @Before
    fun setUp() {
        server = CounselingServer()
        // The property must hold this server's url while repository() is built and runs.
        System.setProperty("kin.call.server", server.url())
        server.put(
            "profile/v1/profiles/voip-target/77",
            """{"counselorImageUrlHttps":"https://img/c.png","counselorValidNickname":"Dr. Kim",
               "counseleeImageUrlHttps":"https://img/u.png","counseleeValidNickname":"Lee"}"""
        )
    }

    @After
    fun tearDown() {
        // Cleared so that later tests do not reach a closed server.
        System.clearProperty("kin.call.server")
        server.close()
    }

    /**
     * Status reply for counseling 77 with audio, video and voip enabled; only counselingState and
     * toUserGroupCallConnected vary between tests.
     */
    private fun status(state: String, groupCall: Boolean = false) =
        """{"counselingId":77,"audioEnabled":true,"counselingState":"$state","videoEnabled":true,
            "voipEnabled":true,"toUserGroupCallConnected":$groupCall}"""

    /**
     * Each test builds its own repository; Phase.QA with the property set in setUp points it at
     * the local server.
     */
    private fun repository() = CallDataRepositoryImpl(counselee, Phase.QA, KinHmacDelegate(null))

    @Test
    fun startedCounselingGivesTargetWithTheCounselorAsPeer() = runBlocking {
        server.put("counseling/v1/voip/status/talk1/u100", status("STARTED"))

        // talk1 is the counsellor's id: the peer takes it with the profile's counselor fields,
        // while my side takes u100 with the counselee fields.
        val target = repository().getCallTarget("talk1", "u100", CallMediaType.VIDEO)!!

        assertEquals(77L, target.counselingId)
        assertEquals("u100", target.my.id)
        assertTrue(target.my.isMe)
        assertEquals("Lee", target.my.name)
        assertEquals("talk1", target.peer.id)
        assertTrue(target.peer.isCounselor)
        assertFalse(target.peer.isMe)
        assertEquals("Dr. Kim", target.peer.name)
        assertEquals("https://img/c.png", target.peer.profileImageUrl)
        // The status was read from the path built from both ids.
        assertTrue(server.requests().contains("GET counseling/v1/voip/status/talk1/u100"))
    }

    @Test
    fun counselingNotStartedIsRefused() = runBlocking {
        // STANDBY is refused with CounselingNotStarted and, unlike the group-call case, posts no
        // missed call.
        server.put("counseling/v1/voip/status/talk1/u100", status("STANDBY"))
        try {
            repository().getCallTarget("talk1", "u100", CallMediaType.VOICE)
            fail("a call before the counseling starts must be refused")
        } catch (e: CounselingNotStarted) {
        }
        assertTrue(server.posted("counseling/v1/voip/notification/missed-call").isEmpty())
    }

    @Test
    fun peerInGroupCallLeavesMissedCallAndNamesTheCounselor() = runBlocking {
        // With toUserGroupCallConnected true, the call is refused with AvoidDuplicatedCall naming
        // the counsellor, and exactly one missed-call notice is posted for counseling 77 with
        // callType "A".
        server.put("counseling/v1/voip/status/talk1/u100", status("STARTED", groupCall = true))
        try {
            repository().getCallTarget("talk1", "u100", CallMediaType.VOICE)
            fail("a peer on a group call must refuse the call")
        } catch (e: AvoidDuplicatedCall) {
            assertEquals("Dr. Kim", e.userName)
        }
        val missed = server.posted("counseling/v1/voip/notification/missed-call")
        assertEquals(1, missed.size)
        val body = JSONObject(missed[0])
        assertEquals(77L, body.getLong("counselingId"))
        assertEquals("A", body.getString("callType"))
    }
}
