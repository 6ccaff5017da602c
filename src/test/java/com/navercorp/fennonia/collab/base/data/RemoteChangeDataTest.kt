package com.navercorp.fennonia.collab.base.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteChangeDataTest {

    /** A batch of remote component changes becomes the event list that carries them and their callback. */
    @Test
    fun componentChangesBecomeEventList() {
        var applied = false
        val changes = listOf<ComponentChange<*>>(ComponentChange.Removed(1, 3))

        val batch = RemoteChangeData.create(ChangeDataList.of(changes)) { applied = true }

        assertTrue(batch is CollabEventList)
        assertEquals(changes, batch.items)
        batch.callback()
        assertTrue(applied)
    }
}
