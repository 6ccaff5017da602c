package com.naver.prismplayer

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

private val disposables = CompositeDisposable()

/**
 * This has an effect only in the destroyed state with no player running.
 */
fun disposeByTag(tag: String) {
    disposeTagged(tag)
}

/**
 * 이 메소드는 Disposable 작업을 등록합니다. 여기에 등록된 Disposable 작업들은 LifecycleObserver의 Lifecycle이
 * DESTROYED 이고 실행 중인 플레이어가 없을 때 일괄 dispose 됩니다.
 */
fun addDisposable(disposable: Disposable) {
    // 이미 dispose 된 객체라면 여기에서 처리할 필요가 없습니다.
    if (disposable.isDisposed) return

    // 테스트 진행시 dispose 하지 않습니다.
    (PrismPlayer.installedConfig ?: PrismPlayer.defaultConfig)?.isTest?.takeIf { it }?.let { return }

    // Once destroyed with no player left, nothing is registered; the disposable is disposed at
    // once.
    if (isDestroyed()) {
        disposable.dispose()
    } else {
        disposables.add(disposable)
    }
}

/**
 * Both conditions must hold. A destroyed lifecycle with one player still counted is not destroyed.
 */
private fun isDestroyed() =
    LifecycleObserver.lifecycle == Lifecycle.DESTROYED &&
            PlayerObserver.getPlayerCount() == 0

// 구독 후 disposable 을 등록하고, 결과가 전달되면 등록을 해제합니다.
fun <T> Single<T>.subscribeSafely(
    onSuccess: ((T) -> Unit),
    onError: ((Throwable) -> Unit)
) {

    // The subscription is kept here so the callbacks can hand it to disposables once a result
    // arrives.
    var disposable: Disposable? = null

    addDisposable(subscribe({
        onSuccess(it)
        disposable?.let { disposables.delete(it) }
    }, {
        onError(it)
        disposable?.let { disposables.delete(it) }
    }).also { disposable = it })
}

/**
 * 종료 상태일 때 등록된 disposable 을 모두 정리하고 태그와 함께 로그를 남깁니다.
 */
private fun disposeTagged(tag: String) {
    // Calls outside the destroyed state leave every registered disposable untouched.
    if (!isDestroyed()) return
    if (disposables.size() > 0) {
        Logger.debug("@lifecycle", "`$tag` dispose!! size=${disposables.size()}")
        disposables.clear()
    } else {
        Logger.error("@lifecycle", "`$tag` nothing to be disposed!")
    }
}
