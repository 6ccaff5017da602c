/*
 * Checks the gallery repository and paging source against a Robolectric MediaStore provider that
 * holds three camera photos. setUp registers the loader test's media table under the MediaStore
 * authority and inserts the rows before each test, so every query here reads them through the
 * application's content resolver. The test lists albums first, then drives the paging source with
 * a refresh and an append, as a Pager would, and checks the item order and the page keys each load
 * returns.
 */
package com.navercorp.fennonia.gallerypicker.loader.repository

import android.content.ContentValues
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.paging.PagingSource
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoader
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Pages of device media as the picker's Pager asks for them, over the loader test's MediaStore table.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryDataSourceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        for (id in 1L..3L) {
            context.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put(FileColumns._ID, id)
                put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_IMAGE)
                put(FileColumns.DISPLAY_NAME, "$id.jpg")
                put(FileColumns.DATA, "/sdcard/Camera/$id.jpg")
                put(FileColumns.SIZE, 1000L)
                // DATE_ADDED grows with the id (100, 200, 300), so a newest-first query returns
                // ids 3, 2, 1.
                put(FileColumns.DATE_ADDED, 100L * id)
                put(FileColumns.BUCKET_ID, 10L)
                put(FileColumns.BUCKET_DISPLAY_NAME, "Camera")
            })
        }
    }

    @Test
    fun repositoryListsAlbumsAndPagesMediaNewestFirst() = runBlocking {
        val configurations = GalleryLoaderConfigurations()
        // All three rows share bucket 10, named Camera, so exactly one album comes back.
        assertEquals(listOf("Camera"), GalleryRepository(context, "app", "url", configurations).fetchAlbums().map { it.getDisplayName2() })

        val source = GalleryDataSource("app", "url", GalleryLoader.create(context, configurations))
        // A refresh with a null key and load size 2 loads page 0, the two newest rows: ids 3 and
        // 2.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(3L, 2L), first.data.map { it.id })
        assertEquals(null, first.prevKey)
        assertEquals(1, first.nextKey)

        // Later pages start past the first INITIAL_LOAD_SIZE items; an empty page ends the list.
        val next = source.load(PagingSource.LoadParams.Append(1, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(emptyList<Long>(), next.data.map { it.id })
        // The append with key 1 reports page 0 as its previous key and, being empty, no next key.
        assertEquals(0, next.prevKey)
        assertEquals(null, next.nextKey)
    }
}
