/*
 * Feeds the shared sync comparison the local and remote filter entity lists, keying items by id
 * and comparing them by version.
 */
package com.navercorp.cineditor.data.filter.model

import com.navercorp.cineditor.data.support.FilterSyncResultBase
import com.navercorp.cineditor.domain.filter.entity.FilterEntity

class FilterSyncResult(
    localItems: List<FilterEntity>,
    remoteItems: List<FilterEntity>,
) : FilterSyncResultBase<FilterEntity, String, Long>(
    localItems = localItems,
    remoteItems = remoteItems,
    keyAccessor = { it.id },
    versionAccessor = { it.version },
) {
    // Reports only the sizes of the three result groups.
    override fun toString(): String = "Removed : ${removed.size}, " +
            "Outdated: ${outdated.size}, " +
            "Added: ${newlyAdded.size}"
}
