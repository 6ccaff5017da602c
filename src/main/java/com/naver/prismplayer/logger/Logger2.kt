package com.naver.prismplayer.logger

import android.util.Log

/**
 * The log streams' own trace. It prints straight to the platform log, not through [Logger], whose
 * printers may write into the very stream that is tracing.
 */
internal object Logger2 {

    private const val TAG = "Logger2"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
