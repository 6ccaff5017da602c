/*
 * Packs a chosen MyMoment into a result Intent under one extra key and reads it back; Reader fails
 * when the extra is absent.
 */
package com.navercorp.android.fennonia.editor.moment

import android.content.Intent

import com.navercorp.android.fennonia.network.model.moment.MyMoment

object MyMomentResultIntent {
    private const val KEY_MY_MOMENT = "my_moment"

    fun buildResultData(moment: MyMoment): Intent = Intent().apply {
        putExtra(KEY_MY_MOMENT, moment)
    }

    /**
     * Reader class to extract required values from Intent.
     */
    class Reader(intent: Intent) {
        /**
         * Resolved on first access, so a missing extra throws IllegalArgumentException only at
         * that point.
         */
        val moment by lazy {
            intent.getParcelableExtra<MyMoment>(KEY_MY_MOMENT)
                ?: throw IllegalArgumentException(
                "Required value was null."
            )
        }
    }
}
