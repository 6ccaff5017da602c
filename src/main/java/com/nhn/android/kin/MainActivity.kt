/*
 * Extension that is true only for CallActivity or IncomingCallActivity instances, subclasses
 * included.
 */
package com.nhn.android.kin

import android.app.Activity
import com.nhn.android.kin.call.ui.onetoone.CallActivity
import com.nhn.android.kin.call.ui.onetoone.IncomingCallActivity

fun Activity.isCallActivity() = this is CallActivity || this is IncomingCallActivity
