/*
 * A deprecated bottom-sheet dialog that lets the user change the video quality, playback speed,
 * caption track and scale mode of the player held by a PrismUiContext. Each companion create or
 * show overload fills in defaults and passes them down to createWithNameProvider, which stores the
 * settings in plain fields and registers the dialog as a player event listener; the show variants
 * then call showIn. onViewCreated labels and shows or hides one row per menu type. Tapping a row
 * builds a list of OptionItem values and a matching itemClickListener, and showOptionItems swaps
 * the row list for the RecyclerView. Picking an item applies it and dismisses; player state
 * changes, loaded ads and configuration changes also dismiss.
 */
package com.naver.prismplayer.ui.option

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.getLimitedVideoGroup
import com.naver.prismplayer.player.textTrackId
import com.naver.prismplayer.player.videoTrackId
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * Settings are held in fields set by the factory, not in fragment arguments. An instance the
 * FragmentManager recreates through the no-argument constructor therefore has a null uiContext and
 * dismisses itself in onViewCreated.
 */
@Deprecated("use DefaultDialogDelegate")
class OptionDialog : BottomSheetDialogFragment(), EventListener {

    companion object {
        const val TAG = "OptionDialog"

        /**
         * The order matters: onViewCreated calls bringToFront on each listed row in this order,
         * which moves each one after its siblings, so the last listed type ends up last.
         */
        val defaultMenuTypes = listOf(
            OptionMenuType.VIDEO_QUALITY,
            OptionMenuType.SCALE_MODE,
            OptionMenuType.TEXT_TRACK,
            OptionMenuType.PLAYBACK_SPEED
        )

        /**
         * 옵션 다이얼로그를 생성만 한다.
         *
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         */
        @JvmStatic
        @JvmOverloads
        fun create(uiContext: PrismUiContext): OptionDialog {
            return createWithStyle(uiContext)
        }

        /**
         * 옵션 다이얼로그를 생성만 한다.
         *
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         * @param onDismissListener Dialog가 dismiss 될때 호출되는 listener
         */
        @JvmStatic
        @JvmOverloads
        fun createWithListener(
            uiContext: PrismUiContext,
            onDismissListener: (() -> Unit)?
        ): OptionDialog {
            return createWithStyle(uiContext, onDismissListener)
        }

        /**
         * 옵션 다이얼로그를 생성만 한다.
         *
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         * @param onDismissListener Dialog가 dismiss 될때 호출되는 listener
         * @param style Dialog를 Light Style로 할건지 Dark Style로 할건지 결정한다.
         */
        @JvmStatic
        @JvmOverloads
        fun createWithStyle(
            uiContext: PrismUiContext,
            onDismissListener: (() -> Unit)? = null,
            style: Style = Style.LIGHT
        ): OptionDialog {
            return createWithMenuItems(uiContext, onDismissListener, style, defaultMenuTypes)
        }

        /**
         * 옵션 다이얼로그를 생성만 한다.
         *
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         * @param onDismissListener Dialog가 dismiss 될때 호출되는 listener
         * @param style Dialog를 Light Style로 할건지 Dark Style로 할건지 결정한다.
         * @param menuItems OptionMenuType의 List로 option dialog의 리스트 구성을 결정한다.
         */
        @JvmStatic
        @JvmOverloads
        fun createWithMenuItems(
            uiContext: PrismUiContext,
            onDismissListener: (() -> Unit)? = null,
            style: Style = Style.LIGHT,
            menuItems: List<OptionMenuType> = defaultMenuTypes
        ): OptionDialog {
            // Each create overload ends here with a fresh DefaultOptionNameFormatter unless a
            // nameProvider is passed explicitly.
            return createWithNameProvider(
                uiContext,
                onDismissListener,
                style,
                menuItems,
                DefaultOptionNameFormatter()
            )
        }

        /**
         * 옵션 다이얼로그를 생성만 한다.
         *
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         * @param onDismissListener Dialog가 dismiss 될때 호출되는 listener
         * @param style Dialog를 Light Style로 할건지 Dark Style로 할건지 결정한다.
         * @param menuItems OptionMenuType의 List로 option dialog의 리스트 구성을 결정한다.
         * @param nameProvider option menu의 이름을 결정짓는 provider
         */
        @JvmStatic
        @JvmOverloads
        fun createWithNameProvider(
            uiContext: PrismUiContext,
            onDismissListener: (() -> Unit)? = null,
            style: Style = Style.LIGHT,
            menuItems: List<OptionMenuType> = defaultMenuTypes,
            nameProvider: PrismOptionProvider = DefaultOptionNameFormatter()
        ): OptionDialog {
            // The fields are assigned after construction, before the fragment is added, so they
            // are already set when onCreateView and onViewCreated read style, menuTypes and
            // nameProvider.
            val optionDialog = OptionDialog().apply {
                this.uiContext = uiContext
                this.onDismissListener = onDismissListener
                this.style = style
                this.menuTypes = menuItems
                this.nameProvider = nameProvider
            }
            // The listener is registered at creation, before showing, so state and ad events can
            // dismiss the dialog. With a null player nothing is registered, and onViewCreated
            // dismisses the dialog at once.
            uiContext.player?.addEventListener(optionDialog)
            return optionDialog
        }

        /**
         * 옵션 다이얼로그를 호출한다.
         *
         * @param fm 옵션 다이얼로그를 보여줄 activity 혹은 fragment의 fragment manager를 사용한다.
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         */
        @JvmStatic
        @JvmOverloads
        fun showDialog(
            fm: FragmentManager,
            uiContext: PrismUiContext
        ) {
            showDialogWithStyle(fm, uiContext)
        }

        /**
         * 옵션 다이얼로그를 호출한다.
         *
         * @param fm 옵션 다이얼로그를 보여줄 activity 혹은 fragment의 fragment manager를 사용한다.
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         * @param onDismissListener Dialog가 dismiss 될때 호출되는 listener
         */
        @JvmStatic
        @JvmOverloads
        fun showDialogWithListener(
            fm: FragmentManager,
            uiContext: PrismUiContext,
            onDismissListener: (() -> Unit)?
        ) {
            showDialogWithStyle(fm, uiContext, onDismissListener)
        }

        /**
         * 옵션 다이얼로그를 호출한다.
         *
         * @param fm 옵션 다이얼로그를 보여줄 activity 혹은 fragment의 fragment manager를 사용한다.
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         * @param onDismissListener Dialog가 dismiss 될때 호출되는 listener
         * @param style Dialog를 Light Style로 할건지 Dark Style로 할건지 결정한다.
         */
        @JvmStatic
        @JvmOverloads
        fun showDialogWithStyle(
            fm: FragmentManager,
            uiContext: PrismUiContext,
            onDismissListener: (() -> Unit)? = null,
            style: Style = Style.LIGHT
        ) {
            showDialogWithMenuItems(fm, uiContext, onDismissListener, style, defaultMenuTypes)
        }

        /**
         * 옵션 다이얼로그를 호출한다.
         *
         * @param fm 옵션 다이얼로그를 보여줄 activity 혹은 fragment의 fragment manager를 사용한다.
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         * @param onDismissListener Dialog가 dismiss 될때 호출되는 listener
         * @param style Dialog를 Light Style로 할건지 Dark Style로 할건지 결정한다.
         * @param menuItems OptionMenuType의 List로 option dialog의 리스트 구성을 결정한다.
         */
        @JvmStatic
        @JvmOverloads
        fun showDialogWithMenuItems(
            fm: FragmentManager,
            uiContext: PrismUiContext,
            onDismissListener: (() -> Unit)? = null,
            style: Style = Style.LIGHT,
            menuItems: List<OptionMenuType> = defaultMenuTypes
        ) {
            return showDialogWithNameProvider(
                fm,
                uiContext,
                onDismissListener,
                style,
                menuItems,
                DefaultOptionNameFormatter()
            )
        }

        /**
         * 옵션 다이얼로그를 호출한다.
         *
         * @param fm 옵션 다이얼로그를 보여줄 activity 혹은 fragment의 fragment manager를 사용한다.
         * @param uiContext OptionDialog를 호출하는 prismplayer UI Context
         * @param nameProvider option menu의 이름을 결정짓는 provider
         * @param onDismissListener Dialog가 dismiss 될때 호출되는 listener
         * @param style Dialog를 Light Style로 할건지 Dark Style로 할건지 결정한다.
         * @param menuItems OptionMenuType의 List로 option dialog의 리스트 구성을 결정한다.
         */
        @JvmStatic
        @JvmOverloads
        fun showDialogWithNameProvider(
            fm: FragmentManager,
            uiContext: PrismUiContext,
            onDismissListener: (() -> Unit)? = null,
            style: Style = Style.LIGHT,
            menuItems: List<OptionMenuType> = defaultMenuTypes,
            nameProvider: PrismOptionProvider = DefaultOptionNameFormatter()
        ) {
            // All show overloads end here: a new dialog is built on every call, and showIn adds it
            // under TAG.
            createWithNameProvider(
                uiContext,
                onDismissListener,
                style,
                menuItems,
                nameProvider
            ).showIn(fm)
        }
    }

