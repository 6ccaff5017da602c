/*
 * A plain JVM test of how MusicSyncResult merges a stored list with a server list.
 */
package com.navercorp.cineditor.data

import com.navercorp.cineditor.data.music.model.MusicSyncResult
import com.navercorp.cineditor.domain.music.entity.MusicEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MusicSyncResultTest {

    /**
     * When a stored path is given, the waveform path is that path plus ".wave". Server-side
     * entries are built without either path.
     */
    private fun music(id: String, version: Long, storedPath: String? = null) =
        MusicEntity(id, "g", version, id, "p", "u/$id", "pv/$id", 1000L, storedPath, storedPath?.let { "$it.wave" })

    @Test
    fun mergedKeepsLocalPathsOfUnchangedItemsAndOutdatedCountsChangedOrGoneLocals() {
        val local = listOf(music("a", 1, "/a"), music("b", 1, "/b"), music("gone", 1, "/gone"))
        val remote = listOf(music("a", 1), music("b", 2), music("new", 1))
        val result = MusicSyncResult(local, remote)

        val merged = result.merged
        assertEquals(listOf("a", "b", "new"), merged.map { it.id })
        assertEquals("/a", merged[0].storedPath)
        // b's version went from 1 to 2, so its local files are not carried over.
        assertNull(merged[1].storedWaveformPath)
        assertNull(merged[2].storedPath)
        // b changed and "gone" is absent from the server. a is unchanged and "new" has no local
        // copy, so neither is counted as outdated.
        assertEquals(listOf("b", "gone"), result.outdated.map { it.id })
    }
}
