/*
 * Runs the repository's loadFilters as a use case and ignores the Unit parameter. Errors,
 * including the default UnsupportedOperationException, reach the subscriber unchanged.
 */
package com.navercorp.cineditor.domain.filter.usecase

import io.reactivex.Single
import com.navercorp.cineditor.domain.base.SingleUseCase
import com.navercorp.cineditor.domain.filter.entity.FilterEntity
import com.navercorp.cineditor.domain.filter.repositoty.FilterRepository

class LoadFilterUseCase(
    private val filterRepository: FilterRepository
) : SingleUseCase<Unit, List<FilterEntity>> {

    override fun execute(param: Unit?): Single<List<FilterEntity>> {
        return filterRepository.loadFilters()
    }

}