    /**
     * Selects both the sheet layout and the item row layout; any value other than LIGHT uses the
     * dark layouts.
     */
    enum class Style { LIGHT, DARK }

    /**
     * A single adapter serves all four submenus; each show*Options call replaces its items instead
     * of creating a new adapter.
     */
    private val adapter = ItemAdapter()

    private var uiContext: PrismUiContext? = null

    private var onDismissListener: (() -> Unit)? = null

    private var menuTypes: List<OptionMenuType> = defaultMenuTypes

    /**
     * Filled in onViewCreated before any row click listener can run, so showSpeedOptions always
     * finds it initialized.
     */
    private lateinit var speedList: IntArray

    /**
     * Overwritten by every show*Options call that reaches its assignment, so a value set from
     * outside is replaced once a submenu opens.
     */
    var itemClickListener: OptionItemClickListener? = null

    private var style: Style = Style.LIGHT

    private var nameProvider: PrismOptionProvider = DefaultOptionNameFormatter()

    /**
     * Read afresh on each access; it becomes null once onDismiss clears uiContext, so later
     * listener callbacks turn into no-ops through the safe calls.
     */
    private val player: PrismPlayer?
        get() = uiContext?.player

    interface OptionItemClickListener {
        fun onItemClick(view: View, item: OptionItem, position: Int)
    }

