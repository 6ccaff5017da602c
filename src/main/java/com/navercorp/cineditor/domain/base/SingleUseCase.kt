package com.navercorp.cineditor.domain.base

import Xj.I_2

/**
 * Like ObservableUseCase, but the result type is fixed to I_2<Result>.
 */
interface SingleUseCase<in Param, out Result> : UseCase<Param, I_2<Result>>
