package com.navercorp.cineditor.domain.base

import io.reactivex.Observable

/**
 * Fixes the result type to Observable<Result>; execute still defaults param to null.
 */
interface ObservableUseCase<in Param, Result> : UseCase<Param, Observable<Result>>
