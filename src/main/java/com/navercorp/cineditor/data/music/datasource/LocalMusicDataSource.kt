/*
 * Backs the music data source with a Room DAO. Each blocking DAO call is wrapped in a deferred
 * RxJava Single or Completable, so no database work happens until subscription. Reads convert
 * stored models to domain entities through LocalMusicModelToEntityMapper. Writes convert entities
 * back with its reverse functions before passing the lists to the DAO.
 */
package com.navercorp.cineditor.data.music.datasource

import io.reactivex.Completable
import io.reactivex.Single

import com.navercorp.cineditor.data.music.mapper.LocalMusicModelToEntityMapper
import com.navercorp.cineditor.domain.music.entity.MusicEntity

class LocalMusicDataSource(
    private val musicDao: MusicRoomDao
) : MusicDataSource {

    override fun loadMusic(id: String): Single<MusicEntity> {
        // fromCallable defers getOne until subscription, so an exception from the DAO or the
        // mapper reaches the subscriber as onError instead of being thrown here.
        return Single.fromCallable { musicDao.getOne(id) }.map {
            LocalMusicModelToEntityMapper.map(it)
        }
    }

    override fun loadMusicList(): Single<List<MusicEntity>> {
        return Single.fromCallable { musicDao.getAll() }.map {
            LocalMusicModelToEntityMapper.mapAll(it)
        }
    }

    override fun clearMusic(): Completable {
        // Removes every stored row at once; the Completable completes normally on an empty table.
        return Completable.fromAction { musicDao.clear() }
    }

    override fun updateStoredPath(id: String, path: String): Completable {
        return Completable.fromAction { musicDao.updateStoredPath(id, path) }
    }

    override fun updateStoredWaveformPath(id: String, path: String): Completable {
        return Completable.fromAction { musicDao.updateStoredWaveformPath(id, path) }
    }

    override fun storeMusicList(musicList: List<MusicEntity>): Completable {
        return Completable.fromAction {
            // Conversion runs inside the action, so a mapping failure is also reported through the
            // Completable.
            musicDao.insertAll(LocalMusicModelToEntityMapper.reverseAll(musicList))
        }
    }

    override fun updateMusicList(musicList: List<MusicEntity>): Completable {
        return Completable.fromAction {
            musicDao.updateAll(LocalMusicModelToEntityMapper.reverseAll(musicList))
        }
    }

    override fun deleteMusicList(musicList: List<MusicEntity>): Completable {
        return Completable.fromAction {
            musicDao.deleteAll(LocalMusicModelToEntityMapper.reverseAll(musicList))
        }
    }
}
