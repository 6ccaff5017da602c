/*
 * Coordinates music data across local storage, a remote source, waveform generation and file
 * deletion behind MusicRepository. Most reads and updates forward to the local music source. The
 * two sync methods zip a local and a remote load, persist a combined result, then reread local
 * storage so callers get what was actually stored. List sync and route sync share the route
 * source's synced flag: list sync sets it through setMusicListSynced, while route sync recomputes
 * it from the previous local route.
 */
package com.navercorp.cineditor.data.music.repositoty

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.navercorp.cineditor.data.file.datasource.LocalFileDataSource
import com.navercorp.cineditor.data.music.datasource.LocalMusicDataSource
import com.navercorp.cineditor.data.music.datasource.LocalMusicRouteDataSource
import com.navercorp.cineditor.data.music.datasource.RemoteMusicDataSource
import com.navercorp.cineditor.data.music.datasource.RemoteMusicRouteDataSource
import com.navercorp.cineditor.data.music.datasource.WaveformDataSource
import com.navercorp.cineditor.data.music.model.MusicSyncResult
import com.navercorp.cineditor.domain.music.entity.MusicEntity
import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity
import com.navercorp.cineditor.domain.music.repositoty.MusicRepository
import io.reactivex.functions.BiFunction

class MusicRepositoryImpl(
    private val localMusicRouteDataSource: LocalMusicRouteDataSource,
    private val remoteMusicRouteDataSource: RemoteMusicRouteDataSource,
    private val localMusicDataSource: LocalMusicDataSource,
    private val remoteMusicDataSource: RemoteMusicDataSource,
    private val waveformDataSource: WaveformDataSource,
    private val localFileDataSource: LocalFileDataSource,
) : MusicRepository {

    override fun loadMusicList(): Single<List<MusicEntity>> {
        return localMusicDataSource.loadMusicList()
    }

    /**
     * Each andThen step starts only after the previous one completes. So outdated files are
     * deleted before the table is cleared, and the version is marked synced only after the merged
     * list is stored; a failure at any step stops the rest and leaves the version unmarked.
     */
    override fun syncMusicList(version: String): Single<List<MusicEntity>> {
        // Both loads must succeed for the zip to emit; if either fails, nothing below runs and
        // local data stays untouched.
        return Single.zip(
            localMusicDataSource.loadMusicList(),
            remoteMusicDataSource.loadMusicList(),
            MUSIC_SYNC_RESULT_CREATOR
        ).flatMap { syncResult ->
            createContentsDeletionRequest(syncResult.outdated)
                .andThen(localMusicDataSource.clearMusic())
                .andThen(localMusicDataSource.storeMusicList(syncResult.merged))
                .andThen(localMusicRouteDataSource.setMusicListSynced(version))
                .andThen(localMusicDataSource.loadMusicList())
        }
    }

    /**
     * Collects the stored music path and waveform path of each given entity, skipping nulls, so an
     * entity with neither adds nothing; the whole list goes to a single deleteAll call.
     */
    private fun createContentsDeletionRequest(deletedList: List<MusicEntity>): Completable {
        val deleteUrls = mutableListOf<String>()

        deletedList.forEach {
            it.storedPath?.let { musicPath -> deleteUrls.add(musicPath) }
            it.storedWaveformPath?.let { musicWaveformPath -> deleteUrls.add(musicWaveformPath) }
        }

        return localFileDataSource.deleteAll(deleteUrls)
    }

    override fun loadMusic(id: String): Single<MusicEntity> {
        return localMusicDataSource.loadMusic(id)
    }

    override fun updateStoredPath(id: String, path: String): Completable {
        return localMusicDataSource.updateStoredPath(id, path)
    }

    override fun updateStoredWaveformPath(id: String, path: String): Completable {
        return localMusicDataSource.updateStoredWaveformPath(id, path)
    }

    override fun setMusicListSynced(version: String): Completable {
        return localMusicRouteDataSource.setMusicListSynced(version)
    }

    override fun syncMusicRoute(): Single<MusicRouteEntity> {
        // The zipped route is stored and then reloaded, so the emitted entity comes from local
        // storage rather than from the zipper.
        return Single.zip(
            localMusicRouteDataSource.loadMusicRoute(),
            remoteMusicRouteDataSource.loadMusicRoute(),
            MUSIC_ROUTE_ZIPPER
        ).flatMap { newMusicRoute ->
            localMusicRouteDataSource.storeMusicRoute(newMusicRoute)
                .andThen(localMusicRouteDataSource.loadMusicRoute())
        }
    }

    override fun makeMusicWaveform(path: String): Observable<Int> {
        return waveformDataSource.loadWaveform(path)
    }

    companion object {

        /**
         * Builds the new local route from the remote version and URLs; its synced flag is carried
         * over only when the old local route already matched.
         */
        private val MUSIC_ROUTE_ZIPPER =
            BiFunction<MusicRouteEntity, MusicRouteEntity, MusicRouteEntity> { localRoute, remoteRoute ->
                MusicRouteEntity(
                    2,
                    remoteRoute.version,
                    remoteRoute.url,
                    remoteRoute.fallbackUrl,
                    checkMusicSynced(localRoute, remoteRoute)
                )
            }

        private val MUSIC_SYNC_RESULT_CREATOR =
            BiFunction<List<MusicEntity>, List<MusicEntity>, MusicSyncResult> { local, remote ->
                MusicSyncResult(local, remote)
            }

        /**
         * True only when all three conditions hold. For example, a local route at version "3"
         * marked synced against a remote at "4" gives false, so a changed remote version clears
         * the flag until setMusicListSynced runs again.
         */
        private fun checkMusicSynced(localRoute: MusicRouteEntity, remoteRoute: MusicRouteEntity): Boolean {
            return localRoute.version == remoteRoute.version
                && localRoute.schemeVersion == 2
                && localRoute.musicSynced
        }
    }
}
