/*
 * Room DAO for the music table. Its methods are plain blocking calls, which LocalMusicDataSource
 * wraps in deferred Rx sources.
 */
package com.navercorp.cineditor.data.music.datasource

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.navercorp.cineditor.data.music.model.LocalMusicModel

@Dao
interface MusicRoomDao {

    @Query("SELECT * FROM music WHERE id == :id")
    fun getOne(id: String): LocalMusicModel

    @Query("SELECT * FROM music")
    fun getAll(): List<LocalMusicModel>

    @Query("DELETE FROM music")
    fun clear()

    /**
     * Each path update changes one column of the matching row and does nothing if no row has that
     * id.
     */
    @Query("UPDATE music SET storedPath = :path WHERE id = :id")
    fun updateStoredPath(id: String, path: String)

    @Query("UPDATE music SET storedWaveformPath = :path WHERE id = :id")
    fun updateStoredWaveformPath(id: String, path: String)

    /**
     * With Room's default ABORT conflict strategy, a row whose key already exists makes the whole
     * call throw.
     */
    @Insert
    fun insertAll(musicList: List<LocalMusicModel>)

    @Update
    fun updateAll(musicList: List<LocalMusicModel>)

    @Delete
    fun deleteAll(musicList: List<LocalMusicModel>)
}
