/*
 * A reactive contract for filter storage. Every operation defaults to failing with
 * UnsupportedOperationException, so each implementation overrides only the operations it supports,
 * and callers get that error from any other operation. Reads return Single and writes return
 * Completable.
 */
package com.navercorp.cineditor.data.filter.datasource

import io.reactivex.Completable
import io.reactivex.Single
import com.navercorp.cineditor.domain.filter.entity.FilterEntity

interface FilterDataSource {

    companion object {
        /**
         * A shared constant on the interface that implementations can reach as
         * FilterDataSource.SCHEME_VERSION.
         */
        const val SCHEME_VERSION = 2
    }

    fun getCount(): Single<Int> = Single.error(UnsupportedOperationException())

    fun loadFilters(): Single<List<FilterEntity>> = Single.error(UnsupportedOperationException())

    fun loadUnsyncedFilters(): Single<List<FilterEntity>> = Single.error(UnsupportedOperationException())

    fun loadSyncedFilters(): Single<List<FilterEntity>> = Single.error(UnsupportedOperationException())

    fun storeFilters(filters: List<FilterEntity>): Completable = Completable.error(UnsupportedOperationException())

    fun updateFilters(filters: List<FilterEntity>): Completable = Completable.error(UnsupportedOperationException())

    fun deleteFilters(filters: List<FilterEntity>): Completable = Completable.error(UnsupportedOperationException())

    fun clearFilters(): Completable = Completable.error(UnsupportedOperationException())
    /**
     * Sets one path column for the filter with the given id, in place of rewriting the whole
     * entity.
     */
    fun updateThumbStoredPath(id: String, path: String): Completable = Completable.error(UnsupportedOperationException())
    fun updateStoredPath(id: String, path: String): Completable = Completable.error(UnsupportedOperationException())

}