    /**
     * Any state change dismisses the dialog, unless the player reports isFinished, in which case
     * the dialog stays open.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        when {
            player?.isFinished == true -> {
                // Ignored
            }
            else -> {
                dismissSafely()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.error(TAG, "onCreateView :")
        // The dark layout is the fallback for every style other than LIGHT.
        val layoutRes = when (style) {
            Style.LIGHT -> R.layout.prismplayer_option_light
            else -> R.layout.prismplayer_option_dark
        }
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UI Context나 Player가 null인 경우에는 Dialog를 표시하지 않는다
        if (player == null || uiContext == null) {
            dismissSafely()
            return
        }
        // Both values are copied into non-null locals so the click lambdas below capture them and
        // keep working without null checks.
        val player = player ?: return
        var uiContext: PrismUiContext = uiContext ?: return

        view.apply {
            findViewById<RecyclerView>(R.id.optionItemListView)?.apply {
                adapter = this@OptionDialog.adapter
                visibility = View.GONE
            }

            // The speed choices come from an integer resource array and are compared with
            // player.playbackSpeed as plain Ints.
            speedList = this@OptionDialog.resources.getIntArray(R.array.prismplayer_more_option_playback_speed)


            val context = view.context
            // The quality and speed text views are used without a null check, so both layouts must
            // contain them; the caption and scale texts are optional.
            findViewById<TextView>(R.id.qualityOptionCheckedText).text = nameProvider.createQualityOption(context, player.videoQuality).text
            findViewById<TextView>(R.id.textOptionCheckedText)?.text = nameProvider.createSourceOption(context, player.currentCaption).text
            findViewById<TextView>(R.id.speedOptionCheckedText).text = nameProvider.createPresetOption(context, player.playbackSpeed).text
            findViewById<TextView>(R.id.scaleOptionCheckedText)?.text = nameProvider.createLabelOption(context, uiContext.scaleMode.value).text

            // Types missing from menuTypes are not moved here and are hidden by the visibility
            // checks below.
            menuTypes.forEach {
                when(it) {
                    OptionMenuType.VIDEO_QUALITY -> findViewById<View>(R.id.qualityOption)?.bringToFront()
                    OptionMenuType.PLAYBACK_SPEED -> findViewById<View>(R.id.speedOption)?.bringToFront()
                    OptionMenuType.TEXT_TRACK -> findViewById<View>(R.id.textOption)?.bringToFront()
                    OptionMenuType.SCALE_MODE -> findViewById<View>(R.id.scaleOption)?.bringToFront()
                    else -> Unit
                }
            }
            // Computed once per view creation. While casting, the quality and scale rows stay
            // hidden even if casting stops while the dialog is open.
            val isCasting = CastManager.isCastActive(player)
            // Visible only when not casting, when the quality type is requested, and when the
            // limited video group has at least one track. A null group or a null track list counts
            // as empty.
            findViewById<View>(R.id.qualityOption)?.let { option ->
                val visible = !isCasting && menuTypes.contains(OptionMenuType.VIDEO_QUALITY) && player.getLimitedVideoGroup()?.trackList?.isNotEmpty() == true
                option.visibility = if (visible) View.VISIBLE else View.GONE
                option.setOnClickListener {
                    showQualityOptions()
                    // Every top-level row click reports the same code -4 along with its menu type;
                    // item picks in the submenus report -12.
                    uiContext.eventDispatcher.onClick(option, -4, OptionMenuType.VIDEO_QUALITY)
                }
            }
            // Hidden when the player does not support speed changes, whatever menuTypes contains.
            findViewById<View>(R.id.speedOption)?.let { option ->
                val visible = player.isPlaybackSpeedSupported && menuTypes.contains(OptionMenuType.PLAYBACK_SPEED)
                option.visibility = if (visible) View.VISIBLE else View.GONE
                option.setOnClickListener {
                    showSpeedOptions()
                    uiContext.eventDispatcher.onClick(option, -4, OptionMenuType.PLAYBACK_SPEED)
                }
            }
            // Visible only when the player has text tracks. The submenu itself lists
            // player.captions, not textTracks.
            findViewById<View>(R.id.textOption)?.let { option ->
                val visible = player.textTracks.isNotEmpty() && menuTypes.contains(OptionMenuType.TEXT_TRACK)
                option.visibility = if (visible) View.VISIBLE else View.GONE
                option.setOnClickListener {
                    showTextOptions()
                    uiContext.eventDispatcher.onClick(option, -4, OptionMenuType.TEXT_TRACK)
                }
            }
            // Scale mode is offered only when not casting, not in multi-track playback and not in
            // VR rendering, with the values read at view creation.
            findViewById<View>(R.id.scaleOption)?.let { option ->
                val isMultiTrack = uiContext.isMultiTrack.value
                val isVrMode = uiContext.isVrRendering.value
                val visible = !isCasting && !isMultiTrack && !isVrMode && menuTypes.contains(OptionMenuType.SCALE_MODE)
                option.visibility = if (visible) View.VISIBLE else View.GONE
                option.setOnClickListener {
                    showScaleOptions()
                    uiContext.eventDispatcher.onClick(it, -4, OptionMenuType.SCALE_MODE)
                }
            }
            // Cancel reports its click before dismissing, so the event goes out while uiContext is
            // still set; onDismiss later clears it.
            findViewById<View>(R.id.cancel)?.let { option ->
                option.setOnClickListener {
                    uiContext.eventDispatcher.onClick(it, -4, OptionMenuType.CANCEL)
                    dismissSafely()
                }
            }
        }

        // expand the bottom sheet to full width once shown; dismiss if it cannot be set up
        dialog?.setOnShowListener {
            // The sheet container is looked up by the Material bottom-sheet id once the dialog is
            // shown, because it exists only after the dialog window is laid out.
            val bottomSheet = dialog?.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)

            if (bottomSheet != null) {
                // Full width overrides the default sheet width on wide screens, and the
                // transparent background lets the inflated layout's own background show.
                bottomSheet.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val behavior = BottomSheetBehavior.from(bottomSheet)
                if (behavior != null) {

                    behavior.apply {
                        // Skipping the collapsed state and setting the peek height to the sheet's
                        // full height makes it open fully expanded, and a downward drag hides it
                        // instead of collapsing it.
                        setSkipCollapsed(true)
                        setPeekHeight(bottomSheet.height)
                        setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                } else {
                    // Without a behavior or a sheet the layout changes cannot be applied, so the
                    // dialog is closed rather than shown partly set up.
                    dismissSafely()
                }
            } else {
                dismissSafely()
            }
        }

    }

    /**
     * The dialog is not rebuilt for the new configuration; the caller has to show a new one to get
     * the matching layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // dismiss when the configuration changes
        dismissAllowingStateLoss()
    }

    /**
     * Builds one row per distinct quality and only switches to the list when at least one row
     * exists; otherwise the row menu stays as it was.
     */
    private fun showQualityOptions() {
        if (activity == null) {
            Logger.warn(TAG, "activity is null")
            return
        }
        val items = mutableListOf<OptionItem>()
        player?.let { player ->
            player.getLimitedVideoGroup()?.let { trackGroup ->
                trackGroup.trackList?.let { videoQuality ->
                    videoQuality.let {
                        // Deduplicates by displayName and keeps the first track seen; for example,
                        // tracks named A, A, B produce two rows, with the first A track kept.
                        val set: MutableSet<Any?> = HashSet()
                        val newList: MutableList<VideoQuality> = ArrayList()
                        for (quality in videoQuality) {
                            if (set.add(quality.displayName)) {
                                newList.add(quality)
                            }
                        }
                        newList
                    }.forEach {
                        val displayName = nameProvider.createQualityOption(requireActivity().baseContext, it)
                        // A row is checked when its id matches the player's current videoTrackId,
                        // so at most one deduplicated row is checked unless ids repeat.
                        val isChecked = it.id == player.videoTrackId
                        items += OptionItem(displayName, isChecked, it)
                    }
                }
            }
        }
        if (items.isNotEmpty()) {
            itemClickListener = object : OptionItemClickListener {
                override fun onItemClick(view: View, item: OptionItem, position: Int) {
                    if (item.tag is VideoQuality) {
                        val quality = item.tag as VideoQuality
                        // Applies the quality through videoTrackId and reports a pair of the menu
                        // type and the chosen id.
                        player?.videoTrackId = quality.id
                        uiContext?.eventDispatcher?.onClick(view, -12, OptionMenuType.VIDEO_QUALITY to quality.id)
                    }
                }
            }
            showOptionItems(items)
        }
    }

