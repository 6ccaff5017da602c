/*
 * Room access to the filter table. A row counts as unsynced when thumbStoredPath or storedPath is
 * null, and as synced when both are set. These two queries split the table with no overlap. The
 * per-id path updates change one column and do nothing when no row has that id.
 */
package com.navercorp.cineditor.data.filter.datasource

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.navercorp.cineditor.data.filter.model.LocalFilterModel

@Dao
interface FilterRoomDao {

    @Query("SELECT * FROM filter")
    fun getAll(): List<LocalFilterModel>

    @Query("SELECT COUNT(id) FROM filter")
    fun getCount(): Int

    @Query("SELECT * FROM filter WHERE thumbStoredPath is null or storedPath is null")
    fun getUnsynced(): List<LocalFilterModel>

    @Query("SELECT * FROM filter WHERE thumbStoredPath is not null and storedPath is not null")
    fun getSynced(): List<LocalFilterModel>

    @Insert
    fun insertAll(filters: List<LocalFilterModel>)

    @Update
    fun updateAll(filters: List<LocalFilterModel>)

    @Query("UPDATE filter SET thumbStoredPath = :path WHERE id = :id")
    fun updateThumbStoredPath(id: String, path: String)

    @Query("UPDATE filter SET storedPath = :path WHERE id = :id")
    fun updateStoredPath(id: String, path: String)

    /**
     * Room matches rows by primary key, so entities that are not in the table are ignored.
     */
    @Delete
    fun deleteAll(filters: List<LocalFilterModel>)

    @Query("DELETE FROM filter")
    fun clear()

}
