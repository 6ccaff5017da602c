package com.nhn.android.kin.call.domain.model

import com.linecorp.planetkit.session.call.AcceptCallListener
import com.linecorp.planetkit.session.call.CallEventListener
import com.linecorp.planetkit.session.call.CallEventListener2

/**
 * A single implementation must handle the make-call, accept and verify callbacks together.
 */
interface StateListener : CallEventListener, AcceptCallListener, CallEventListener2