    /**
     * speedList comes from the resource array and is never empty-checked here, so an empty array
     * leaves the row menu in place.
     */
    private fun showSpeedOptions() {
        if (activity == null) {
            Logger.warn(TAG, "activity is null")
            return
        }
        player?.let { player ->
            val currentSpeed = player.playbackSpeed
            val items = speedList.map {
                val displayName = nameProvider.createPresetOption(requireActivity().baseContext, it)
                // A row is checked only on an exact Int match with the current speed; a speed
                // missing from the array leaves every row unchecked.
                OptionItem(displayName, it == currentSpeed, it)
            }
            itemClickListener = object : OptionItemClickListener {
                override fun onItemClick(view: View, item: OptionItem, position: Int) {
                    if (item.tag is Int) {
                        this@OptionDialog.player?.setPlaybackSpeed(item.tag as Int)
                        uiContext?.eventDispatcher?.onClick(view, -12, OptionMenuType.PLAYBACK_SPEED to item.tag)
                    }
                }
            }
            if (items.isNotEmpty()) showOptionItems(items)
        }
    }

    /**
     * Builds a leading row for no caption followed by one row per caption, then shows them. Both
     * rows are built only when player.captions is non-null.
     */
    private fun showTextOptions() {
        if (activity == null) {
            Logger.warn(TAG, "activity is null")
            return
        }
        val player = player
        val textTracks = player?.captions
        when {
            player != null && textTracks != null -> {
                val items = mutableListOf<OptionItem>()
                // The leading row is made by calling createSourceOption with null and has no tag.
                // It is checked when no caption is active.
                nameProvider.createSourceOption(requireActivity().baseContext, null).also {
                    items += OptionItem(it, player.currentCaption == null)
                }
                textTracks.map {
                    val isChecked = it == player.currentCaption
                    val displayName = nameProvider.createSourceOption(requireActivity().baseContext, it)
                    OptionItem(displayName, isChecked, it)
                }.also {
                    items += it
                }
                itemClickListener = object : OptionItemClickListener {
                    override fun onItemClick(view: View, item: OptionItem, position: Int) {
                        // A MediaText tag selects that caption by id. Any other tag, which
                        // includes the untagged leading row, clears textTrackId and reports null.
                        if (item.tag is MediaText) {
                            val optionItem = (item.tag as MediaText)
                            this@OptionDialog.player?.textTrackId = optionItem.id
                            uiContext?.eventDispatcher?.onClick(view, -12, OptionMenuType.TEXT_TRACK to optionItem.id)
                        } else {
                            this@OptionDialog.player!!.textTrackId = null
                            uiContext?.eventDispatcher?.onClick(view, -12, OptionMenuType.TEXT_TRACK to null)
                        }
                    }
                }
                if (items.isNotEmpty()) {
                    showOptionItems(items)
                }
            }
            else -> {
                Logger.warn(TAG, "onTextClicked: media is null")
            }
        }
    }

