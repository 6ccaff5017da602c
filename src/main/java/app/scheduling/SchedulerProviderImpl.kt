package app.scheduling

import androidschedulers.AndroidSchedulers
import com.navercorp.cineditor.domain.base.SchedulerProvider
import reactive.Scheduler
import schedulers.Schedulers

/**
 * Maps each scheduler role to its Rx scheduler; ui() is the Android main thread.
 */
class SchedulerProviderImpl : SchedulerProvider {
    override fun computation(): Scheduler = Schedulers.computation()

    override fun ui(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()
}
