package com.navercorp.android.fennonia.commons.localpersistence

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The disk store the video meta and webtoon screens keep their unfinished state in: one entry per
 * name, shared by every instance made with that name.
 */
@RunWith(RobolectricTestRunner::class)
class SELocalLruPersistenceTest {

    private fun persistence(name: String) = SELocalLruPersistence<String>(
        RuntimeEnvironment.getApplication(),
        name,
        { it.byteInputStream(Charsets.UTF_8) },
        { it.reader(Charsets.UTF_8).readText() },
    )

    // One test: the store's disk cache is opened once per process, in the first application's
    // cache directory.
    @Test
    fun entriesAreKeptPerNameUntilDeleted() = runBlocking {
        persistence("video_meta_a").save("title: first")
        persistence("video_meta_a").save("title: second")

        // The last save wins, and another instance with the same name reads it.
        assertEquals("title: second", persistence("video_meta_a").load())
        assertNull(persistence("video_meta_b").load())

        val store = persistence("video_meta_a")
        store.delete()
        assertNull(store.load())
        assertNull(persistence("video_meta_a").load())
    }
}
