/*
 * Shows CloseMenuDialog on a bare FragmentActivity and checks which buttons it offers and which
 * Int code its callback receives, for an expert past half time, an expert of a finished class and
 * a plain member. Each test collects the codes into a list, so a click that reported twice or not
 * at all shows up as a list of the wrong length.
 */
package com.nhn.android.kin.call

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.nhn.android.kin.call.network.model.CounselingStateDTO
import com.nhn.android.kin.call.ui.dialog.CloseMenuDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Leaving a group class: the close menu offers the expert "finish the class" or "leave", and
 * tells the room which one was chosen.
 */
@RunWith(RobolectricTestRunner::class)
class CloseMenuDialogTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity; setup()
     * carries it through create, start and resume so that a fragment can be shown on it.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun open(isExpert: Boolean, halfPassed: Boolean, status: CounselingStateDTO, chosen: MutableList<Int>): View {
        val dialog = CloseMenuDialog(isExpert, halfPassed, status) { chosen += it }
        dialog.show(activity.supportFragmentManager, "close")
        // show() only commits a fragment transaction; idling the main looper runs it, so
        // requireView() below finds a created view instead of throwing.
        ShadowLooper.idleMainLooper()
        return dialog.requireView()
    }

    @Test
    fun expertPastHalfTimeFinishesTheRunningClass() {
        val chosen = mutableListOf<Int>()
        val view = open(isExpert = true, halfPassed = true, status = CounselingStateDTO.STARTED, chosen)

        val finish = view.findViewById<TextView>(R.id.class_finish_out_class)!!
        assertEquals(View.VISIBLE, finish.visibility)
        assertEquals("수업 완료하기", finish.text.toString())
        assertEquals(
            "수업이 끝났다면 '수업 완료하기'를 해 주세요.\n나가기 후에는 이전 채팅을 다시 볼 수 없습니다.",
            view.findViewById<TextView>(R.id.out_class_info_text)!!.text.toString()
        )

        finish.performClick()
        assertEquals(listOf(CloseMenuDialog.CALL_FINISH), chosen)
    }

    @Test
    fun expertOfAFinishedClassFinishesAndLeaves() {
        val chosen = mutableListOf<Int>()
        val view = open(isExpert = true, halfPassed = false, status = CounselingStateDTO.FINISH, chosen)

        val finish = view.findViewById<TextView>(R.id.class_finish_out_class)!!
        assertEquals("수업 종료 후 나가기", finish.text.toString())
        finish.performClick()
        assertEquals(listOf(CloseMenuDialog.FINISH_AND_OUT_CLASS), chosen)
    }

    @Test
    fun memberOnlyLeaves() {
        val chosen = mutableListOf<Int>()
        val view = open(isExpert = false, halfPassed = true, status = CounselingStateDTO.STARTED, chosen)

        // A member gets no finish button at all: it is GONE rather than merely disabled.
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.class_finish_out_class)!!.visibility)
        val out = view.findViewById<TextView>(R.id.out_class)!!
        assertTrue(out.isActivated)

        out.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(CloseMenuDialog.JUST_OUT_CLASS), chosen)
        // The member's leave also dismisses the dialog: once the looper has run, no fragment with
        // the "close" tag is left in the manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("close"))
    }
}
