package com.nhn.android.kin.call.domain.model

import com.linecorp.planetkit.session.call.AcceptCallListener
import com.linecorp.planetkit.session.call.a_2
import com.linecorp.planetkit.session.call.d_2

/**
 * A single implementation must handle AcceptCallListener, a_2 and d_2 callbacks together.
 */
interface StateListener : a_2, AcceptCallListener, d_2
