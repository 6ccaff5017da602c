/*
 * Groups Rx disposables by the lifecycle event that should end them, and disposes each group when
 * that event arrives. currentUntil follows the lifecycle, so addUntilCurrent picks the group that
 * closes the current state: STOP after ON_START, PAUSE after ON_RESUME, and DESTROY again after
 * ON_STOP.
 */
package com.navercorp.apollo.uisupport.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposeBag : LifecycleObserver {
    enum class Until {
        PAUSE,
        STOP,
        DESTROY
    }

    private val disposables = mutableMapOf<Until, CompositeDisposable>()
    private var currentUntil = Until.DESTROY

    fun addUntilDestroy(disposable: Disposable) {
        getOrCreateBag(Until.DESTROY).add(disposable)
    }

    fun addUntilCurrent(disposable: Disposable) {
        getOrCreateBag(currentUntil).add(disposable)
    }

    fun addUntil(disposable: Disposable, until: Until) {
        getOrCreateBag(until).add(disposable)
    }

    private fun disposeUntil(vararg untils: Until) {
        for(until in untils) {
            disposables[until]?.dispose()
            // Removing the disposed group lets getOrCreateBag build a new one, because a disposed
            // CompositeDisposable disposes anything added to it at once.
            disposables.remove(until)
        }
    }

    private fun getOrCreateBag(until: Until): CompositeDisposable {
        return disposables[until] ?: CompositeDisposable().also {
            disposables[until] = it
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        currentUntil = Until.DESTROY
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        currentUntil = Until.STOP
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        currentUntil = Until.PAUSE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        currentUntil = Until.STOP
        disposeUntil(Until.PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        currentUntil = Until.DESTROY
        // PAUSE is disposed again here because addUntil can still put items in that group after
        // onPause.
        disposeUntil(Until.PAUSE, Until.STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposeUntil(Until.PAUSE, Until.STOP, Until.DESTROY)
    }
}
