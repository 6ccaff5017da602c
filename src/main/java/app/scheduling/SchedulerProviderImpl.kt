/*
 * Maps the SchedulerProvider's three scheduler roles onto RxJava's shared computation and io pools
 * and the Android main-thread scheduler.
 */
package app.scheduling

import io.reactivex.android.schedulers.AndroidSchedulers
import com.navercorp.cineditor.domain.base.SchedulerProvider
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class SchedulerProviderImpl : SchedulerProvider {
    override fun computation(): Scheduler = Schedulers.computation()

    override fun ui(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()
}
