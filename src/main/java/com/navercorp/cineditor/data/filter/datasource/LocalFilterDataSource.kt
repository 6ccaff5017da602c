/*
 * Adapts a filter DAO to RxJava, so every query or write runs only when the returned Single or
 * Completable is subscribed, on the subscribing thread unless the caller applies a scheduler.
 * Reads pass stored models through the mapper's mapAll to produce FilterEntity lists. Writes first
 * turn entities back with reverseAll, then hand them to the DAO.
 */
package com.navercorp.cineditor.data.filter.datasource

import io.reactivex.Single
import io.reactivex.Completable

import com.navercorp.cineditor.data.filter.mapper.FilterLocalModelToEntityMapper
import com.navercorp.cineditor.domain.filter.entity.FilterEntity

class LocalFilterDataSource(
    private val filterDao: FilterRoomDao
) : FilterDataSource {

    override fun loadFilters() : Single<List<FilterEntity>> {
        // fromCallable defers the DAO query until subscription and delivers any exception it
        // throws through onError rather than at call time.
        return Single.fromCallable { filterDao.getAll() }
            .map { FilterLocalModelToEntityMapper.mapAll(it) }
    }

    override fun loadSyncedFilters() : Single<List<FilterEntity>> {
        return Single.fromCallable { filterDao.getSynced() }
            .map { FilterLocalModelToEntityMapper.mapAll(it) }
    }

    override fun loadUnsyncedFilters() : Single<List<FilterEntity>> {
        return Single.fromCallable { filterDao.getUnsynced() }
            .map { FilterLocalModelToEntityMapper.mapAll(it) }
    }

    override fun storeFilters(filters: List<FilterEntity>): Completable {
        return Completable.fromAction {
            // The reverse mapping sits inside the action, so it too happens only on subscription
            // and its failures also arrive as onError.
            filterDao.insertAll(FilterLocalModelToEntityMapper.reverseAll(filters))
        }
    }

    override fun deleteFilters(filters: List<FilterEntity>): Completable {
        return Completable.fromAction { filterDao.deleteAll(FilterLocalModelToEntityMapper.reverseAll(filters)) }
    }

    override fun updateFilters(filters: List<FilterEntity>): Completable {
        return Completable.fromAction {
            filterDao.updateAll(FilterLocalModelToEntityMapper.reverseAll(filters))
        }
    }

    override fun updateStoredPath(id: String, path: String): Completable {
        return Completable.fromAction { filterDao.updateStoredPath(id, path) }
    }

    override fun updateThumbStoredPath(id: String, path: String): Completable {
        return Completable.fromAction { filterDao.updateThumbStoredPath(id, path) }
    }

    override fun getCount(): Single<Int> {
        // The count needs no mapping, since the DAO result is emitted as is.
        return Single.fromCallable { filterDao.getCount() }
    }

    override fun clearFilters(): Completable {
        return Completable.fromAction { filterDao.clear() }
    }
}
