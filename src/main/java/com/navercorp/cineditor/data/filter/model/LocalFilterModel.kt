/*
 * Room row stored in the "filter" table, one row per filter id as primary key; the two stored-path
 * columns may be null while the other columns may not.
 */
package com.navercorp.cineditor.data.filter.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "filter")
data class LocalFilterModel(
    @PrimaryKey
    val id: String,
    @ColumnInfo
    val version: Long,
    @ColumnInfo
    val title: String,
    @ColumnInfo
    val nick: String,
    @ColumnInfo
    val url: String,
    @ColumnInfo
    val thumbUrl: String,
    @ColumnInfo
    val thumbStoredPath: String?,
    @ColumnInfo
    val storedPath: String?,
)
