/*
 * Orders pairs by the user's sortNum in ascending order, so sortNum 2 comes before 3. The first
 * element of each pair plays no part.
 */
package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

class SortBySortNumComparator<T> : Comparator<Pair<T, GroupClassUserInfo>> {
    override fun compare(
        o1: Pair<T, GroupClassUserInfo>,
        o2: Pair<T, GroupClassUserInfo>
    ): Int {
        val s1 = o1.second.sortNum
        val s2 = o2.second.sortNum
        return compareValues(s1, s2)
    }
}
