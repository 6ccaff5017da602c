package com.navercorp.cineditor.domain.base

import io.reactivex.Scheduler

/**
 * Supplies three Scheduler instances by name; implementations decide what each one returns.
 */
interface SchedulerProvider {

    fun computation(): Scheduler

    fun io(): Scheduler

    fun ui(): Scheduler
}