    /**
     * Offers exactly two scale values, 0 and 2; a row is checked when the context's scaleMode
     * holds that value, so any other value leaves both rows unchecked.
     */
    private fun showScaleOptions() {
        if (isAdded && activity == null) {
            Logger.warn(TAG, "activity is null")
            return
        }
        val items = arrayListOf<OptionItem>()
        OptionItem(nameProvider.createLabelOption(requireActivity().baseContext, 0), uiContext?.scaleMode?.value == 0, 0).let {
            items += it
        }
        OptionItem(nameProvider.createLabelOption(requireActivity().baseContext, 2), uiContext?.scaleMode?.value == 2, 2).let {
            items += it
        }

        itemClickListener = object : OptionItemClickListener {
            override fun onItemClick(view: View, item: OptionItem, position: Int) {
                if (item.tag is Int) {
                    // Writes straight into the context's scaleMode, so anything observing that
                    // value reacts; the player itself is not touched here.
                    uiContext?.scaleMode?.value = item.tag as Int
                    uiContext?.eventDispatcher?.onClick(view, -12, OptionMenuType.SCALE_MODE to item.tag)
                }
            }
        }
        if (items.isNotEmpty()) showOptionItems(items)
    }

    /**
     * Hides the top-level rows and shows the list in their place. There is no way back to the
     * rows, since every item click also dismisses the dialog.
     */
    private fun showOptionItems(optionItems: List<OptionItem>) {
        adapter.items = optionItems
        view?.findViewById<View>(R.id.optionContainerScroller)?.visibility = View.GONE
        view?.findViewById<View>(R.id.optionItemListView)?.visibility = View.VISIBLE
    }

