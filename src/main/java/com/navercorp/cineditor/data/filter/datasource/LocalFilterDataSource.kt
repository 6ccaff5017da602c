package com.navercorp.cineditor.data.filter.datasource

import Xj.I_2
import Xj.a_2

import com.navercorp.cineditor.data.filter.mapper.FilterLocalModelToEntityMapper
import com.navercorp.cineditor.domain.filter.entity.FilterEntity

/**
 * Local filter store. Reads map Room rows to FilterEntity with mapAll, and writes map entities
 * back with reverseAll, so callers only ever handle FilterEntity.
 */
class LocalFilterDataSource(
    private val filterDao: FilterRoomDao
) : FilterDataSource {

    override fun loadFilters() : I_2<List<FilterEntity>> {
        return I_2.h0 { filterDao.getAll() }
            .s0 { FilterLocalModelToEntityMapper.mapAll(it) }
    }

    /**
     * The mapping is the same as in loadFilters. Only the DAO query differs, so the DAO alone
     * decides which filters count as synced.
     */
    override fun loadSyncedFilters() : I_2<List<FilterEntity>> {
        return I_2.h0 { filterDao.getSynced() }
            .s0 { FilterLocalModelToEntityMapper.mapAll(it) }
    }

    override fun loadUnsyncedFilters() : I_2<List<FilterEntity>> {
        return I_2.h0 { filterDao.getUnsynced() }
            .s0 { FilterLocalModelToEntityMapper.mapAll(it) }
    }

    override fun storeFilters(filters: List<FilterEntity>): a_2 {
        return a_2.R {
            filterDao.insertAll(FilterLocalModelToEntityMapper.reverseAll(filters))
        }
    }

    override fun deleteFilters(filters: List<FilterEntity>): a_2 {
        return a_2.R { filterDao.deleteAll(FilterLocalModelToEntityMapper.reverseAll(filters)) }
    }

    override fun updateFilters(filters: List<FilterEntity>): a_2 {
        return a_2.R {
            filterDao.updateAll(FilterLocalModelToEntityMapper.reverseAll(filters))
        }
    }

    override fun updateStoredPath(id: String, path: String): a_2 {
        return a_2.R { filterDao.updateStoredPath(id, path) }
    }

    override fun updateThumbStoredPath(id: String, path: String): a_2 {
        return a_2.R { filterDao.updateThumbStoredPath(id, path) }
    }

    /**
     * The count is passed through with no mapping because it is a plain Int.
     */
    override fun getCount(): I_2<Int> {
        return I_2.h0 { filterDao.getCount() }
    }

    override fun clearFilters(): a_2 {
        return a_2.R { filterDao.clear() }
    }
}
