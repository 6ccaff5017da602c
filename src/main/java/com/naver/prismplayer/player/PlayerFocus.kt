/*
 * Defines a prioritized focus handle for a media player. The companion hands global queries
 * (current focus, group priorities, observers) and focus creation to DefaultPlayerFocus, while
 * each instance carries a player, priority, group and listener. Condition2 values describe when a
 * focus should end, as timeouts or one-shot requests combined with and/or. setCondition observes a
 * condition at the focus's current priority and calls release when it fires. keepAliveFor moves
 * the focus first and then schedules release, so the condition is observed at the group priority
 * rather than the old one.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.Cancellable
import io.reactivex.functions.BiConsumer
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

interface PlayerFocus {
    companion object {
        const val TAG = "PlayerFocus"

        const val MAX_PRIORITY = Int.MAX_VALUE
        const val MIN_PRIORITY = Int.MIN_VALUE
        /**
         * Sits 1000 below MAX_PRIORITY, so the default is 2147482647 and leaves room for higher
         * priorities.
         */
        const val DEFAULT_PRIORITY = Int.MAX_VALUE - 1_000
        /**
         * Used as the default group name by currentOf, priorityOf and priorityOrDefault.
         */
        const val ANY_GROUP = "*"

        @JvmStatic
        val current: PlayerFocus?
            get() = DefaultPlayerFocus.getActiveFocus()

        @JvmStatic
        val currentPriority: Int
            get() = DefaultPlayerFocus.getActivePriority()

        @JvmStatic
        fun addObserver(observer: FocusObserver) {
            DefaultPlayerFocus.addObserver(observer)
        }

        @JvmStatic
        fun removeObserver(observer: FocusObserver) {
            DefaultPlayerFocus.removeObserver(observer)
        }

        @JvmStatic
        fun setPriorities(groupName: String, vararg priorities: Int) {
            DefaultPlayerFocus.registerGroup(groupName, *priorities)
        }

        fun currentOf(groupName: String = ANY_GROUP): PlayerFocus? =
            DefaultPlayerFocus.getFocus(groupName)

        fun priorityOf(groupName: String = ANY_GROUP): Int =
            DefaultPlayerFocus.getGroupPriority(groupName)

        /** 그룹의 우선순위를 반환한다. 그룹이 없으면 [DEFAULT_PRIORITY] 를 반환한다. */
        fun priorityOrDefault(groupName: String = ANY_GROUP): Int =
            DefaultPlayerFocus.findGroupByName(groupName)?.priority ?: DEFAULT_PRIORITY

        fun findByPriority(priority: Int): PlayerFocus? =
            DefaultPlayerFocus.getFocusAt(priority)

        fun createFocus(priority: Int, listener: FocusListener? = null): PlayerFocus =
            DefaultPlayerFocus.createFocus(priority, listener)

        fun createObserved(
            priority: Int,
            observer: (focus: PlayerFocus, gained: Boolean, PrismPlayer) -> Unit
        ): PlayerFocus = DefaultPlayerFocus.createFocusWithObserver(priority, observer)

        /**
         * priority hint 를 갱신한다.
         */
        @JvmStatic
        fun putHints(vararg hints: Pair<Int, String>) {
            // Applies the given priority/name pairs to PriorityNameRegistry.names.
            PriorityNameRegistry.names += hints
        }

        @JvmStatic
        @JvmOverloads
        fun take(priority: Int, listener: FocusListener? = null): PlayerFocus =
            DefaultPlayerFocus.createFocus(priority, listener)

        @JvmStatic
        fun take(
            priority: Int,
            observer: (focus: PlayerFocus, gained: Boolean, PrismPlayer) -> Unit
        ): PlayerFocus = DefaultPlayerFocus.createFocusWithObserver(priority, observer)

        /**
         * Shorthand for keepAliveUntil with a single forMillis condition, e.g. keepAlive(500) uses
         * forMillis(500).
         */
        @JvmStatic
        fun keepAlive(durationMs: Long): PlayerFocus? = keepAliveUntil { forMillis(durationMs) }

        @JvmStatic
        fun keepAliveUntil(block: Condition2.Companion.() -> Condition2): PlayerFocus? =
            DefaultPlayerFocus.createModifiedFocus(block)

        /**
         * Java-friendly overload that adapts the BiConsumer to the Kotlin lambda overload below.
         */
        @JvmStatic
        fun withFocusedPlayer(task: BiConsumer<PlayerFocus, PrismPlayer>): PlayerFocus? =
            withFocusedPlayer { s, n -> task.accept(s, n) }

        /** 현재 focus 와 그 플레이어로 [task] 를 실행하고, 현재 focus 를 반환한다. */
        @JvmStatic
        fun withFocusedPlayer(task: (PlayerFocus, PrismPlayer) -> Unit): PlayerFocus? =
            current?.also { focus -> task(focus, focus.player!!) }
    }

    interface Condition2 {
        companion object {

            /**
             * Both allOf and anyOf copy the varargs into a list that is kept by AndCondition or
             * OrCondition.
             */
            fun allOf(vararg conditions: Condition2): Condition2 = AndCondition(listOf(*conditions))

            fun anyOf(vararg conditions: Condition2): Condition2 = OrCondition(listOf(*conditions))

            fun forMillis(ms: Long): Condition2 = TimeoutFocusRequest(ms)

            /**
             * none and ofPriority share FocusRequestOnce; none passes a null priority.
             */
            fun none(): Condition2 = FocusRequestOnce(null)

            fun ofPriority(priority: Int): Condition2 = FocusRequestOnce(priority)

            @JvmOverloads
            fun onPlayer(player: Int? = null): Condition2 = FocusRequestWhileGained(player)

            @JvmOverloads
            fun onVisible(visible: Int? = null): Condition2 = FocusRequestWhileLost(visible)
        }

        /**
         * setCondition passes release as block, so running block ends the focus that set the
         * condition.
         */
        fun observe(priority: Int, block: () -> Unit)
        fun cancel()

        /**
         * andWith and orWith combine exactly two conditions, and chaining them builds nested
         * combinations.
         */
        infix fun andWith(condition: Condition2): Condition2 = AndCondition(listOf(this, condition))

        infix fun orWith(condition: Condition2): Condition2 = OrCondition(listOf(this, condition))

    }

    interface FocusListener {
        fun onFocusChanged(focus: PlayerFocus, gained: Boolean, player: PrismPlayer)
    }

    interface FocusObserver {
        /**
         * Every callback has an empty default, so implementers override only the ones they need.
         */
        fun onFocusChanged(priority: Int) {}
        fun onFocusLost(priority: Int) {}
        fun onRange(minFocus: Int, maxFocus: Int) {}
    }

    /** focus 가 가리키는 미디어 플레이어 */
    val player: PrismPlayer?

    /** focus 리스너 */
    val listener: PlayerFocus.FocusListener?

    val priority: Int

    val keepAliveMs: Long

    /** focus 가 활성 상태인지 여부 */
    val isActive: Boolean

    /**
     * moveToGroupPriority looks this name up, and an unregistered group falls back to
     * DEFAULT_PRIORITY.
     */
    val group: String

    fun subscribe(
        createLazyPlayer: Boolean = false,
        listener: FocusListener
    ): Cancellable

    /**
     * Wraps the lambda in PlayerFocusObserver and forwards it to the listener overload.
     */
    fun subscribe(
        createLazyPlayer: Boolean = false,
        observer: (focus: PlayerFocus, gained: Boolean, PrismPlayer) -> Unit
    ): Cancellable = subscribe(createLazyPlayer, PlayerFocusObserver(observer))


    /**
     * 현재 focus 를 가리키고 있는 플레이어를 [player] 로 교체한다.
     */
    fun swapPlayer(player: PrismPlayer, force: Boolean = false): PrismPlayer?

    /**
     * focus 에 리스너를 연결한다.
     */
    fun setListener(listener: FocusListener?)

    /**
     * focus 를 [priority] 로 이동한다.
     */
    fun move(priority: Int): PlayerFocus

    /**
     * focus 의 해제를 예약한다.
     *
     * [millis] 가 0 이하이면 즉시 해제한다.
     */
    fun setKeepAlive(millis: Long) {
        // A non-positive delay releases at once instead of creating a timeout: setKeepAlive(0)
        // releases now, while setKeepAlive(500) observes TimeoutFocusRequest(500).
        if (millis <= 0)
            release()
        else
            setCondition(TimeoutFocusRequest(millis))
    }

    /** focus 의 invalidate 조건을 설정한다. */
    fun setCondition(condition: Condition2) = condition.observe(priority) { release() }

    /**
     * focus 의 invalidate 조건을 설정한다.
     */
    fun setConditionBlock(block: Condition2.Companion.() -> Condition2) =
        setCondition(block.invoke(Condition2))

    /** focus 를 그룹 우선순위로 이동하고 [setKeepAlive] 를 적용한다. */
    fun keepAliveFor(ms: Long): PlayerFocus {
        // Moving first matters because setCondition reads priority when it is called, and the
        // keep-alive is applied to the focus returned by move.
        val focus = moveToGroupPriority()
        focus.setKeepAlive(ms)
        return focus
    }

    /** focus 를 그룹의 우선순위로 이동한다. */
    fun moveToGroupPriority(): PlayerFocus = move(
        PlayerFocus.priorityOrDefault(group)
    )

    /**
     * focus 를 해제한다.
     */
    fun release()

    fun whenPlayer(block: (player: PrismPlayer) -> Unit)
}
