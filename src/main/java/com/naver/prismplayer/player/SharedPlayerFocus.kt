/*
 * Lets several holders share one underlying focus per priority. acquire finds or creates a
 * FocusGroup for that priority, whose primary focus is the delegate, and wraps it in a new
 * SharedPlayerFocus that joins the group. Each wrapper forwards state queries and commands to the
 * delegate, subscribes to it once, and fans focus changes out to its own listener and observers.
 * Releasing a wrapper removes it from the group; the last one to leave releases the primary focus
 * and drops the group from the map, so the next acquire at that priority starts a fresh group.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancellable

/**
 * The constructor is private, so instances come only from acquire, which always pairs the delegate
 * with the group that owns it.
 */
class SharedPlayerFocus private constructor(
    private val delegate: PlayerFocus,
    private val sharedGroup: FocusGroup,
    focusListener: PlayerFocus.FocusListener? = null
) : PlayerFocus {
    /**
     * Receives focus changes alongside listener; cleared on release.
     */
    private val observers = ArrayList<PlayerFocus.FocusListener>()

    /**
     * setListener runs during init too, so a listener passed to the constructor gets the current
     * state right away if the group already has a player.
     */
    override var listener: PlayerFocus.FocusListener? = null
        private set

    override fun setListener(value: PlayerFocus.FocusListener?) {
        listener = value
        // If a player is present for the focus group, notify the new listener with the current focus state.
        val manager = DefaultPlayerFocus.findGroupByName(group)
        manager?.player?.apply {
            value?.onFocusChanged(this@SharedPlayerFocus, this@SharedPlayerFocus.isActive, this)
        }
    }

    init {
        Logger.debug(TAG, "${group}: ${priority} init")
        sharedGroup.addFocus(this)
        setListener(focusListener)
    }

    /**
     * Initialized after the init block, so group membership and the listener are in place before
     * the delegate subscription exists; a null value marks this wrapper as released and makes a
     * second release return early.
     */
    private var subscription: Cancellable? = delegate.subscribe(true) { _, focused, target ->
        notifyListeners(focused, target)
    }

    /**
     * Cancel all subscription including observers and listeners.
     */
    override fun release() {
        val cancellable = subscription ?: return
        subscription = null
        Logger.debug(TAG, "${group}: ${priority} release")
        // Captured before leaving the group, because the group may release the primary focus that
        // isActive reads from.
        val shouldNotifyLoseFocus = isActive

        // The lose-focus callback is passed only as onRemain, so listeners hear focused=false only
        // while other wrappers still share the group; when this is the last member, the group
        // releases the primary focus and nothing is notified here.
        sharedGroup.removeFocus(this, {
            if (shouldNotifyLoseFocus) {
                notifyListeners(false)
            }
        })

        // Listeners are dropped only after the group callback, so the lose-focus notification
        // still reaches them.
        listener = null
        observers.clear()
        cancellable.cancel()
    }

    override fun subscribe(
        initial: Boolean,
        listener: PlayerFocus.FocusListener
    ): Cancellable {
        // Let's register listener in advance before dispatching initial event
        observers.add(listener)
        // With initial false, the new listener gets the current state at once if the group has a
        // player; with true, it waits for the next change from the delegate.
        if (!initial) {
            val manager = DefaultPlayerFocus.findGroupByName(group)
            manager?.player?.apply {
                listener.onFocusChanged(this@SharedPlayerFocus, this@SharedPlayerFocus.isActive, this)
            }
        }
        return WeakSubscription(observers, listener)
    }

    /**
     * Notifies the listener and all observers; falls back to the group's current player when [player] is null.
     */
    private fun notifyListeners(focused: Boolean, player: PrismPlayer? = null) {
        // Returns without notifying anyone when neither the caller nor the group supplies a
        // player.
        val player = player ?: DefaultPlayerFocus.findGroupByName(group)?.player ?: return
        listener?.onFocusChanged(this, focused, player)
        observers.forEach {
            it.onFocusChanged(this, focused, player)
        }
    }

    /**
     * A new focus at the delegate's priority, with this focus's listener; it is not a member of this
     * shared group.
     */
    fun copy(): PlayerFocus {
        return DefaultPlayerFocus.createFocus(delegate.priority, listener)
    }

    override fun setKeepAlive(keepAlive: Long) {
        delegate.setKeepAlive(keepAlive)
    }

    override fun keepAliveFor(keepAlive: Long): PlayerFocus {
        return delegate.keepAliveFor(keepAlive)
    }

    override val keepAliveMs: Long
        get() = delegate.keepAliveMs

    override val priority: Int
        get() = delegate.priority

    override val group: String
        get() = delegate.group

    override val isActive: Boolean
        get() = delegate.isActive

    override fun setConditionBlock(block: PlayerFocus.Condition2.Companion.() -> PlayerFocus.Condition2) {
        delegate.setConditionBlock(block)
    }

    override fun setCondition(condition: PlayerFocus.Condition2) {
        delegate.setCondition(condition)
    }

    override val player: PrismPlayer?
        get() = delegate.player

    override fun whenPlayer(block: (PrismPlayer) -> Unit) {
        delegate.whenPlayer(block)
    }

    override fun move(priority: Int): PlayerFocus {
        return delegate.move(priority)
    }

    override fun swapPlayer(player: PrismPlayer, activeImmediately: Boolean): PrismPlayer? {
        return delegate.swapPlayer(player, activeImmediately)
    }

    override fun subscribe(
        initial: Boolean,
        observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit
    ): Cancellable {
        // Wraps the lambda so it lands in the same observers list as listener-based subscriptions.
        return subscribe(initial, PlayerFocusObserver(observer))
    }

    companion object {
        const val TAG = "SharedPlayerFocus"
        /**
         * Keyed by priority: two acquire(5) calls return distinct wrappers around the same primary
         * focus.
         */
        private val focusGroups = mutableMapOf<Int, FocusGroup>()

        fun acquire(
            priority: Int,
            listener: PlayerFocus.FocusListener? = null
        ): PlayerFocus {
            // The first call for a priority creates the group and its primary focus; later calls
            // reuse it until the group empties and is removed.
            val group = focusGroups.getOrPut(priority) {
                FocusGroup(PlayerFocus.createFocus(priority))
            }
            return SharedPlayerFocus(group.primaryFocus, group, listener)
        }

        fun acquireWithObserver(
            priority: Int,
            observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit
        ): PlayerFocus {
            return acquire(priority, PlayerFocusObserver(observer))
        }

    }

    /**
     * Tracks the live wrappers for one priority; the group owns the primary focus and releases it
     * only when the last wrapper leaves.
     */
    private class FocusGroup(
        val primaryFocus: PlayerFocus
    ) {
        val focuses = mutableListOf<PlayerFocus>()
        private var released = false
        fun addFocus(playerFocus: PlayerFocus) {
            focuses.add(playerFocus)
        }

        fun releaseGroup() {
            // The flag turns repeated releases into no-ops.
            if (released) return
            // Read before the primary focus is released, then used as the map key to drop this
            // group.
            val priority = primaryFocus.priority
            released = true
            primaryFocus.release()
            focuses.clear()
            focusGroups.remove(priority)
        }

        fun removeFocus(playerFocus: PlayerFocus, onRemain: (() -> Unit)? = null, onEmpty: (() -> Unit)? = null) {
            // Removing a focus that is not a member does nothing, and neither callback runs.
            if (focuses.remove(playerFocus)) {
                if (focuses.isEmpty()) {
                    // This group has been empty. release this group
                    releaseGroup()
                    // onEmpty runs only after the group has been torn down; release passes none.
                    onEmpty?.invoke()
                } else {
                    onRemain?.invoke()
                }
            }
        }
    }
}
