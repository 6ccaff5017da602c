/*
 * Checks the calls FennoNiaViewManager makes to Flutter over the SEPigeonNF channels, and how it
 * turns Flutter's replies into callback values. Each test installs a handler on the Flutter side
 * that records the message and answers with a fixed list. It then calls the manager and idles the
 * main looper so the reply reaches the callback. Publishing maps an answer number or an error
 * code, and saving a draft passes the count on to a static hook.
 */
package com.nhn.android.kin.fennonia

import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The editor's answers reach Flutter through SEPigeon, which Initializer sets up with the engine. */
@RunWith(RobolectricTestRunner::class)
class FennoNiaViewManagerTest {
    /**
     * Builds a MainActivity so App.flutterEngine exists, then answers every message on the named
     * SEPigeonNF channel with answer, recording what was sent.
     */
    private fun flutterAnswering(method: String, answer: List<Any?>, received: MutableList<Any?>) {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        FlutterSide.of(App.flutterEngine!!).setMessageHandler("dev.flutter.pigeon.kin.SEPigeonNF.$method", StandardMessageCodec.INSTANCE) { message, reply ->
            received += message
            reply.reply(answer)
        }
    }

    @Test
    fun publishSendsTheAnswerToFlutterAndGetsItsNumberBack() {
        val received = mutableListOf<Any?>()
        flutterAnswering("onPublishSE", listOf(1234), received)
        var outcome: List<Any?>? = null

        FennoNiaViewManager.onPublish(7L, 99L, "{\"c\":1}", "mdu", arrayListOf("고양이"), true, false, -1L) { ok, answerNo, code, message ->
            outcome = listOf(ok, answerNo, code, message)
        }
        ShadowLooper.idleMainLooper()

        // answerNo -1 goes out as null.
        assertEquals(listOf(7L, 99L, "{\"c\":1}", "mdu", listOf("고양이"), true, false, null), received.single())
        // The Int 1234 that Flutter answered comes back as the Long 1234L, with no error code or
        // message.
        assertEquals(listOf(true, 1234L, null, null), outcome)
    }

    @Test
    fun refusedPublishReportsFlutterErrorCodeWithTheDefaultMessage() {
        // A three-item reply is read as an error: a code, then a null message and null details.
        flutterAnswering("onPublishSE", listOf("E_BLOCKED", null, null), mutableListOf())
        var outcome: List<Any?>? = null

        FennoNiaViewManager.onPublish(7L, 99L, "{}", "", arrayListOf(), false, true, 5L) { ok, answerNo, code, message ->
            outcome = listOf(ok, answerNo, code, message)
        }
        ShadowLooper.idleMainLooper()

        // With Flutter's message null, the default message is reported alongside the code, and the
        // answer number falls back to -1.
        assertEquals(listOf(false, -1L, "E_BLOCKED", "일시적인 오류 입니다.\n잠시후에 다시 해주세요"), outcome)
    }

    @Test
    fun savedDraftCountIsPassedOnOnlyWhenFlutterAcceptedTheDraft() {
        val counts = mutableListOf<Long>()
        // A static hook; it is reset at the end so other tests never see this lambda.
        FennoNiaViewManager.onChangedDraftCount = { counts += it }
        val saved = mutableListOf<Boolean>()
        // Each saveDraft is answered by the handler installed just before it, so the first call
        // gets 3 and the second gets -1.
        flutterAnswering("saveSEDraft", listOf(3), mutableListOf())
        FennoNiaViewManager.saveDraft(7L, 99L, "{}") { saved += it }
        flutterAnswering("saveSEDraft", listOf(-1), mutableListOf())
        FennoNiaViewManager.saveDraft(7L, 99L, "{}") { saved += it }
        ShadowLooper.idleMainLooper()
        FennoNiaViewManager.onChangedDraftCount = null

        // Only the accepted save reaches onChangedDraftCount, with 3 as a Long; the -1 reply
        // reports false and passes on no count.
        assertEquals(listOf(3L), counts)
        assertEquals(listOf(true, false), saved)
    }
}
