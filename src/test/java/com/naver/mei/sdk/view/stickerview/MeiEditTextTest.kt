package com.naver.mei.sdk.view.stickerview

import android.view.KeyEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sticker text field: the back key leaves it, typed keys reach the IME and the text. */
@RunWith(RobolectricTestRunner::class)
class MeiEditTextTest {

    @Test
    fun typedKeysPassOnBeforeTheImeWhileBackIsTaken() {
        val field = MeiEditText(RuntimeEnvironment.getApplication())

        assertFalse(field.dispatchKeyEventPreIme(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
        assertTrue(field.dispatchKeyEventPreIme(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
    }
}
