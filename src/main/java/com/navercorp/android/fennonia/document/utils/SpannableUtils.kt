/*
 * Builds a copy of a Spannable from its text, then reattaches every span except NoCopySpan with
 * its original range and flags. If building the copy throws, the error is logged and the copy is
 * built again on the main immediate dispatcher.
 */
package com.navercorp.android.fennonia.document.utils

import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableString

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger

import kotlinx.coroutines.runBlocking

/**
 * [Spannable]을 복제한다.
 *
 * 복제 시 [NoCopySpan]은 스킵된다.
 * 복제에 실패하면 main immediate dispatcher에서 다시 시도한다.
 */
@Throws(InterruptedException::class)
fun Spannable.cloneWithoutNoCopySpans(): Spannable {
    val clonedSpannable = try {
        SpannableString(this@cloneWithoutNoCopySpans.toString())
    } catch (throwable: Throwable) {
        SEOneLogger.errorThrowable("cloneWithoutNoCopySpans", throwable, true)

        // Blocks the calling thread until the retry finishes; if the retry also throws, the
        // exception reaches the caller.
        runBlocking(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            SpannableString(this@cloneWithoutNoCopySpans.toString())
        }
    }

    getSpans(0, length, Any::class.java).forEach {
        // Skip NoCopySpan instances
        if (it is NoCopySpan) {
            return@forEach
        }

        // Each span is attached separately, so a failing span is logged and left out without
        // stopping the rest.
        try {
            clonedSpannable.setSpan(
                it,
                getSpanStart(it),
                getSpanEnd(it),
                getSpanFlags(it)
            )
        } catch (throwable: Throwable) {
            SEOneLogger.errorThrowable("cloneWithoutNoCopySpans", throwable, true)
        }
    }

    return clonedSpannable
}
