/*
 * Tracks which holder may drive a shared PrismPlayer: each DefaultPlayerFocus registers itself
 * with a focus group chosen by its priority, and attachPlayer sets its player, flips isActive and
 * reports the change through dispatchFocusChange. The companion keeps process-wide state: the root
 * group "*", the registered named groups, and an observer set fed by one broadcaster that listens
 * on every group. Work requested through whenPlayer while inactive is queued and runs on the next
 * focused dispatch. swapPlayer moves a focus to another player by detaching and then attaching,
 * and can silence listeners while it does.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancellable
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet

internal class DefaultPlayerFocus(private val focusGroup: PlayerFocusManager, priority: Int, listener: PlayerFocus.FocusListener? = null) : PlayerFocus {
    // A new priority renames the focus' labels too.
    override var priority: Int = priority
        set(value) {
            field = value
            refreshLabels()
        }

    companion object {
        private var nextFocusId = 0L
        /**
         * The root group takes every priority that no registered group claims, and its own
         * priority sits just below the numbers of the named groups.
         */
        private val rootGroup: PlayerFocusManager = DefaultFocusGroup("*", Int.MAX_VALUE - 1000)
        /**
         * Each registered group takes the next number, so the first gets Int.MAX_VALUE - 999 and
         * the second Int.MAX_VALUE - 998; reset does not rewind this counter.
         */
        private var nextGroupPriority = Int.MAX_VALUE - 1000 + 1
        private val groups = ArrayList<PlayerFocusManager>()

        // Forwards focus events of every group to the registered observers.
        private val broadcaster = object : PlayerFocus.FocusObserver {
            override fun onRange(start: Int, end: Int) {
                observers.forEach {
                    it.onRange(start, end)
                }
            }

            override fun onFocusChanged(priority: Int) {
                observers.forEach {
                    it.onFocusChanged(priority)
                }
            }

            override fun onFocusLost(priority: Int) {
                observers.forEach {
                    it.onFocusLost(priority)
                }
            }
        }
        private val observers = CopyOnWriteArraySet<PlayerFocus.FocusObserver>()

        /**
         * This runs after observers is initialised, because companion initialisers execute in
         * declaration order.
         */
        init {
            rootGroup.setFocusListener(broadcaster)
        }

        fun addObserver(observer: PlayerFocus.FocusObserver) {
            observers.add(observer)
        }

        /**
         * The vararg priorities go to the new group; findGroup later routes a focus to the first
         * registered group whose getFocusTypes contains its priority.
         */
        fun registerGroup(groupName: String, vararg priorities: Int) {
            DefaultFocusGroup(groupName, nextGroupPriority++, *priorities)
                .run {
                    setFocusListener(broadcaster)
                    groups.add(this)
                }
        }

        fun getFocus(groupName: String = "*") = findGroupByName(groupName)?.getFocus();

        /**
         * Yields Int.MAX_VALUE when the name matches no registered group.
         */
        fun getGroupPriority(groupName: String = "*") = findGroupByName(groupName)?.priority ?: Int.MAX_VALUE

        fun findGroupByName(groupName: String) = if (groupName != "*") {
            groups.firstOrNull { it.getName() == groupName }
        } else {
            rootGroup
        }

        fun findGroup(priority: Int) = groups.firstOrNull { priority in it.getFocusTypes() } ?: rootGroup

        fun getFocusAt(priority: Int) = findGroup(priority).get(priority)

        fun getActiveFocus(): PlayerFocus? {
            // The root group's focus wins; otherwise the first registered group that holds a focus
            // wins, in registration order.
            return rootGroup.getFocus() ?: groups.mapNotNull { it.getFocus() }.firstOrNull()
        }

        fun getActivePriority(): Int {
            return getActiveFocus()?.priority ?: Int.MAX_VALUE
        }

        fun getRoot(): PlayerFocusManager {
            return rootGroup
        }

        /**
         * Clears the root group and forgets the named groups, while the observers stay registered.
         */
        fun reset() {
            rootGroup.clear()
            groups.clear()
        }

        fun removeObserver(observer: PlayerFocus.FocusObserver) {
            observers.remove(observer)
        }

        fun createSharedFocus(priority: Int, listener: PlayerFocus.FocusListener? = null): PlayerFocus {
            return SharedPlayerFocus.acquire(priority, listener)
        }

        fun createSharedFocusWithObserver(priority: Int, observer: (focus: PlayerFocus, focused: Boolean, player: PrismPlayer) -> Unit): PlayerFocus {
            return createSharedFocus(priority, PlayerFocusObserver(observer))
        }

        fun createFocusWithObserver(priority: Int, observer: (focus: PlayerFocus, focused: Boolean, player: PrismPlayer) -> Unit): PlayerFocus {
            return createFocus(priority, PlayerFocusObserver(observer))
        }

        fun createFocus(priority: Int, listener: PlayerFocus.FocusListener? = null): PlayerFocus {
            return DefaultPlayerFocus(findGroup(priority), priority, listener)
        }

        /**
         * Returns null when nothing is active; otherwise it builds a new focus at the priority of
         * the active focus's group, not of the focus itself, and gives it the condition block.
         */
        fun createModifiedFocus(block: PlayerFocus.Condition2.Companion.() -> PlayerFocus.Condition2): PlayerFocus? {
            val focus = getActiveFocus()
            return focus?.let {
                createFocus(getGroupPriority(it.group))
                    .apply {
                        setConditionBlock(block)
                    }
            }
        }
    }

    /**
     * Taken from a shared counter, so each focus gets a distinct increasing id, which keepAliveMs
     * returns and both labels embed.
     */
    private val focusId: Long = nextFocusId++
    private var focusObserver: PlayerFocus.FocusListener? = null
    val context: Context = PrismPlayer.requireConfig().application
    private var attached = false
    override var player: PrismPlayer? = null
        private set
    private val pendingBlocks = LinkedList<PrismPlayer.() -> Unit>()
    private val extraObservers = ArrayList<PlayerFocus.FocusListener>()
    private val groupName = focusGroup.getName()
    private var switching = false
    /**
     * Filled lazily: an empty value triggers refreshLabels, which also sets label.
     */
    var shortTag = ""
        get() {
            if (field.isEmpty()) {
                refreshLabels()
            }
            return field
        }
    var label = ""
        get() {
            if (field.isEmpty()) {
                refreshLabels()
            }
            return field
        }

    val priority2: Int get() = priority

    /**
     * This block must stay below focusId, shortTag and label: reading label here calls
     * refreshLabels, which needs focusId set, and a later initialiser would wipe the result.
     * Registration happens before the listener is set, and setListener notifies the listener at
     * once if the group already has a player.
     */
    init {
        Logger.info("PlayerFocus", "${focusGroup.getName()}: $label init")
        focusGroup.addRequest(this, priority)
        setListener(listener)
    }

    fun dispatchFocusChange(focused: Boolean, player: PrismPlayer) {
        // Queued blocks run only on a focused dispatch, and they still run while switching; the
        // queue is copied and cleared first, so a block that queues more work does not change the
        // list being iterated.
        if (focused && pendingBlocks.isNotEmpty()) {
            pendingBlocks.toTypedArray()
                .also { blocks ->
                    pendingBlocks.clear()
                    blocks.forEach {
                        it.invoke(player)
                    }
                }
        }
        // During swapPlayer with isSwitching, neither the listener nor the extra observers hear
        // anything.
        if (switching) {
            return
        }
        Logger.info("PlayerFocus", "${focusGroup.getName()}: ${this.label} focusChange: $focused")
        (listener)?.onFocusChanged(this, focused, player)
        extraObservers.forEach {
            it.onFocusChanged(this, focused, player)
        }
    }

    /**
     * Because isActive mirrors attached, the player field is set before the dispatch when
     * attaching and after it when detaching: attaching A from none sets player to A and dispatches
     * (true, A), while detaching dispatches (false, A) and then sets player to null.
     */
    fun attachPlayer(newPlayer: PrismPlayer?) {
        if (newPlayer == player) {
            return
        }
        attached = newPlayer != null
        if (isActive) {
            player = newPlayer
        }
        player?.let {
            dispatchFocusChange(isActive, it)
        }
        if (!isActive) {
            player = newPlayer
        }
    }

    // The short tag is left-padded with spaces and cut to its last 20 characters.
    fun refreshLabels() {
        // Example: if PriorityFormatter gives "100" and the id is 7, the 22-character string loses
        // two leading spaces, leaving 13 spaces followed by "100(#7|".
        shortTag = ("               " + PriorityFormatter.format(priority) + "(#${keepAliveMs}|").takeLast(20)
        label = "${PriorityFormatter.format(priority)}(#${keepAliveMs})}"
    }

    override val group: String
        get() = groupName

    override val listener: PlayerFocus.FocusListener?
        get() = focusObserver

    override fun whenPlayer(block: PrismPlayer.() -> Unit) {
        // Relies on attached being true only while player is non-null, as attachPlayer sets both
        // together; otherwise the block waits for the next focused dispatch.
        if (isActive) {
            player!!.run(block)
        } else {
            pendingBlocks.add(block)
        }
    }

    /**
     * Returns null with no change when no player is attached or the same player is passed;
     * otherwise the group's player is cleared and then set alongside each attach step, and the old
     * player is returned.
     */
    override fun swapPlayer(player: PrismPlayer, isSwitching: Boolean): PrismPlayer? {
        val previous = this.player ?: return null
        if (previous == player) {
            return null
        }
        switching = isSwitching
        attachPlayer(null)
        focusGroup.player = null
        attachPlayer(player)
        focusGroup.player = player
        switching = false
        return previous
    }


    /**
     * Extra observers are called after the main listener on every dispatched change, and release
     * drops all of them.
     */
    override fun subscribe(notifyNow: Boolean, observer: PlayerFocus.FocusListener): Cancellable {
        extraObservers.add(observer)
        if (!notifyNow) {
            focusGroup.player?.also {
                observer.onFocusChanged(this, isActive, it)
            }
        }
        return WeakSubscription(extraObservers, observer)
    }

    override fun release() {
        // Observers are cleared even when the group no longer holds this request; only a
        // registered focus is logged and removed.
        val registered = focusGroup.hasRequest(this)
        extraObservers.clear()
        if (!registered) {
            return
        }
        Logger.info("PlayerFocus", "${focusGroup.getName()}: $label release")
        focusGroup.removeRequest(this)
    }

    override val isActive: Boolean
        get() = attached

    override fun setListener(listener: PlayerFocus.FocusListener?) {
        focusObserver = listener
        focusGroup.player?.run {
            listener?.onFocusChanged(this@DefaultPlayerFocus, this@DefaultPlayerFocus.isActive, this)
        }
    }


    override val keepAliveMs: Long
        get() = focusId

    /**
     * Registers again with the group under the new priority and returns this same focus; the
     * priority property and the labels stay as they were.
     */
    override fun move(priority: Int): PlayerFocus {
        focusGroup.addRequest(this, priority)
        return this
    }
}
