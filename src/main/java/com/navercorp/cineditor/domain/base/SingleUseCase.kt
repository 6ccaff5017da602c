package com.navercorp.cineditor.domain.base

import io.reactivex.Single

/**
 * Like ObservableUseCase, but the result type is fixed to Single<Result>.
 */
interface SingleUseCase<in Param, Result> : UseCase<Param, Single<Result>>
