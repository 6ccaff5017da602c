/*
 * Orders simple login entries by ascending token timestamp, so older tokens come first.
 */
package com.navercorp.nid.login.ui.viewmodel

import app.login.SimpleLoginId
import kotlin.comparisons.compareValues

class LoginIdComparator : Comparator<SimpleLoginId> {
    override fun compare(a: SimpleLoginId, b: SimpleLoginId): Int = compareValues(a.getTokenTimeStamp(), b.getTokenTimeStamp())
}
