/*
 * Checks three rules of KinCall and CallNotificationData under Robolectric: whether a push bundle
 * is a call, which side of an incoming call is the peer, and which URLs start an outgoing call.
 * Every bundle comes from push(). It packs the Base64 JSON that param() builds into the
 * colon-separated "i" field. Each assertion changes only the service id, the category, the caller
 * or the name.
 */
package com.nhn.android.kin.call

import android.os.Bundle
import android.util.Base64
import com.nhn.android.kin.call.domain.model.CallNotificationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules KinCall's entries rest on: which pushes are calls, who the peer of an
 * incoming call is, and which links start an outgoing call.
 */
@RunWith(RobolectricTestRunner::class)
class KinCallRulesTest {
    /**
     * NO_WRAP keeps the Base64 text free of line breaks. With a null name the JSON has only
     * fromUserId and no counselingId or peerName, which the null-peer case below depends on.
     */
    private fun param(from: String, name: String? = "상담사") = Base64.encodeToString(
        (if (name == null) """{"fromUserId":"$from"}""" else """{"fromUserId":"$from","counselingId":77,"peerName":"$name"}""")
            .toByteArray(), Base64.NO_WRAP)

    private fun push(serviceId: String, category: String, from: String, name: String? = "상담사") = Bundle().apply {
        // The service id is the third comma-separated value of "p", so push("kin", ...) differs
        // from a call push only here.
        putString("p", "1,kin://call,$serviceId,m1,1")
        // The values are colon-separated: the category comes first, the account "acct" fourth, the
        // own id nid100 fifth and the encoded caller JSON sixth.
        putString("i", "$category:target:stid:acct:nid100:${param(from, name)}:0:product")
    }

    @Test
    fun onlyAnExpertServiceCategory25PushIsACall() {
        // Only service "expert" with category "25" passes; changing either value, or sending an
        // empty bundle, fails.
        assertTrue(KinCall.isKinCallNotification(push("expert", "25", "acct")))
        assertFalse(KinCall.isKinCallNotification(push("kin", "25", "acct")))
        assertFalse(KinCall.isKinCallNotification(push("expert", "19", "acct")))
        assertFalse(KinCall.isKinCallNotification(Bundle()))
    }

    @Test
    fun theCallerIsThePeerAndTheExpertAccountMakesMeTheMember() {
        // The caller "acct" equals the account value in "i", so the expected own id is nid100 and
        // the peer is a counsellor with counselingId 77 from the caller JSON.
        val fromExpert = CallNotificationData.fromBundle(push("expert", "25", "acct"))!!.iValues!!
        assertEquals("nid100", fromExpert.myId)
        assertEquals("acct", fromExpert.peerInfo!!.id)
        assertTrue(fromExpert.peerInfo!!.isCounselor)
        assertEquals(77L, fromExpert.peerInfo!!.counselingId)

        // The caller "u9" differs from "acct", so the roles swap: the own id becomes "acct" and
        // the peer "u9" is not a counsellor.
        val fromMember = CallNotificationData.fromBundle(push("expert", "25", "u9"))!!.iValues!!
        assertEquals("acct", fromMember.myId)
        assertEquals("u9", fromMember.peerInfo!!.id)
        assertFalse(fromMember.peerInfo!!.isCounselor)

        // Without the counselling id and name the caller is unknown: no call is verified.
        assertNull(CallNotificationData.fromBundle(push("expert", "25", "acct", name = null))!!.iValues!!.peerInfo)
    }

    @Test
    fun callLinksNeedTheHostAndTheWidgetPath() {
        // Both hosts pass, and the second link differs from the first only in letter case and the
        // missing query; a final "chat" segment or a non-URL string fails.
        assertTrue(KinCall.isKinCallUrl("https://m.qna.example.com/expert/talktalk/widget/call?talkTalkAccountId=a&userNidNo=1&type=V"))
        assertTrue(KinCall.isKinCallUrl("https://qna.example/Expert/TalkTalk/Widget/Call"))
        assertFalse(KinCall.isKinCallUrl("https://m.qna.example.com/expert/talktalk/widget/chat"))
        assertFalse(KinCall.isKinCallUrl("not a url"))
    }
}
