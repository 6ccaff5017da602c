package com.nhn.android.kin.call

import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.Screen
import com.nhn.android.kin.call.ui.group.GroupClassActivity
import com.nhn.android.kin.call.ui.group.WaitingRoomFragment
import com.nhn.android.kin.call.ui.group.GroupClassFragment
import com.nhn.android.kin.call.ui.group.ChatFragment
import com.nhn.android.kin.call.ui.group.ChatRoomFragment
import com.nhn.android.kin.call.presentation.group.AsyncState
import com.nhn.android.kin.call.presentation.group.BoundedMessage
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.ui.dialog.CloseMenuDialog
import com.linecorp.planetkit.PlanetKit
import android.content.Intent
import android.net.wifi.WifiManager
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A group class as the Flutter side starts it: "kin/voip" makeGroupCall with a room
 * checks the room's status on the counselling server and opens the class screen on its waiting room;
 * joining enters the room's conference on the call engine and shows the class once the expert is in;
 * leaving from the close menu leaves the conference and closes the screen; a chat message
 * goes out through the conference; WiFi turning off is warned of.
 */
@RunWith(RobolectricTestRunner::class)
class GroupClassTest : CounselingServerTest() {
    private fun member(id: String, host: Boolean, state: String) =
        """{"nidNo":"$id","hostYn":"${if (host) "Y" else "N"}","videoYn":"N","audioYn":"N","screenShareYn":"N",
            "disableCounselingYn":"N","privacyModeYn":"N","viewName":"${if (host) "Dr. Kim" else "Lee"}",
            "profileImageUrl":"${counseling.url()}img/$id.png","state":"$state"}"""

    /**
     * makeGroupCall for room 31 from the Flutter side, then join from the waiting room with the profile switch
     * [profileShown] (the join asks for private mode when it is off); the class screen once it shows.
     */
    private fun joinClass(profileShown: Boolean = true): GroupClassActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val me = signInForCalls(main, "kinuser")
        val now = System.currentTimeMillis()
        counseling.put("counseling-room/v1/counseling-room-users/31/pre-profile",
            """{"counselingRoomUser":${member(me, false, "WAIT")},"maskingViewName":"L**"}""")
        counseling.put("counseling-room/v1/counseling-room-users/31/profile", member(me, false, "JOIN"))
        counseling.put("counseling-room/v1/counseling-room-users/31/host-profile", member("h1", true, "JOIN"))
        counseling.put("counseling-room/v1/counseling-room-users/31", "[${member("h1", true, "JOIN")},${member(me, false, "JOIN")}]")
        counseling.put("counseling-room/v1/counseling-rooms/31/join",
            """{"nidNo":"$me","hostYn":"N","openCounselingRoomAt":${now - 60_000},"closeCounselingRoomAt":${now + 3_600_000}}""")
        counseling.put("counseling-room/v1/counseling-rooms/31/allows",
            """{"counselingRoomId":31,"allowVideoYn":"Y","allowAudioYn":"Y","allowChatYn":"Y","allowScreenShareYn":"N"}""")
        counseling.put("counseling-room/v1/counseling-rooms/31",
            """{"counselingRoomId":31,"bookingId":5,"productName":"Class","startedAt":${now - 60_000},"endedAt":${now + 3_600_000},
               "purchaseUserCount":3,"counselingState":"STARTED","bookingState":"STARTED","openCounselingRoomAt":${now - 60_000},
               "closeCounselingRoomAt":${now + 3_600_000},"linkUrl":"https://qna.example/class/31"}""")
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

