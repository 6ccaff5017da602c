package com.naver.prismplayer

import com.naver.prismplayer.utils.DisposableRunnable

/**
 * 안드로이드 액티비티와 비슷한 의미의 생명주기를 가진다.
 *
 * [CREATED]
 * 플레이어가 활성화 되어있지만, 어떤 화면과도 연결이 되어있지 않다.
 *
 * [STARTED]
 * 플레이어가 하나 이상의 액티비티와 연결되어 있으며, 포그라운드 상태이다.
 *
 * [STOPPED]
 * 플레이어가 하나 이상의 액티비티와 연결되어 있으나, 백그라운드 상태이다.
 *
 * [DESTROYED]
 * 더 이상 플레이어가 사용되지 않으면서, 정리되어지는 상태이다.
 */
enum class Lifecycle {
    /**
     * isChangingConfigurations is stored on the shared enum constant, so setting it affects every
     * holder of that value.
     */
    CREATED, STARTED, STOPPED, DESTROYED;

    /**
     * 파괴되었는지 검사한다.
     */
    val isDestroyed: Boolean
        get() = when (this) {
            // A DESTROYED caused by a configuration change does not count as destroyed.
            DESTROYED -> !isChangingConfigurations
            else -> false
        }

    /**
     * 백그라운드 상태인지 검사한다.
     */
    val isInBackground: Boolean
        get() = when (this) {
            // A STOPPED during a configuration change does not count as background.
            STOPPED -> !isChangingConfigurations
            else -> false
        }

    /**
     * 포그라운드 상태인지 검사한다.
     */
    val isInForeground: Boolean
        get() = when (this) {
            // CREATED also counts as foreground, so only STOPPED and DESTROYED report false.
            CREATED, STARTED -> true
            else -> false
        }

    /**
     * 액티비티 설정값 변경으로 인해 재시작 되었는지 여부를 나타냅니다.<br></br>
     * 설정한 액티비티가 새로 만들어지고 원래 있던 액티비티가 종료되면 [DESTROYED] 가 콜백되는데, 이 때 해당 플래그를 확인하여 설정값 변경으로 인한 종료인 경우 [DESTROYED] 를
     * 무시할 수 있습니다.
     */
    internal var isChangingConfigurations: Boolean = false

    companion object {
        /**
         * 플레이어의 현재 상태를 반환한다.
         */
        fun getCurrent(): Lifecycle = LifecycleObserver.lifecycle

        /**
         * 특정 클래스의 액티비티가 표시될 때 해당 라이프사이클 변경 이벤트를
         * 전달 받을 수 있도록 리스너를 등록한다.
         *
         * @return 등록한 리스너를 해제하는 [Runnable] 객체를 반환한다.
         */
        @JvmStatic
        fun subscribe(clazz: Class<*>, observer: (Lifecycle) -> Unit): Runnable {
            // Only events whose activity is still referenced and is an instance of clazz reach the
            // observer; a cleared reference fails isInstance and is dropped.
            val disposable = LifecycleObserver.activitySubject
                .filter { clazz.isInstance(it.activityRef.get()) }
                .subscribe { observer(it.lifecycle) }
            // Running the returned Runnable disposes the subscription; until then the observer
            // stays registered.
            return DisposableRunnable(disposable)
        }

        /**
         * 플레이어에 바인딩된 액티비티의 라이프사이클 변경 이벤트를 전달 받을 수 있도록
         * 리스너를 등록한다.
         *
         * @return 등록한 리스너를 해제하는 [Runnable] 객체를 반환한다.
         */
        @JvmStatic
        fun subscribe(observer: (Lifecycle) -> Unit): Runnable {
            val disposable = LifecycleObserver.lifecycleChanges().subscribe { observer(it) }
            return DisposableRunnable(disposable)
        }


        /**
         * 특정 클래스의 액티비티의 라이프사이클을 매핑한다.
         */
        @JvmStatic
        fun from(clazz: Class<*>): Lifecycle =
            LifecycleObserver.getLifecycleOf(clazz)
    }
}
