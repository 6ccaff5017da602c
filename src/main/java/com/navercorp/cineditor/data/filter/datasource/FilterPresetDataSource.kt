/*
 * A read-only source that serves the bundled preset list; every other operation keeps the failing
 * default.
 */
package com.navercorp.cineditor.data.filter.datasource

import io.reactivex.Single
import com.navercorp.cineditor.domain.filter.entity.FilterEntity

class FilterPresetDataSource : FilterDataSource {

    override fun loadFilters(): Single<List<FilterEntity>> {
        return Single.fromCallable {
            FILTER_PRESET
        }
    }

}