        // The waiting room shows the member's own profile a moment after it opens.
        idleUntil(tick = true) { screen.findViewById<TextView>(R.id.user_thumbnail_label)?.text?.toString() == "L" }
        // Over one's own camera: the class's title, close, the camera switch, the profile, camera and mic
        // switches with their labels, and join.
        Screen.save(screen.window.decorView, "group_waiting_room")
        Screen.assertUsable(*views(screen, R.id.class_title, R.id.close, R.id.camera_switch, R.id.privacy_enable,
            R.id.username_private_info, R.id.camera_enable, R.id.camera_enable_label, R.id.mic_enable, R.id.mic_enable_label, R.id.join))
        screen.findViewById<CompoundButton>(R.id.privacy_enable)!!.isChecked = profileShown
        screen.findViewById<View>(R.id.join)!!.performClick()
        idleUntil(tick = true) { screen.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is GroupClassFragment }
        val privateYn = if (profileShown) "N" else "Y"
        assertTrue(counseling.posted("counseling-room/v1/counseling-room-users/profile").single().contains("\"privacyModeYn\":\"$privateYn\""))
        assertTrue(PlanetKit.getConference() != null)
        return screen
    }

    private fun views(screen: GroupClassActivity, vararg ids: Int) = ids.map { screen.findViewById<View>(it)!! }.toTypedArray()

    @Test
    fun flutterMakeGroupCallJoinsTheClassAndTheCloseMenuLeavesIt() {
        val screen = joinClass()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        idleUntil(tick = true) { screen.findViewById<View>(R.id.close)!!.hasOnClickListeners() }
        // The class's title, close and bottom bar (cam, mic, chat, info, more) over its tiles; a tap on the tiles brings
        // them back once they have hidden.
        if (!screen.findViewById<View>(R.id.bottom_nav)!!.isShown) screen.findViewById<View>(R.id.tile_mode_fragment)!!.performClick()
        idleUntil { screen.findViewById<View>(R.id.bottom_nav)!!.isShown }
        Screen.save(screen.window.decorView, "group_class")
        Screen.assertUsable(*views(screen, R.id.class_title, R.id.close, R.id.bottom_navi_cam_layout, R.id.bottom_navi_mic_layout,
            R.id.open_chat, R.id.class_info, R.id.main_more))
        screen.findViewById<View>(R.id.close)!!.performClick()
        idleUntil { (screen.supportFragmentManager.findFragmentByTag("custom_dialog") as? CloseMenuDialog)?.view != null }
        (screen.supportFragmentManager.findFragmentByTag("custom_dialog") as CloseMenuDialog).requireView()
            .findViewById<View>(R.id.out_class)!!.performClick()
        idleUntil(tick = true) { screen.isFinishing && PlanetKit.getConference() == null }
        idleUntil { flutter.sentMethodCalls("kin/voip").any { it.method == "onDisconnected" } }
    }

    /** Chat messages typed in the chat room go out as the conference's short data and show as sent, in order. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChatMessageIsSentThroughTheConference() {
        val screen = joinClass()
        idleUntil(tick = true) { screen.findViewById<View>(R.id.open_chat)!!.hasOnClickListeners() }
        screen.findViewById<View>(R.id.open_chat)!!.performClick()
        idleUntil(tick = true) { (screen.supportFragmentManager.findFragmentByTag("ChatRoomFragment") as? ChatRoomFragment)?.view != null }
        val room = screen.supportFragmentManager.findFragmentByTag("ChatRoomFragment") as ChatRoomFragment
        Screen.assertUsable(*views(screen, R.id.chat_room_close, R.id.full_chat_list, R.id.chat_input, R.id.chat_send_btn))
        val chat = room.childFragmentManager.findFragmentById(R.id.full_chat_list) as ChatFragment
        val words = listOf("안녕하세요", "반가워요", "질문 있어요")
        for (word in words) {
            room.requireView().findViewById<EditText>(R.id.chat_input)!!.setText(word)
            room.requireView().findViewById<View>(R.id.chat_send_btn)!!.performClick()
            idleUntil(tick = true) {
                chat.viewModel.chat.value.orEmpty().any {
                    it is BoundedMessage.Outbound && (it.message as? ChatMessage.Text)?.message == word &&
                        it.state.value is AsyncState.Success
                }
            }
        }
        // The sent messages show as rows of the list, above the input, the first on top.
        val list = chat.requireView() as RecyclerView
        val sent = {
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.outbound_message) }
                .filter { it.isShown && it.text.toString() in words }
        }
        idleUntil(tick = true) { sent().size == words.size }
        Screen.save(list, "group_chat_room")
        Screen.assertUsable(*sent().toTypedArray())
        assertEquals(words, sent().sortedBy { IntArray(2).also(it::getLocationInWindow)[1] }.map { it.text.toString() })
        PlanetKit.getConference()!!.leaveConference()
        idleUntil(tick = true) { PlanetKit.getConference() == null }
    }

    /** The class screen's small chat list shows the chat's messages as well as the chat room does. */
    @Test
    fun aSentChatMessageShowsInTheSmallChatList() {
        val screen = joinClass()
        idleUntil(tick = true) { screen.findViewById<View>(R.id.open_chat)!!.hasOnClickListeners() }
        screen.findViewById<View>(R.id.open_chat)!!.performClick()
        idleUntil(tick = true) { (screen.supportFragmentManager.findFragmentByTag("ChatRoomFragment") as? ChatRoomFragment)?.view != null }
        val room = screen.supportFragmentManager.findFragmentByTag("ChatRoomFragment") as ChatRoomFragment
        room.requireView().findViewById<EditText>(R.id.chat_input)!!.setText("안녕하세요")
        room.requireView().findViewById<View>(R.id.chat_send_btn)!!.performClick()
        val classScreen = screen.supportFragmentManager.fragments.filterIsInstance<GroupClassFragment>().single()
        val small = classScreen.childFragmentManager.findFragmentById(R.id.small_chat_list) as ChatFragment
        idleUntil(tick = true) {
            val messages = small.viewModel.chat.value.orEmpty()
            messages.any { (it.message as? ChatMessage.Text)?.message == "안녕하세요" } &&
                (small.requireView() as RecyclerView).adapter!!.itemCount == messages.size
        }
        PlanetKit.getConference()!!.leaveConference()
        idleUntil(tick = true) { PlanetKit.getConference() == null }
    }

    /** A chat message pasted past the 400-byte limit is cut to the characters that fit in 400 bytes. */
    @Test
    fun aChatMessagePastFourHundredBytesIsCutToFit() {
        val screen = joinClass()
        idleUntil(tick = true) { screen.findViewById<View>(R.id.open_chat)!!.hasOnClickListeners() }
        screen.findViewById<View>(R.id.open_chat)!!.performClick()
        idleUntil(tick = true) { (screen.supportFragmentManager.findFragmentByTag("ChatRoomFragment") as? ChatRoomFragment)?.view != null }
        val room = screen.supportFragmentManager.findFragmentByTag("ChatRoomFragment") as ChatRoomFragment
        val input = room.requireView().findViewById<EditText>(R.id.chat_input)!!
        // 134 Hangul syllables are 402 bytes in UTF-8; 133 are 399.
        input.setText("가".repeat(134))
        assertEquals("가".repeat(133), input.text.toString())
        PlanetKit.getConference()!!.leaveConference()
        idleUntil(tick = true) { PlanetKit.getConference() == null }
    }

    /** The class screen's WiFi receiver warns of data charges when WiFi is off. */
    @Test
    fun wifiTurningOffShowsTheDataChargeWarning() {
        val screen = joinClass()
        screen.sendBroadcast(
            Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)
        )
        idleUntil { ShadowToast.getTextOfLatestToast() == "Wi Fi 환경이 아닌 경우 데이터 요금이 발생할 수 있습니다." }
        PlanetKit.getConference()!!.leaveConference()
        idleUntil(tick = true) { PlanetKit.getConference() == null }
    }

    /** The waiting room's profile switch turned off joins the class in private mode. */
    @Test
    fun joiningWithTheProfileHiddenAsksForPrivateMode() {
        joinClass(profileShown = false)
        PlanetKit.getConference()!!.leaveConference()
        idleUntil(tick = true) { PlanetKit.getConference() == null }
    }
}
