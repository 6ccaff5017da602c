/*
 * Runs work on the main thread, on a single background player thread started on demand, or on the
 * Rx io pool, and schedules delayed blocks on the caller's looper. runOnHandler underlies every
 * post helper: it runs the block inline when the caller is already on the handler's looper and
 * posts it otherwise. runOnPlayerThenMain and runOnIoScheduler wrap a block in an Rx source, drop
 * its errors, and return a handle that can cancel delivery. Because playerScheduler is built
 * eagerly from playerLooper, loading this file's class starts the player thread.
 */
@file:JvmName("Schedulers")

package com.naver.prismplayer.scheduler

import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancellable
import com.naver.prismplayer.utils.DisposableCancelable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

private val playerThread by lazy {
    // start() must run before looper is read; HandlerThread.getLooper waits until the thread has
    // prepared its looper.
    HandlerThread("PlayerThread").apply {
        start()
    }
}

/**
 * 메인 핸들러를 반환합니다.
 */
val mainHandler: Handler by lazy {
    Handler(Looper.getMainLooper())
}

/**
 * @suppress
 * PlayerThread용 핸들러를 반환합니다.
 */
val playerHandler: Handler by lazy {
    Handler(playerLooper)
}

val playerScheduler: Scheduler = AndroidSchedulers.from(playerLooper)
val playerLooper: Looper get() = playerThread.looper

/**
 * main thread에서 작업을 처리합니다.
 */
fun runOnMainThread(block: Runnable) = postToMainThread { block.run() }

fun postToMainThread(block: () -> Unit) =
    runOnHandler(mainHandler, block)

fun <T> T.applyOnMainThread(block: T.() -> Unit) {
    postToMainThread {
        block()
    }
}

fun checkMainThread(throwError: Boolean = false) {
    // Only logs by default; it throws only when throwError is true.
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        val warn = "not accessed by ui thread. currentThread=${Thread.currentThread().name}"
        Logger.warn("Schedulers", warn)
        if (throwError) {
            throw IllegalThreadStateException(warn)
        }
    }
}

/**
 * 현재 작업할 Rx 스케쥴러를 반환합니다.
 */
fun getCurrentScheduler(): Scheduler {
    // A thread without a looper falls back to the main looper, so timers set from such a thread
    // fire on the main thread.
    val looper = Looper.myLooper() ?: Looper.getMainLooper()
    return when (looper) {
        Looper.getMainLooper() -> AndroidSchedulers.mainThread()
        // Reuses the cached player scheduler instead of wrapping the player looper again.
        playerLooper -> playerScheduler
        else -> AndroidSchedulers.from(looper)
    }
}

/**
 * player thread에서 작업을 처리합니다.
 */
fun runOnPlayerThread(block: Runnable) = postToPlayerThread { block.run() }

fun runOnHandler(handler: Handler, block: () -> Unit) {
    // Running inline means the block can run before messages already queued on that handler.
    if (Looper.myLooper() == handler.looper) {
        block()
    } else {
        handler.post {
            block()
        }
    }
}

/**
 * player thread에서 작업을 처리합니다.
 */
fun postToPlayerThread(block: () -> Unit) =
    runOnHandler(playerHandler, block)

/**
 * player thread에서 this에 대해 작업을 처리합니다.
 */
fun <T> T.applyOnPlayerThread(block: T.() -> Unit) {
    postToPlayerThread {
        block()
    }
}

/**
 * player thread에서 [block]을 수행하고, [onResult]를 main thread에서 호출합니다.
 */
fun <R : Any> runOnPlayerThenMain(block: () -> R, onResult: ((R) -> Unit)? = null): Cancellable =
    Single.create<R> { runBlockAsSingle(block, it) }
        .subscribeOn(playerScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { notifyResult(onResult, it) },
            { ignoreSingleError(it) }
        )
        .let {
            DisposableCancelable(it)
        }

private fun <R : Any> runBlockAsSingle(block: () -> R, emitter: SingleEmitter<R>) {
    // Skips the block if the result was cancelled before the player thread reached it.
    if (emitter.isDisposed) return
    val result = block()
    // Cancellation during the block does not stop it; only delivery of its result is dropped.
    if (emitter.isDisposed) return
    emitter.onSuccess(result)
}

/**
 * An exception thrown by the block reaches here through Single.create and is discarded, so
 * onResult is not called.
 */
private fun ignoreSingleError(it: Throwable) = Unit

private fun <R> notifyResult(onResult: ((R) -> Unit)?, it: R) {
    onResult?.invoke(it)
}

/**
 * io thread에서 [block]을 수행합니다.
 */
fun runOnIoThread(block: Runnable): Cancellable = runOnIoScheduler { block.run() }.let { DisposableCancelable(it) }

fun Int.scheduleAfterSeconds(block: () -> Unit): Disposable =
    toLong().scheduleAfterSeconds(block)

/**
 * 현재 scheduler에서 [this]초 뒤에 [block]을 수행합니다.
 */
fun Long.scheduleAfterSeconds(block: () -> Unit): Disposable = when {
    // A negative delay runs the block synchronously and returns an already-empty disposable; a
    // delay of 0 still goes through the timer.
    this < 0 -> block().run { Disposables.empty() }
    else -> Observable.timer(this, TimeUnit.SECONDS, getCurrentScheduler())
        .subscribe { block() }
}

fun Int.scheduleAfterMillis(block: () -> Unit): Disposable =
    toLong().scheduleAfterMillis(block)

/**
 * 현재 scheduler에서 [this]ms 뒤에 [block]을 수행합니다.
 */
fun Long.scheduleAfterMillis(block: () -> Unit): Disposable = when {
    this < 0 -> block().run { Disposables.empty() }
    else -> Observable.timer(this, TimeUnit.MILLISECONDS, getCurrentScheduler())
        .subscribe { block() }
}

/**
 * Errors reported by runBlockAsCompletable end in ignoreCompletableError, so a failing block is
 * silent.
 */
fun runOnIoScheduler(block: () -> Unit): Disposable =
    Completable.create { runBlockAsCompletable(block, it) }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(::doNothing, ::ignoreCompletableError)

/**
 * [block]을 수행하고 emitter를 처리합니다.
 */
inline fun runBlockAsCompletable(block: () -> Unit, emitter: CompletableEmitter) {
    try {
        if (!emitter.isDisposed)
            block()
        if (!emitter.isDisposed)
            emitter.onComplete()
    } catch (e: Exception) {
        if (!emitter.isDisposed)
            emitter.onError(e)
    }
}

private fun ignoreCompletableError(throwable: Throwable) = Unit

private fun doNothing() = Unit
