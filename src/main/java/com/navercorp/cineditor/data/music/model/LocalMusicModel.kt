/*
 * Defines the Room row of the music table, one row per id; duration is an Int that the mapper
 * multiplies by 1000 for the entity, and both stored paths may be null.
 */
package com.navercorp.cineditor.data.music.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "music")
data class LocalMusicModel(
        @PrimaryKey
        val id: String,

        @ColumnInfo
        val gid: String,

        @ColumnInfo
        val version: Long,

        @ColumnInfo
        val title: String,

        @ColumnInfo
        val producer: String,

        @ColumnInfo
        val duration: Int,

        @ColumnInfo
        val url: String,

        @ColumnInfo
        val previewUrl: String,

        @ColumnInfo
        val storedPath: String?,

        @ColumnInfo
        val storedWaveformPath: String?,
)