    /**
     * Removes the listener when the view is destroyed, even if onDismiss has not yet run.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        uiContext?.player?.removeEventListener(this)
    }

    /**
     * Unregisters the listener and clears uiContext before calling the caller's listener, so
     * player and the click handlers see null afterwards. The listener runs on each dismissal,
     * whatever triggered it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        player?.removeEventListener(this)
        uiContext = null
        onDismissListener?.invoke()
    }

    /**
     * Both views are looked up eagerly, so each item layout must define selectedImage and
     * optionText.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var selectedImage: ImageView = itemView.findViewById(R.id.selectedImage)
        var optionText: TextView = itemView.findViewById(R.id.optionText)
    }

    /**
     * Inner so it can read the dialog's style, its current itemClickListener and dismissSafely.
     */
    inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        var items: List<OptionItem> = emptyList()
            set(value) {
                field = value
                // Marks positions 0 through the new list size as changed.
                notifyItemRangeChanged(0, value.size)
            }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]

            holder.itemView.apply {
                isEnabled = item.enabled
                // Disabled items are dimmed to 30% opacity; because the view itself is disabled,
                // its click listener does not fire.
                alpha = if (item.enabled) 1.0f else 0.3f
                setOnClickListener {
                    // The position is read when the click happens rather than captured at bind
                    // time, and the click handler in place at that moment is used.
                    itemClickListener?.onItemClick(
                        holder.itemView,
                        items[holder.adapterPosition],
                        holder.adapterPosition
                    )
                    // Every item pick closes the dialog right after the handler runs, whether or
                    // not a handler is set.
                    dismissSafely()
                }
                holder.optionText.apply {
                    text = item.displayName.text
                    // The checked item is marked twice: in bold text and with the selection image,
                    // which otherwise stays INVISIBLE so its row height is kept.
                    setTypeface(null, if (item.checked) Typeface.BOLD else Typeface.NORMAL)
                }
                holder.selectedImage.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
          // Item rows follow the same style as the sheet so light and dark sheets get matching
          // rows.
          val layoutResId = when (style) {
                Style.LIGHT -> R.layout.prismplayer_option_selection_item_light
                else -> R.layout.prismplayer_option_selection_item_dark
            }
            return ItemViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * dismissAllowingStateLoss can throw IllegalStateException when the fragment is not attached
     * to a FragmentManager; this wrapper logs the error instead of crashing, and every dismissal
     * path except the configuration change goes through it.
     */
    fun dismissSafely() {
        try {
            dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.warn(TAG, "hide : OptionDialog dismissAllowingStateLoss Exception", e)
        }
    }

    /**
     * A non-null view means the dialog has already been created and shown, so a second call does
     * nothing instead of adding it twice.
     */
    fun showIn(fm: FragmentManager) {
        if (view != null) {
            return
        }
        show(fm, TAG)
    }

    /**
     * Only the LOADED ad event closes the dialog; every other ad event is ignored.
     */
    override fun onAdEvent(event: AdEvent) {
        if (event.type == AdEvent.AdEventType.LOADED) {
            dismissSafely()
        }
    }
}
