/*
 * Contract for showing a throwable to the user on an activity.
 */
package com.nhn.android.kin.call

import android.app.Activity

interface ErrorHandler {
    fun handleException(activity: Activity, t: Throwable)
}
