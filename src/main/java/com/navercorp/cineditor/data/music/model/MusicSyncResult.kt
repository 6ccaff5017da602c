package com.navercorp.cineditor.data.music.model

import com.navercorp.cineditor.data.support.MusicSyncResultBase
import com.navercorp.cineditor.domain.music.entity.MusicEntity

/**
 * Items are matched by id and compared by version.
 */
class MusicSyncResult(
    localItems: List<MusicEntity>,
    remoteItems: List<MusicEntity>
) : MusicSyncResultBase<MusicEntity, String, Long>(
    localItems,
    remoteItems,
    { it.id },
    { it.version }
) {
    // Returns the remote list itself, with the stored paths of same-version local items written onto
    // remote items in place. Remote items without such a match keep their paths, and local-only items are left out.
    override val merged: List<MusicEntity>
        get() {
            for (remote in remoteItems) {
                val item = localItemMap[keyAccessor(remote)] ?: continue
                if (item.version != remote.version) continue
                remote.storedPath = item.storedPath
                remote.storedWaveformPath = item.storedWaveformPath
            }
            return remoteItems
        }

    override fun toString(): String {
        return "Outdated : ${outdated.size}, Merged: ${merged.size}"
    }
}
