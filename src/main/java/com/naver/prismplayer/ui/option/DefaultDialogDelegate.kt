/*
 * Builds and runs a player options dialog. It shows a menu of rows for quality, captions, speed,
 * scale, replay and cancel, plus one shared list that takes the menu's place when a row is tapped.
 * Every companion factory ends in createWithCallback, and the show* variants hand the new delegate
 * to OptionDialog2. onViewCreated registers for player events, caches the rows and fills them from
 * the player's current state. Each show*Options method builds OptionItems, sets onItemClick and
 * then calls showItems. The adapter calls onItemClick and dismisses on a pick, and onDismiss
 * unregisters the listener before running the caller's callback.
 */
package com.naver.prismplayer.ui.option

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.MediaStreamSelector
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.getLimitedVideoGroup
import com.naver.prismplayer.player.textTrackId
import com.naver.prismplayer.player.videoTrackId
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.RepeatMode
import com.naver.prismplayer.utils.Observable
import com.naver.prismplayer.videoadvertise.AdEvent
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * Acts both as the dialog delegate and as the player's event listener, so the same instance is
 * registered in onViewCreated and removed in onDismiss. menuItems decides which rows can appear
 * and in what order they stack. nameProvider formats every label and summary. onDismissCallback
 * runs last in onDismiss.
 */
