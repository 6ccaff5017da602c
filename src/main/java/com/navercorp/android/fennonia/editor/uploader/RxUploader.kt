/*
 * Uploads components through a per-item upload that subclasses supply, and reports progress as a
 * stream of State values. Components go into one shared publish processor. A single subscription
 * uploads them on the IO scheduler, counts successes and failures, and forwards each result to a
 * behavior processor that callers observe. A run ends with Complete when every queued item is
 * done, or with Cancel when cancel is called. The companion set can block pre-upload per editor
 * instance.
 */
package com.navercorp.android.fennonia.editor.uploader

import android.content.Context

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.utils.NetworkUtils

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicInteger

abstract class RxUploader<T : Component>(
    val editorKey: EditorKey,
) {
    sealed class State {
        object Init : State()
        data class UploadSuccess(val component: Component) : State()
        data class UploadFail(val component: Component, val error: Throwable) : State()
        object Cancel : State()
        object Complete : State()
    }

    /**
     * The key set is shared by all uploaders. put returns false if the key was already present,
     * and release returns false if it was absent.
     */
    companion object PreUploadForbiddenInstances {
        private val instanceKeys = HashSet<String>()

        fun isPreUploadForbidden(editorKey: EditorKey): Boolean {
            return instanceKeys.contains(editorKey.instance)
        }

        fun put(editorKey: EditorKey): Boolean {
            return instanceKeys.add(editorKey.instance)
        }

        fun release(editorKey: EditorKey): Boolean {
            return instanceKeys.remove(editorKey.instance)
        }
    }

    val tag: String = "RxUploader"

    /**
     * This processor is never completed. Each run's subscription ends through takeUntil instead.
     */
    private val uploadProcessor: PublishProcessor<T> = PublishProcessor.create()
    /**
     * initialize replaces this processor, so a Flowable taken earlier stays tied to the previous
     * run. Being a behavior processor, it replays the latest state to late subscribers.
     */
    private var stateProcessor: BehaviorProcessor<State> = BehaviorProcessor.create()
    private var disposable: Disposable? = null

    private val _totalCnt: AtomicInteger = AtomicInteger()
    val totalCnt: Int
        get() = _totalCnt.get()

    private val _uploadedCnt: AtomicInteger = AtomicInteger()
    val uploadedCnt: Int
        get() = _uploadedCnt.get()

    private val _failedCnt: AtomicInteger = AtomicInteger()
    val failedCnt: Int
        get() = _failedCnt.get()

    /**
     * When called from the publish process, the forbidden flag is ignored.
     */
    private fun canStartUpload(inPublishProcess: Boolean): Boolean {
        return inPublishProcess || !isPreUploadForbidden(editorKey)
    }

    open fun startUpload(
        context: Context,
        components: List<T>,
        inPublishProcess: Boolean,
    ): Flowable<State> {
        // Reinitialises only when no run is active (done count has reached the total, including
        // zero, or the subscription was cancelled), so a call during a run joins it.
        if (disposable == null || disposable?.isDisposed == true || isUploading().not()) {
            initialize(context)
        }

        if (canStartUpload(inPublishProcess)) {
            addUploadItemInternal(components)
        }

        return getStateProcessor()
    }

    /**
     * Items are added only while a run is active. If that run's subscription was disposed,
     * initialize zeroes the counts first, so these items become the whole total.
     */
    fun addUploadItem(context: Context, components: List<T>) {
        if (isUploading()) {
            if (disposable == null || disposable?.isDisposed == true) {
                initialize(context)
            }
            addUploadItemInternal(components)
        }
    }

    /**
     * The total is raised before any item is emitted. Otherwise an asynchronous result could be
     * compared against a total that is still missing items.
     */
    private fun addUploadItemInternal(components: List<T>) {
        _totalCnt.addAndGet(components.size)
        components.forEach { uploadProcessor.onNext(it) }
    }

    abstract fun innerUpload(context: Context): (T) -> Flowable<RxUploadResult<T>>

    private fun initialize(context: Context) {
        stateProcessor = BehaviorProcessor.create()
        initCounts()
        subscribeUploadProcessor(context)
        // Init is sent last, after the new processor and subscription are in place.
        stateProcessor.onNext(State.Init)
    }

    private fun subscribeUploadProcessor(context: Context) {
        if (disposable == null || disposable?.isDisposed == true) {
            disposable = uploadProcessor
                .onBackpressureBuffer(1000)
                .observeOn(Schedulers.io())
                .flatMap { component ->
                    if (NetworkUtils.INSTANCE.isNetworkConnected(context)) {
                        innerUpload(context).invoke(component)
                    } else {
                        Flowable.just(
                            RxUploadResult.fail(
                                component,
                                EditorFileUploadException(
                                    component,
                                    UploadErrorCase.NetworkNotAvailable
                                )
                            )
                        )
                    }
                }
                .takeUntil { uploadResult ->
                    // increment counts
                    val succCount = if (uploadResult.success) {
                        _uploadedCnt.incrementAndGet()
                    } else {
                        _uploadedCnt.get()
                    }
                    val failCount = if (uploadResult.success) {
                        _failedCnt.get()
                    } else {
                        _failedCnt.incrementAndGet()
                    }
                    // takeUntil passes the matching result downstream before it completes, so the
                    // last state is published before Complete. Example: with a total of 3 and
                    // results success, fail, success, the done counts are 1+0, 1+1 and 2+1, and
                    // the third result ends the run.
                    totalCnt == succCount + failCount
                }
                .subscribe({ uploadResult ->
                    SELog.d(tag, "RxUploader.uploadProcessor, onNext : ${uploadResult.component}")
                    uploadResult.withResult(
                        { component ->
                            stateProcessor.onNext(State.UploadSuccess(component))
                        },
                        { component, throwable ->
                            stateProcessor.onNext(State.UploadFail(component, throwable))
                        },
                    )
                }, { throwable ->
                    SELog.d(tag, "RxUploader.uploadProcessor, onError : $throwable")
                    // An error terminates the state processor until initialize replaces it.
                    stateProcessor.onError(throwable)
                }, {
                    SELog.d(tag, "RxUploader.uploadProcessor, onComplete")
                    stateProcessor.onNext(State.Complete)
                })
        }
    }

    /**
     * With nothing queued, 0 > 0 is false, so an empty run counts as idle.
     */
    open fun isUploading(): Boolean {
        return totalCnt > uploadedCnt + failedCnt
    }

    /**
     * Zeroing the counts makes isUploading false, so the next startUpload starts a new run.
     */
    open fun cancel() {
        disposable?.takeUnless { it.isDisposed }?.dispose()

        stateProcessor.takeUnless { it.hasComplete() }?.onNext(State.Cancel)
        initCounts()
    }

    private fun initCounts() {
        _totalCnt.set(0)
        _uploadedCnt.set(0)
        _failedCnt.set(0)
    }

    /**
     * Each subscriber's stream includes Complete or Cancel and then ends.
     */
    fun getStateProcessor(): Flowable<State> {
        return stateProcessor.compose { upstream ->
            upstream.takeUntil { it == State.Complete || it == State.Cancel }
        }
    }
}
