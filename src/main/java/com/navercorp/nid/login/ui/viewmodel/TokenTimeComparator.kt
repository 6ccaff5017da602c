/*
 * Puts entries whose isLoggedInState() is true first by comparing the flags in reverse, since
 * false sorts before true.
 */
package com.navercorp.nid.login.ui.viewmodel

import app.login.SimpleLoginId
import kotlin.comparisons.compareValues

class TokenTimeComparator : Comparator<SimpleLoginId> {
    override fun compare(a: SimpleLoginId, b: SimpleLoginId): Int = compareValues(b.isLoggedInState(), a.isLoggedInState())
}
