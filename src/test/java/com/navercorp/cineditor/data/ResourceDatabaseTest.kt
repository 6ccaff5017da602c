/*
 * Starts Koin with databaseModule alone, then writes and reads filters through
 * LocalFilterDataSource and music through MusicRoomDao. Every database call runs on the IO
 * scheduler and blocks until it finishes.
 */
package com.navercorp.cineditor.data

import com.navercorp.cineditor.data.filter.datasource.LocalFilterDataSource
import com.navercorp.cineditor.data.music.datasource.MusicRoomDao
import com.navercorp.cineditor.data.music.model.LocalMusicModel
import com.navercorp.cineditor.di.databaseModule
import com.navercorp.cineditor.domain.filter.entity.FilterEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The editor's resource store: databaseModule opens the Room database "resources", where synced
 * filters and background music are kept.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceDatabaseTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Wraps plain DAO calls in a Single so they run on an IO thread, because Room rejects queries
     * on the main thread.
     */
    private fun <T> onWorker(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun storedFilterAndMusicAreReadBackAndSyncStateFollowsStoredPaths() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(databaseModule)
        }
        val db = GlobalContext.get().get<ResourceDatabase>()
        val filters = LocalFilterDataSource(db.filterDao())
        val warm = FilterEntity("f1", 3, "Warm", "WM", "u/f1", "t/f1")

        filters.storeFilters(listOf(warm)).subscribeOn(Schedulers.io()).blockingAwait()
        // Runs after the store has completed, so the row it updates already exists.
        filters.updateStoredPath("f1", "/lut/f1.png").subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals(listOf(warm.copy(storedPath = "/lut/f1.png")), filters.loadFilters().subscribeOn(Schedulers.io()).blockingGet())
        // f1 is still listed as unsynced after only its stored path was set.
        assertEquals(listOf("f1"), filters.loadUnsyncedFilters().subscribeOn(Schedulers.io()).blockingGet().map { it.id })
        assertEquals(1, filters.getCount().subscribeOn(Schedulers.io()).blockingGet())

        val music: MusicRoomDao = db.musicDao()
        val song = LocalMusicModel("m1", "g1", 1, "Song", "Maker", 42, "u/m1", "p/m1", null, null)
        // Both calls run in one worker block, in order, so the row exists before its waveform path
        // is updated.
        onWorker { music.insertAll(listOf(song)); music.updateStoredWaveformPath("m1", "/wave/m1") }
        // Only the waveform path differs from the inserted row.
        assertEquals(song.copy(storedWaveformPath = "/wave/m1"), onWorker { music.getOne("m1") })
    }
}
