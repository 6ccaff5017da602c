/*
 * Shared base for PrismPlayer implementations. It holds nullable collaborator slots and a state
 * property that calls onStateChanged only on real transitions. It keeps separate registries for
 * event listeners, data interceptors, RecoveryPolicy interceptors and analytics listeners.
 * Subclasses supply playerVolume and may override onStateChanged. Events go out through one
 * dispatcher, by notifyListeners or sendPrivateEvent. Track lists are read from media and
 * videoQualities, falling back to empty lists.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlayerListener
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.metadata.MetadataLoader
import com.naver.prismplayer.player.quality.LegacyVideoTrack
import com.naver.prismplayer.utils.MediaUtils
import com.naver.prismplayer.videoadvertise.AdDisplayContainerImpl
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.VideoPlayer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

internal abstract class AbstractPrismPlayer : PrismPlayer {
    override var adManager: AdDisplayContainerImpl? = null
    override var advertisement: StreamDisplayContainer? = null
    override var adPlayer: VideoPlayer? = null
    override var adState: AdStateObservable? = null
    override var playerListener: PlayerStateListener? = null
    override var delegate: VideoFrameSink? = null
    override var tracker: PlaybackParams? = null
    override var renderer: PlayerSwitcher? = null
    override var liveProvider: LiveProvider? = null
    override var error: PrismPlayerException? = null
    override var state: PrismPlayer.State = PrismPlayer.State.IDLE
        set(value) {
            val previousState = field
            // Returning early means assigning the current state again never calls onStateChanged.
            if (previousState == value) {
                return
            }
            // The field is written before the callback, so an override that reads state already
            // sees the new value.
            field = value
            onStateChanged(value, previousState)
        }
    private val eventDispatcher = EventListener.Dispatcher()
    override val metadata: MutableList<MetadataEntry> = mutableListOf()
    /**
     * Copy-on-write lists let callers add or remove entries while another thread iterates them,
     * without a ConcurrentModificationException.
     */
    val frameInterceptors = CopyOnWriteArrayList<RecoveryPolicy>()
    val dataInterceptors = CopyOnWriteArrayList<DataInterceptor>()
    val analyticsListeners = CopyOnWriteArraySet<PlayerEventListener>()
    override var liveStatus: LiveStatus? = null
    override var session: PlayerListener? = null
    override var metadataSource: MetadataLoader? = null
    override var position: Long = -1
    override val properties: MutableMap<String, Any> = HashMap()

    /**
     * Read once at construction, so PrismPlayer's config must be available before any subclass is
     * instantiated.
     */
    override val context: Context = PrismPlayer.requireConfig().application

    override fun addEventListener(listener: EventListener): Boolean = eventDispatcher.add(listener)
    override fun removeEventListener(listener: EventListener): Boolean = eventDispatcher.remove(listener)

    override fun addDataInterceptor(interceptor: DataInterceptor) {
        // Lists accept duplicates, so the contains check keeps each interceptor registered once.
        if (!dataInterceptors.contains(interceptor)) {
            dataInterceptors.add(interceptor)
        }
    }

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
        dataInterceptors.remove(interceptor)
    }

    override fun addListener(interceptor: RecoveryPolicy) {
        if (!frameInterceptors.contains(interceptor)) {
            frameInterceptors.add(interceptor)
        }
    }

    override fun removeListener(interceptor: RecoveryPolicy) {
        frameInterceptors.remove(interceptor)
    }

    /**
     * Unlike the interceptor lists this is a set, so adding a duplicate returns false and changes
     * nothing.
     */
    override fun addAnalyticsListener(analyticsListener: PlayerEventListener): Boolean = analyticsListeners.add(analyticsListener)

    override fun removeAnalyticsListener(analyticsListener: PlayerEventListener): Boolean = analyticsListeners.remove(analyticsListener)

    /**
     * Empty by default and called only from the state setter.
     */
    open fun onStateChanged(state: PrismPlayer.State, previousState: PrismPlayer.State) {
    }

    /**
     * Runs the block with the dispatcher as receiver; it is the same object filled by
     * addEventListener.
     */
    fun notifyListeners(block: EventListener.() -> Unit) {
        eventDispatcher.block()
    }

    // percent (0..100) backed by the player's volume ratio (0..1)
    override var volume: Int
        get() = (playerVolume * 100f).toInt()
        set(value) {
            // For example, 50 stores 0.5f; reading back 0.333f gives 33 because toInt truncates.
            playerVolume = value / 100f
        }

    /**
     * Empty when media is null or has no multiTrackSet.
     */
    override val videoInputs: List<MultiTrack>
        get() = media?.multiTrackSet?.tracks ?: emptyList()

    override val textTracks: List<MediaText>
        get() = media?.mediaTexts ?: emptyList()

    /**
     * Only the first group in videoQualities is converted through MediaUtils.toTrackInfos; with no
     * groups the list is empty.
     */
    override val audioQualities: List<LegacyVideoTrack>
        get() = videoQualities.firstOrNull()?.let { group ->
            MediaUtils.toTrackInfos(group)
        } ?: emptyList()

    override fun sendPrivateEvent(name: String, value: Any?) {
        eventDispatcher.onPrivateEvent(name, value)
    }

    abstract var playerVolume: Float
}
