/*
 * Orders pairs by the user's name alone, ignoring the first element. Equal names compare as 0, so
 * a stable sort keeps their input order.
 */
package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

class SortByNameComparator<T> : Comparator<Pair<T, GroupClassUserInfo>> {
    override fun compare(
        o1: Pair<T, GroupClassUserInfo>,
        o2: Pair<T, GroupClassUserInfo>
    ): Int {
        val n1 = o1.second.name
        val n2 = o2.second.name
        return compareValues(n1, n2)
    }
}
