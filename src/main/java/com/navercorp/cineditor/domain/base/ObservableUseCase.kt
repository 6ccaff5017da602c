package com.navercorp.cineditor.domain.base

import Xj.z_2

/**
 * Fixes the result type to z_2<Result>; execute still defaults param to null.
 */
interface ObservableUseCase<in Param, out Result> : UseCase<Param, z_2<Result>>
