/*
 * Replays a scripted list of statuses, each paired with how many milliseconds it lasts after the
 * previous one. onStart records the start time. onResume polls every 500 ms on the computation
 * scheduler, and onPause disposes that polling.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.utils.addDisposable
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class DebugLiveProvider(preferredStatusList: List<Pair<LiveStatus, Long>>) : BaseLiveProvider() {
    override fun update() {
        publish()
    }

    private val preferredStatusList: LinkedList<Pair<LiveStatus, Long>> =
        LinkedList(preferredStatusList)

    private var startTime = 0L
    private val disposeOnPause = CompositeDisposable()

    /**
     * Before any publish this falls back to the first scripted status; with an empty list it
     * throws.
     */
    val lastLiveStatus: LiveStatus get() = currentStatus ?: preferredStatusList[0].first

    override fun onPause() {
        disposeOnPause.clear()
    }

    override fun onResume() {
        disposeOnPause.addDisposable(
            Observable
                .interval(0L, 500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe {

                    val duration = System.currentTimeMillis() - startTime

                    var delta = 0L

                    // publish the first status whose accumulated delay covers the elapsed time
                    for ((status, delayed) in preferredStatusList) {
                        delta += delayed
                        // For [(A, 1000), (B, 5000)] at 3000 ms elapsed, delta goes 1000 then
                        // 6000, so B is published; past 6000 ms ENDED is published. Repeats are
                        // dropped by publish filtering.
                        if (delta >= duration) {
                            publish(status)
                            return@subscribe
                        }
                    }

                    publish(LiveStatus.ENDED)
                }
        )
    }

    override fun onStart(media: Media) {
        startTime = System.currentTimeMillis()
    }

}