open class DefaultDialogDelegate @JvmOverloads constructor(
    private val uiContext: PrismUiContext,
    private val menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEMS,
    val nameProvider: PrismOptionProvider = DefaultOptionNameFormatter(),
    private val onDismissCallback: (() -> Unit)? = null
) : PrismDialogDelegate,
    EventListener {

    companion object {
        /**
         * REPLAY is not in this list, so the replay row stays hidden unless a caller passes a list
         * that contains it.
         */
        val DEFAULT_MENU_ITEMS = listOf(
            OptionMenuType.VIDEO_QUALITY,
            OptionMenuType.SCALE_MODE,
            OptionMenuType.TEXT_TRACK,
            OptionMenuType.PLAYBACK_SPEED
        )

        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager, uiContext: PrismUiContext) {
            // Each show* overload fills in its defaults and ends in showWithCallback.
            showWithCallback(
                fragmentManager, uiContext,
                DEFAULT_MENU_ITEMS, DefaultOptionNameFormatter(),
                null
            )
        }

        @JvmStatic
        @JvmOverloads
        fun showWithMenu(
            fragmentManager: FragmentManager,
            uiContext: PrismUiContext,
            menuItems: List<OptionMenuType>
        ) {
            showWithCallback(
                fragmentManager, uiContext, menuItems,
                DefaultOptionNameFormatter(), null
            )
        }

        @JvmStatic
        @JvmOverloads
        fun showWithNameProvider(
            fragmentManager: FragmentManager,
            uiContext: PrismUiContext,
            menuItems: List<OptionMenuType>,
            nameProvider: PrismOptionProvider
        ) {
            showWithCallback(fragmentManager, uiContext, menuItems, nameProvider, null)
        }

        @JvmStatic
        @JvmOverloads
        fun showWithCallback(
            fragmentManager: FragmentManager,
            uiContext: PrismUiContext,
            menuItems: List<OptionMenuType>,
            nameProvider: PrismOptionProvider,
            onDismissCallback: (() -> Unit)?
        ) {
            // A new delegate is built on every call, so the adapter, the cached views and the
            // state are not carried over from a dialog shown earlier.
            val delegate =
                createWithCallback(uiContext, menuItems, nameProvider, onDismissCallback)
            OptionDialog2.show3(fragmentManager, delegate)
        }

        @JvmStatic
        @JvmOverloads
        fun create(uiContext: PrismUiContext): DefaultDialogDelegate {
            // The create* overloads mirror the show* ones but only return the delegate without
            // showing it.
            return createWithCallback(
                uiContext, DEFAULT_MENU_ITEMS,
                DefaultOptionNameFormatter(), null
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createWithMenu(
            uiContext: PrismUiContext,
            menuItems: List<OptionMenuType>
        ): DefaultDialogDelegate {
            return createWithCallback(
                uiContext, menuItems,
                DefaultOptionNameFormatter(), null
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createWithNameProvider(
            uiContext: PrismUiContext,
            menuItems: List<OptionMenuType>,
            nameProvider: PrismOptionProvider
        ): DefaultDialogDelegate {
            return createWithCallback(uiContext, menuItems, nameProvider, null)
        }

        @JvmStatic
        @JvmOverloads
        fun createWithCallback(
            uiContext: PrismUiContext,
            menuItems: List<OptionMenuType>,
            nameProvider: PrismOptionProvider,
            onDismissCallback: (() -> Unit)?
        ): DefaultDialogDelegate {
            return DefaultDialogDelegate(uiContext, menuItems, nameProvider, onDismissCallback)
        }
    }

    /**
     * The hosting dialog is set through setState. While it is null, dismiss does nothing, the
     * show*Options methods return early, and showItems only updates the adapter.
     */
    private var state: OptionDialog2? = null

    override fun getState(): OptionDialog2? = state

    override fun setState(state: OptionDialog2?) {
        this.state = state
    }

    override fun getUiContext(): PrismUiContext = uiContext

    private val tag = "DefaultDialogDelegate"

    override fun getTag(): String = tag

    /**
     * One adapter is reused for every sub-list, and showItems swaps its items.
     */
    private val adapter = OptionAdapter()

    /**
     * The handler for whichever list was shown last. Each show*Options method and showOptions
     * reassigns it before showing items, and the adapter reads it at click time.
     */
    var onItemClick: ((View, OptionItem, Int) -> Unit)? = null

    /**
     * Assigned in onViewCreated. Before that it is null, so showItems skips the scroll.
     */
    private var optionList: RecyclerView? = null

    /**
     * These four summary texts show the current choice next to each menu row. They are filled once
     * in onViewCreated.
     */
    private var qualityCheckedText: TextView? = null

    private var textCheckedText: TextView? = null

    private var speedCheckedText: TextView? = null

    private var scaleCheckedText: TextView? = null

    /**
     * The menu rows cached in onViewCreated. Their visibility, order and click listeners are set
     * there.
     */
    private var qualityOption: View? = null

    private var scaleOption: View? = null

    private var textOption: View? = null

    private var speedOption: View? = null

    private var replayOption: View? = null

    private var replaySwitch: SwitchCompat? = null

    private var cancelOption: View? = null

    // upper resolution bound (heightBitrate) used by the SAVE_DATA option
    open var height = 480

    /**
     * Loaded from an int array resource in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var speedList: IntArray

    /**
     * Asks the attached OptionDialog2 to hide. Does nothing when state is null.
     */
    private fun dismiss() {
        state?.hide()
    }

    /**
     * Offers two fixed entries tagged 0 and 2, and the one equal to the current scaleMode value is
     * checked. A pick writes the tag back by casting scaleMode to Observable<Int>, then reports
     * the pair SCALE_MODE to the tag.
     */
    fun showScaleOptions() {
        state?.activity?.let { activity ->
            val options = arrayListOf(
                OptionItem(
                    nameProvider.createLabelOption(activity.baseContext, 0),
                    uiContext.scaleMode.value == 0,
                    0
                ),
                OptionItem(
                    nameProvider.createLabelOption(activity.baseContext, 2),
                    uiContext.scaleMode.value == 2,
                    2
                )
            )
            onItemClick = { view, option, _ ->
                option.tag?.let {
                    // Only Int tags are acted on, so an item with any other tag is ignored here.
                    if (it is Int) {
                        (uiContext.scaleMode as Observable<Int>).value = it
                        uiContext.eventDispatcher.onClick(
                            view,
                            -12,
                            OptionMenuType.SCALE_MODE to it
                        )
                    }
                }
            }
            showItems(options)
        }
    }

    /**
     * Lists an untagged "none" entry first, checked when no caption is active, followed by one
     * entry per caption tagged with its MediaText.
     */
    fun showTextOptions() {
        val fragment = state ?: return
        val activity = fragment.activity ?: return
        val player = uiContext.player
        val speedList = player?.captions
        // When there is no player or no caption list there is nothing to show, so the dialog stays
        // on the menu.
        if (player == null || speedList == null) {
            Logger.warn(tag, "onClickSubtitle: media is null")
            return
        }

        val textOptions =
            ArrayList<OptionItem>().apply {
                add(
                    OptionItem(
                        nameProvider.createSourceOption(activity.baseContext, null),
                        player.currentCaption == null
                    )
                )
                addAll(
                    speedList.map {
                        OptionItem(
                            nameProvider.createSourceOption(activity.baseContext, it),
                            it == player.currentCaption, it
                        )
                    }
                )
            }
        // A MediaText tag selects that track's id. Anything else, which here means the untagged
        // none entry, sets textTrackId to null and reports null as the value.
        onItemClick = { view, option, _ ->
            val tag = option.tag
            if (tag is MediaText) {
                uiContext.player?.textTrackId = tag.id
                uiContext.eventDispatcher.onClick(
                    view,
                    -12,
                    OptionMenuType.TEXT_TRACK to tag.id
                )
            } else {
                uiContext.player?.textTrackId = null
                uiContext.eventDispatcher.onClick(
                    view,
                    -12,
                    OptionMenuType.TEXT_TRACK to null
                )
            }
        }
        if (textOptions.isNotEmpty()) {
            showItems(textOptions)
        }
    }

    /**
     * Shows the raw tracks of the player's limited video group under a header that names the
     * current quality. It is reached from the USER entry of showDetailTrackOptions. A pick sets
     * videoTrackId and records the mode as USER.
     */
    open fun showTrackOptions() {
        val fragment = state ?: return
        val activity = fragment.activity ?: return
        val player = uiContext.player ?: return
        val qualityList = player.getLimitedVideoGroup()?.trackList

        if (qualityList != null) {
            // distinctBy keeps the first track for each displayName, and only then are
            // zero-bitrate tracks dropped. For example, [720p@0, 720p@2000, 480p@800] becomes
            // [480p@800], because the 720p entry kept by distinctBy had bitrate 0.
            val qualityFilterList =
                qualityList.distinctBy { it.displayName }.filter { it.bitrate != 0 }.toList()

            val qualityOptions =
                ArrayList<OptionItem>()
                    .apply {
                        addAll(
                            qualityFilterList.map {
                                // An entry is checked when its id matches the player's current
                                // videoTrackId. Dolby Vision tracks get an icon, which the adapter
                                // shows in the imageLabel view.
                                OptionItem(
                                    nameProvider.createQualityOption(activity.baseContext, it),
                                    it.id == uiContext.player?.videoTrackId,
                                    it,
                                    imageLabel = if (it.hdrType == HdrType.DOLBY_VISION)
                                        ContextCompat.getDrawable(
                                            activity,
                                            R.drawable.prismplayer_dolby_vision_icon
                                        )
                                    else null
                                )
                            }
                        )
                    }
                    .toMutableList()
                    .apply {
                        // The header goes at index 0 with type 1, so the adapter gives it the
                        // header layout, which has no click listener.
                        add(
                            0,
                            OptionItem(
                                OptionDisplayName(
                                    activity.baseContext.getString(R.string.prismplayer_settings_current_video),
                                    player.videoQuality?.displayName.toString()
                                ), type = 1 // header
                            )
                        )
                    }

            if (qualityOptions != null && qualityOptions.isNotEmpty()) {
                onItemClick = { view, option, _ ->
                    option.tag?.let {
                        if (it is VideoQuality) {
                            player.videoTrackId = it.id
                            uiContext.eventDispatcher.onClick(
                                view,
                                -12,
                                OptionMenuType.VIDEO_QUALITY to it.id
                            )
                            // Recording USER means the quality summary starts with the USER title
                            // the next time onViewCreated fills it.
                            uiContext.detailTrackOption = DetailTrackOption.USER
                        }
                    }
                }
                showItems(qualityOptions)
            }
        }
    }

    /**
     * An entry point for caller-built lists. It installs the caller's handler and shows the items
     * the same way the built-in lists do.
     */
    fun showOptions(optionItems: List<OptionItem>, onItemClick: (View, OptionItem, Int) -> Unit) {
        this.onItemClick = onItemClick
        showItems(optionItems)
    }

    /**
     * Replaces the adapter data, hides the menu scroller and reveals the list in its place, then
     * scrolls to the first item.
     */
    fun showItems(optionItems: List<OptionItem>) {
        adapter.items = optionItems
        state?.view?.findViewById<View>(R.id.optionContainerScroller)?.visibility = View.GONE
        state?.view?.findViewById<View>(R.id.optionItemListView)?.visibility = View.VISIBLE
        optionList?.scrollToPosition(0)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When container is non-null, this form of inflate attaches the layout to it and returns
        // container itself.
        return inflater.inflate(R.layout.prismplayer_std_option_dialog, container)
    }

    /**
     * Dismisses at once when there is no player. Otherwise it registers for events, caches the
     * views, fills the summaries from the player, orders the rows by menuItems, decides each row's
     * visibility and wires the clicks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        uiContext.player ?: run {
            dismiss()
            return
        }
        // Registered here and removed in onDismiss. onAdEvent and onStateChanged are only called
        // while this registration is in place.
        uiContext.player?.addEventListener(this)
        val player = uiContext.player ?: return

        // The list starts hidden, and showItems is what swaps it in for the menu.
        optionList = view.findViewById<RecyclerView>(R.id.optionItemListView)?.apply {
            itemAnimator = null
            adapter = this@DefaultDialogDelegate.adapter
            visibility = View.GONE
        }

        qualityCheckedText = view.findViewById(R.id.qualityOptionCheckedText)
        textCheckedText = view.findViewById(R.id.textOptionCheckedText)
        speedCheckedText = view.findViewById(R.id.speedOptionCheckedText)
        scaleCheckedText = view.findViewById(R.id.scaleOptionCheckedText)

        qualityOption = view.findViewById(R.id.qualityOption)
        scaleOption = view.findViewById(R.id.scaleOption)
        textOption = view.findViewById(R.id.textOption)
        speedOption = view.findViewById(R.id.speedOption)
        replayOption = view.findViewById(R.id.replayOption)
        replaySwitch = view.findViewById(R.id.replayOptionSwitch)

        cancelOption = view.findViewById(R.id.cancel)

        speedList = view.resources.getIntArray(R.array.prismplayer_more_option_playback_speed)

        // When the force-low-resolution flag is set and the current quality is adaptive, the mode
        // is set to RECOMMEND before the summary is drawn.
        val isLowresolution = isForceLowResolution()

        // 화질 상태 업데이트
        if (isLowresolution && player.videoQuality?.isAdaptive == true) {
            uiContext.detailTrackOption = DetailTrackOption.RECOMMEND
        }

        // The summary is the mode title, a space, then the formatted current quality, for example
        // the RECOMMEND title followed by the current quality's label.
        qualityCheckedText?.apply {
            this.text = "${uiContext.detailTrackOption.getTitle(view.context)} " +
                "${nameProvider.createQualityOption(view.context, player.videoQuality).text}"
        }

        textCheckedText?.apply {
            text = nameProvider.createSourceOption(view.context, player.currentCaption).text
        }

        speedCheckedText?.apply {
            text = nameProvider.createPresetOption(view.context, player.playbackSpeed).text
        }
        scaleCheckedText?.apply {
            text = nameProvider.createLabelOption(view.context, uiContext.scaleMode.value).text
        }

        // bringToFront moves a view to the end of its parent's children. Walking menuItems in
        // order therefore leaves the rows in menuItems order at the end, with the last listed row
        // last.
        menuItems.forEach {
            when (it) {
                OptionMenuType.VIDEO_QUALITY -> qualityOption?.bringToFront()
                OptionMenuType.TEXT_TRACK -> textOption?.bringToFront()
                OptionMenuType.PLAYBACK_SPEED -> speedOption?.bringToFront()
                OptionMenuType.SCALE_MODE -> scaleOption?.bringToFront()
                OptionMenuType.REPLAY -> replayOption?.bringToFront()
                else -> {}
            }
        }

        // While casting, the quality, scale and replay rows are all hidden.
        val isCastActive = CastManager.isCastActive(player)

        // Visible only when not casting, VIDEO_QUALITY is requested, and the limited group has at
        // least one track.
        qualityOption?.apply {
            visibility =
                if (isCastActive || !menuItems.contains(OptionMenuType.VIDEO_QUALITY) ||
                    player.getLimitedVideoGroup()?.trackList.isNullOrEmpty()
                ) {
                    View.GONE
                } else View.VISIBLE
            // Opens the mode list first. The raw track list is reached through its USER entry. Row
            // clicks report -4 with the menu type, while item picks report -12 with a pair of the
            // menu type and the chosen value.
            setOnClickListener {
                showDetailTrackOptions()
                uiContext.eventDispatcher.onClick(
                    this, -4,
                    OptionMenuType.VIDEO_QUALITY
                )
            }
        }

        speedOption?.apply {
            // Shown only while the player supports a speed change and PLAYBACK_SPEED is requested.
            visibility = if (player.isPlaybackSpeedSupported && menuItems.contains(OptionMenuType.PLAYBACK_SPEED)) View.VISIBLE else View.GONE
            setOnClickListener {
                showSpeedOptions()
                uiContext.eventDispatcher.onClick(
                    this, -4,
                    OptionMenuType.PLAYBACK_SPEED
                )
            }
        }

        textOption?.apply {
            // Visible only when the player has captions and TEXT_TRACK is requested.
            visibility = if (player.captions.isNotEmpty() && menuItems.contains(OptionMenuType.TEXT_TRACK)) View.VISIBLE else View.GONE
            setOnClickListener {
                showTextOptions()
                uiContext.eventDispatcher.onClick(
                    this, -4,
                    OptionMenuType.TEXT_TRACK
                )
            }
        }

        scaleOption?.apply {
            // Also hidden while multi-track or VR rendering is active.
            visibility =
                if (isCastActive || uiContext.isMultiTrack.value || uiContext.isVrRendering.value || !menuItems.contains(OptionMenuType.SCALE_MODE)) {
                    View.GONE
                } else View.VISIBLE
            setOnClickListener {
                showScaleOptions()
                uiContext.eventDispatcher.onClick(
                    it, -4,
                    OptionMenuType.SCALE_MODE
                )
            }
        }

        replayOption?.apply {
            // Also hidden for live content. The row itself gets no click listener, because the
            // switch inside it makes the change.
            visibility =
                if (isCastActive || uiContext.isLive.value || !menuItems.contains(OptionMenuType.REPLAY)) {
                    View.GONE
                } else View.VISIBLE
        }

        replaySwitch?.apply {
            // isChecked is set before the listener is attached, so restoring the current mode does
            // not call setReplayEnabled.
            isChecked = uiContext.repeatMode.value == RepeatMode.ONE
            setOnCheckedChangeListener { _, checked ->
                setReplayEnabled(checked)
            }
        }

        cancelOption?.apply {
            setOnClickListener {
                // The cancel event is dispatched before the dialog is hidden.
                uiContext.eventDispatcher.onClick(it, -4, OptionMenuType.CANCEL)
                dismiss()
            }
        }
    }

    /**
     * Reads the "live.LiveTrafficParams" extra, turns it into a string and looks for
     * FORCE_LOW_RESOLUTION regardless of case. A missing player, missing extras or missing key all
     * give false.
     */
    fun isForceLowResolution(): Boolean {
        return uiContext.player?.getExtras()?.get("live.LiveTrafficParams")?.toString()
            ?.uppercase(Locale.ROOT)?.contains("FORCE_LOW_RESOLUTION") ?: false
    }

    /**
     * A loaded ad closes the dialog.
     */
    override fun onAdEvent(event: AdEvent) {
        if (event.type == AdEvent.AdEventType.LOADED) {
            dismiss()
        }
    }

    /**
     * Calls applyDefaults first, then unregisters from the player, and runs the caller's callback
     * last.
     */
    override fun onDismiss() {
        PrismDialogDelegate.DialogDelegateDefaults.applyDefaults(this)
        uiContext.player?.removeEventListener(this)
        onDismissCallback?.invoke()
    }

    /**
     * The state argument is not read. The dialog closes whenever the player is gone or its current
     * state is not ready.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        val player = uiContext.player
        if (player == null || !player.state.isReady()) {
            dismiss()
        }
    }

    /**
     * Builds one entry per DetailTrackOption value, in enum order, under a header. Each entry uses
     * type 2, is checked when it equals uiContext.detailTrackOption, and is enabled according to
     * the rules below.
     */
    open fun showDetailTrackOptions() {
        val fragment = state ?: return
        val activity = fragment.activity ?: return
        val player = uiContext.player ?: return
        val qualityList = player.getLimitedVideoGroup()?.trackList

        if (qualityList != null) {
            val detailTrackOption = uiContext.detailTrackOption
            // This is true when the list is empty or every track has bitrate 0. For example,
            // bitrates [0, 0] disable SAVE_DATA, HIGH and USER, leaving only RECOMMEND enabled.
            val disableDetailTrack =
                (qualityList.isEmpty() || !qualityList.any { !(it.bitrate == 0) })
            val detailTrackOptions =
                DetailTrackOption.values().map {
                    val isEnable = when (it) {
                        DetailTrackOption.RECOMMEND -> true
                        // SAVE_DATA needs at least one track with heightBitrate <= height. With
                        // height 480, [360p, 720p] enable it and [720p, 1080p] do not.
                        DetailTrackOption.SAVE_DATA -> !disableDetailTrack && qualityList.isNotEmpty() && !qualityList.all { it.heightBitrate > height } && !isForceLowResolution()
                        // HIGH, like SAVE_DATA, is also disabled under the force-low-resolution
                        // flag.
                        DetailTrackOption.HIGH -> !disableDetailTrack && !isForceLowResolution()
                        DetailTrackOption.USER -> !disableDetailTrack
                    }
                    OptionItem(
                        nameProvider.createDetailTrackOption(activity.baseContext, it),
                        detailTrackOption == it,
                        it,
                        enabled = isEnable,
                        type = 2
                    )
                }
                    .toMutableList()
                    .apply {
                        this.add(
                            0,
                            OptionItem(
                                OptionDisplayName(
                                    activity.baseContext.getString(R.string.prismplayer_settings_current_video),
                                    uiContext.player?.videoQuality?.displayName.toString()
                                ), type = 1
                            )
                        )
                    }

            // Each branch sets the track and the recorded mode. After the when block, the event is
            // dispatched for every tag, including USER.
            onItemClick = { view, option, _ ->

                when {
                    option.tag == DetailTrackOption.RECOMMEND -> {
                        // RECOMMEND lets MediaStreamSelector.findVideoTrack2 choose from all of
                        // the player's videoQualities, not just the limited group.
                        val selectVideoQuality = MediaStreamSelector.findVideoTrack2(player.videoQualities, 0)
                        player.videoTrackId = selectVideoQuality?.id
                        uiContext.detailTrackOption = DetailTrackOption.RECOMMEND
                    }
                    option.tag == DetailTrackOption.HIGH -> {
                        // HIGH takes the highest-bitrate track of the limited group. If the list
                        // were empty, maxByOrNull would return null and videoTrackId would be set
                        // to null.
                        val selectVideoQuality = qualityList.maxByOrNull { it.bitrate }
                        player.videoTrackId = selectVideoQuality?.id
                        uiContext.detailTrackOption = DetailTrackOption.HIGH
                    }
                    option.tag == DetailTrackOption.SAVE_DATA -> {
                        // Takes the highest bitrate among tracks whose heightBitrate is not above
                        // height. If none qualifies the track is left unchanged, but the mode is
                        // still recorded as SAVE_DATA.
                        val selectVideoQuality = qualityList.filter { it.heightBitrate <= height }.maxByOrNull { it.bitrate }
                        selectVideoQuality?.let { player.videoTrackId = it.id }
                        uiContext.detailTrackOption = DetailTrackOption.SAVE_DATA
                    }
                    option.tag == DetailTrackOption.USER -> {
                        // USER leaves the track unchanged and replaces the list with the raw
                        // tracks. The adapter skips dismiss for this tag, so the dialog stays
                        // open.
                        showTrackOptions()
                    }
                }
                uiContext.eventDispatcher.onClick(
                    view,
                    -12,
                    OptionMenuType.DETAIL_VIDEO_QUALITY to option.tag
                )
            }
            showItems(detailTrackOptions)
        }
    }

    /**
     * Builds one entry per preset, checked when it equals player.playbackSpeed. For example, with
     * presets [50, 100, 150] and a speed of 100, only the middle entry is checked.
     */
    fun showSpeedOptions() {
        val fragment = state ?: return
        val activity = fragment.activity ?: return
        val player = uiContext.player ?: return
        val playbackSpeed = player.playbackSpeed
        // The local speedList shadows the field, so this.speedList reads the preset array. Its
        // indices match those of the mapped list.
        val speedList = speedList.mapIndexed { index, speed ->
            val option =
                nameProvider.createPresetOption(activity.baseContext, speed)
            OptionItem(option, this.speedList[index] == playbackSpeed, speed)
        }

        onItemClick = { view, option, _ ->
            option.tag?.let {
                if (it is Int) {
                    // Only Int tags, which are the preset values themselves, reach
                    // setPlaybackSpeed.
                    uiContext.player?.setPlaybackSpeed(it)
                    uiContext.eventDispatcher.onClick(
                        view,
                        -12,
                        OptionMenuType.PLAYBACK_SPEED to it
                    )
                }
            }
        }
        if (speedList.isNotEmpty()) {
            showItems(speedList)
        }
    }

    open fun setReplayEnabled(enabled: Boolean) {
        // Enabled maps to ONE and disabled to ALL. The resulting value is also copied into
        // savedRepeatMode.
        uiContext.repeatMode.value = if (enabled) RepeatMode.ONE else RepeatMode.ALL
        uiContext.savedRepeatMode = uiContext.repeatMode.value
    }

    /**
     * Uses OptionItem.type to choose the row kind: 1 is a header, 2 is a detail-mode description,
     * and any other value is a plain item. Only plain and description rows take clicks.
     */
    inner class OptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items: List<OptionItem> = emptyList()
            set(value) {
                field = value
                // Assigning a list refreshes positions from 0 up to the new list's size.
                notifyItemRangeChanged(0, value.size)
            }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                1 -> {
                    val view = inflater.inflate(R.layout.prismplayer_std_option_dialog_resolution_header, parent, false)
                    HeaderViewHolder(view)
                }
                2 -> {
                    val view = inflater.inflate(R.layout.prismplayer_std_option_dialog_resolution_detail, parent, false)
                    DescriptionViewHolder(view)
                }
                else -> {
                    val view = inflater.inflate(R.layout.prismplayer_std_option_dialog_item, parent, false)
                    ItemViewHolder(view)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ItemViewHolder) {
                val item = items[position]
                val data = item.displayName

                holder.optionText.text = data.text
                // The checked entry is drawn in bold and shows the selection image. label2 is
                // hidden when it is empty, so entries without a second label take less space.
                holder.optionText.setTypeface(null, if (item.checked) Typeface.BOLD else Typeface.NORMAL)
                holder.label1.text = data.label1
                holder.label2.text = data.label2
                holder.label3.text = data.label3
                holder.label2.visibility = if (data.label2.isEmpty()) View.GONE else View.VISIBLE
                holder.selectedImage.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
                holder.imageLabel.visibility = if (item.imageLabel == null) View.GONE else View.VISIBLE

                holder.image.setImageDrawable(item.imageLabel)
                // Disabled entries are dimmed to 30% opacity and also marked as not enabled.
                holder.itemView.alpha = if (item.enabled) 1f else 0.3f
                holder.itemView.isEnabled = item.enabled
                // The item and position are read at click time through adapterPosition. After the
                // handler runs, the dialog is dismissed for every plain item.
                holder.itemView.setOnClickListener {
                    onItemClick?.let { onItemClick ->
                        onItemClick(
                            holder.itemView,
                            items[holder.adapterPosition],
                            holder.adapterPosition
                        )
                    }
                    dismiss()
                }
            } else if (holder is HeaderViewHolder) {
                val data = items[position].displayName

                holder.titleText.text = data.text
                holder.label1.text = data.label1
            } else if (holder is DescriptionViewHolder) {
                val item = items[position]
                val data = item.displayName

                holder.titleText.text = data.text
                holder.titleText.setTypeface(null, if (item.checked) Typeface.BOLD else Typeface.NORMAL)
                holder.label1.text = data.label1
                holder.selectedImage.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
                holder.itemView.alpha = if (item.enabled) 1f else 0.3f
                holder.itemView.isEnabled = item.enabled
                // The position is read at click time through bindingAdapterPosition, but the USER
                // check uses the item captured at bind time. That entry stays open because its
                // handler shows the track list in the same dialog.
                holder.itemView.setOnClickListener {
                    onItemClick?.let { onItemClick ->
                        onItemClick(holder.itemView, items[holder.bindingAdapterPosition], holder.bindingAdapterPosition)
                    }
                    if (item.tag != DetailTrackOption.USER) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Holds the views of a plain entry. The image view receives imageLabel's drawable, and the
     * imageLabel view is shown only when that drawable is non-null.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var selectedImage: ImageView = itemView.findViewById(R.id.selectedImage)
        var optionText: TextView = itemView.findViewById(R.id.optionText)
        var label1: TextView = itemView.findViewById(R.id.label1)
        var label2: TextView = itemView.findViewById(R.id.label2)
        var label3: TextView = itemView.findViewById(R.id.label3)
        var imageLabel: View = itemView.findViewById(R.id.imageLabel)
        var image: ImageView = itemView.findViewById(R.id.image)
    }

    /**
     * Holds the header row's title and its single label. These rows get no click listener.
     */
    class HeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {
        var titleText: TextView = headerView.findViewById(R.id.titleText)
        var label1: TextView = headerView.findViewById(R.id.label1)
    }

    /**
     * Holds the views of a detail-mode row: a bold title when checked, one label and a selection
     * image.
     */
    class DescriptionViewHolder(descriptionView: View) : RecyclerView.ViewHolder(descriptionView) {
        var selectedImage: ImageView = descriptionView.findViewById(R.id.selectedImage)
        var titleText: TextView = descriptionView.findViewById(R.id.titleText)
        var label1: TextView = descriptionView.findViewById(R.id.label1)
    }
}
