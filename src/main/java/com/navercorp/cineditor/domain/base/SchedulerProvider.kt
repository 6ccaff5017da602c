package com.navercorp.cineditor.domain.base

import Xj.H_2

/**
 * Supplies three H_2 instances by name; implementations decide what each one returns.
 */
interface SchedulerProvider {

    fun computation(): H_2

    fun io(): H_2

    fun ui(): H_2
}
