/*
 * Builds the editor's horizontal toolbar inside a given container and sends items that are not
 * placed on it to an overflow ("more") controller. buildAndAttach stores the target views, copies
 * every item into a pending list, picks the overflow controller from the rules, and waits for a
 * global layout pass. Once the item container has a nonzero width, onGlobalLayout inflates the
 * main layout, places PRIMARY items, then SECONDARY items within the remaining width, and hands
 * whatever is still pending to the overflow processor. Each placed item leaves the pending list,
 * so attaching must run before processing. A click on any item view posts a selection event on the
 * shared event bus.
 */
package com.navercorp.android.fennonia.editor.toolbar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.navercorp.android.fennonia.commons.extfunc.measureSize
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarMainBinding
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarItemSelectedEvent
import com.navercorp.android.fennonia.editor.newfeature.toolbarBadge.SEToolbarItemBadgePresentable
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarItemViewCreatable
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarShowMoreItem
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import com.navercorp.android.fennonia.editor.toolbar.main.SEToolbarMainDisplayType
import com.navercorp.android.fennonia.editor.toolbar.more.SEToolbarMoreController
import com.navercorp.android.fennonia.editor.toolbar.more.SEToolbarMoreDisplayType
import com.navercorp.android.fennonia.editor.toolbar.more.grid.SEToolbarMoreHorizontalGridController
import com.navercorp.android.fennonia.editor.toolbar.more.grid.SEToolbarMoreVerticalGridController
import com.navercorp.android.fennonia.editor.toolbar.more.optionbar.SEToolbarMoreOptionBarController
import com.navercorp.android.fennonia.editor.toolbar.more.popup.SEToolbarMorePopupController
import com.navercorp.android.fennonia.editor.toolbar.processor.SEToolbarItemsProcessor
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.airbnb.paris.extensions.style

/**
 * Also registers itself as the global layout listener of the toolbar container, so item placement
 * waits until real widths are known.
 */
class SEToolbarBuilder(
    private val toolbarItemRules: SEToolbarItemRules,
    private val toolbarItems: List<SEToolbarBaseItem<ToolbarEvent>> = mutableListOf(),
    private val isComponentToolbar: Boolean = false,
    private val eventBus: SEEventBus,
    private val focusAction: SEFocusAction,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The lateinit view fields are set only by buildAndAttach, which must run before
     * onGlobalLayout or any private attach step touches them.
     */
    private lateinit var toolbarRoot: LinearLayout
    private lateinit var toolbarContainer: ViewGroup
    private lateinit var toolbarItemContainer: RelativeLayout
    /**
     * Items not yet placed on the main toolbar; it starts as a copy of toolbarItems, shrinks as
     * views are added, and the rest goes to the overflow processor.
     */
    private lateinit var unInvolvedToolbarItems: MutableList<SEToolbarBaseItem<ToolbarEvent>>

    /**
     * Notified once after items are attached and the leftovers processed; cleared by release.
     */
    private var itemsAttachListener: ItemsAttachListener? = null

    /**
     * Looked up in the toolbar root on each build; callers can read it but not replace it.
     */
    var backBtn: View? = null
        private set

    /**
     * Set once from the overflow display type; while it is non-null, later builds reuse it instead
     * of creating a new controller.
     */
    private var unInvolvedItemsProcessor: SEToolbarItemsProcessor? = null
    var toolbarMoreController: SEToolbarMoreController? = null

    /**
     * A single instance shared across builds, which lets addItem tell the "more" button apart from
     * real items by equality.
     */
    val moreItem: SEToolbarShowMoreItem by lazy {
        SEToolbarShowMoreItem()
    }

    /**
     * Only prepares state and schedules a layout; the item views are added later in
     * onGlobalLayout, not before this returns.
     */
    fun buildAndAttach(
        toolbarContainer: ViewGroup,
        toolbarRoot: LinearLayout,
        itemsAttachListener: ItemsAttachListener?,
    ): ViewGroup {
        this.toolbarContainer = toolbarContainer
        this.toolbarRoot = toolbarRoot
        this.itemsAttachListener = itemsAttachListener

        toolbarItemContainer = toolbarRoot.findViewById(R.id.se_horizontal_toolbar_item_container)
        backBtn = toolbarRoot.findViewById(R.id.se_toolbar_back_button)

        // Taking a fresh copy each build means a rebuild starts with every item pending again.
        unInvolvedToolbarItems = toolbarItems.toMutableList()
        setUnInvolvedItemsProcessor()

        // requestLayout forces a layout pass so the listener fires even if nothing else changes.
        toolbarContainer.viewTreeObserver.addOnGlobalLayoutListener(this)
        toolbarContainer.requestLayout()

        return toolbarRoot
    }

    /**
     * The listener stays registered while the width is 0, so this runs again on the next pass;
     * after a successful attach it removes itself, so items are attached once per build.
     */
    override fun onGlobalLayout() {
        if (toolbarItemContainer.width == 0) {
            return // toolbarItemContainer.width 값이 아직 0일 수 있음
        }

        attachItems()

        // Processing comes after attachItems because only the items still pending at that point
        // belong in the overflow area.
        toolbarContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        processUnInvolvedItems()

        itemsAttachListener?.onAttachedItems()
    }

    /**
     * The inflated root is not attached to toolbarRoot until the end, so widths here come from
     * measuring views rather than from laid-out sizes.
     */
    private fun attachItems() {
        // inflate main toolbar layout
        val inflater = LayoutInflater.from(toolbarRoot.context)
        SeLayoutToolbarMainBinding.inflate(inflater, toolbarRoot, false).apply {
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Style runs before any item is measured, so the padding and sizes it sets feed into
            // the width left for SECONDARY items; that width also subtracts root.paddingStart.
            applyStyle(this)

            // 중요도 "PRIMARY"인 아이템을 배치한다.
            attachPrimaryItems(this.primaryItemsContainer)

            // PRIMARY 아이템을 먼저 부착한 후 secondary 아이템을 위한 남은 너비를 계산한다.
            val availableWidth = getAvailableWidthForSecondaryItems(this.primaryItemsContainer) - root.paddingStart

            // 중요도 "SECONDARY"인 아이템을 배치한다.
            attachSecondaryItems(this.secondaryItemsContainer, availableWidth)

            maybeShowScrollViewDim(this.secondaryItemsScrollview, this.scrollViewDim)

            // Adding the root last puts the whole toolbar into the container in one step.
            toolbarItemContainer.addView(root)
        }
    }

    /**
     * The component toolbar hides dividers in the primary row, while the main toolbar shows
     * dividers between primary items with padding read from a dimension resource.
     */
    private fun applyStyle(binding: SeLayoutToolbarMainBinding) {
        if (isComponentToolbar) {
            binding.run {
                root.style(R.style.SE_Toolbar_Component_Container)

                primaryItemsContainer.style(R.style.SE_Toolbar_Component_PrimaryItems)
                primaryItemsContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE

                secondaryItemsScrollview.style(R.style.SE_Toolbar_Component_SecondaryItems_ScrollView)
                secondaryItemsContainer.style(R.style.SE_Toolbar_Component_SecondaryItems)
            }

        } else {
            binding.run {
                root.style(R.style.SE_Toolbar_Main_Container)

                primaryItemsContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                primaryItemsContainer.dividerPadding = binding.root.context.resources.getDimension(R.dimen.se_toolbar_divider_padding).toInt()
                primaryItemsContainer.style(R.style.SE_Toolbar_Main_PrimaryItems)

                secondaryItemsScrollview.style(R.style.SE_Toolbar_Main_SecondaryItems_ScrollView)
                secondaryItemsContainer.style(R.style.SE_Toolbar_Main_SecondaryItems)
            }
        }
    }

    /**
     * PRIMARY items are always added, with no width check.
     */
    private fun attachPrimaryItems(primaryItemsContainer: LinearLayout) {
        toolbarItems.filter {
            it.importance == ItemImportance.PRIMARY
        }.forEach {
            val view = createToolbarItemView(primaryItemsContainer.context, it, it)
            primaryItemsContainer.addView(view)

            // A selection cached before the view existed is applied once and then cleared so it is
            // not applied again.
            it.cachedSelection?.let { isSelected -> view.isSelected = isSelected }
            it.cachedSelection = null
            unInvolvedToolbarItems.remove(it)
        }
    }

    /**
     * The component toolbar and HORIZONTAL_SCROLL_ONLY place every SECONDARY item in the scroll
     * view; any other display type uses the width-limited layout with a "more" button.
     */
    private fun attachSecondaryItems(secondaryItemsContainer: LinearLayout, availableWidth: Int) {
        if (isComponentToolbar || toolbarItemRules.mainToolbarDisplayType == SEToolbarMainDisplayType.HORIZONTAL_SCROLL_ONLY) {
            attachScrollableSecondaryItems(secondaryItemsContainer)
            return
        }
        attachFixedSecondaryItems(secondaryItemsContainer, availableWidth)
    }

    /**
     * No width limit here; the scroll view holds any overflow, and the dim view signals it.
     */
    private fun attachScrollableSecondaryItems(secondaryItemsContainer: LinearLayout) {
        toolbarItems.filter {
            it.importance == ItemImportance.SECONDARY
        }.forEach {
            val view = createToolbarItemView(secondaryItemsContainer.context, it, it)
            secondaryItemsContainer.addView(view)

            it.cachedSelection?.let { isSelected -> view.isSelected = isSelected }
            it.cachedSelection = null
            unInvolvedToolbarItems.remove(it)
        }
    }

    /**
     * 가용 크기 안에서 SECONDARY 아이템을 "secondaryItemsContainer"에 추가하고, 필요하면 "더보기" 버튼을 추가한다.
     * @param availableWidth secondaryItemsContainer 가용 크기
     */
    private fun attachFixedSecondaryItems(secondaryItemsContainer: LinearLayout, availableWidth: Int) {
        // Created up front so its width can be reserved while deciding whether each item fits.
        val showMoreItemView: View = createToolbarItemView(
            secondaryItemsContainer.context,
            moreItem,
            moreItem
        )

        // Remaining width; only decreases when an item is placed by the reserve-space branch.
        var currentItemsWidth = availableWidth
        val showMoreItemViewWidth = showMoreItemView.measureSize().first
        val secondaryItems = toolbarItems.filter { toolbarItem -> toolbarItem.importance == ItemImportance.SECONDARY }
        // Inside this inline forEach, a plain return leaves the whole method, while return@forEach
        // moves on to the next item.
        secondaryItems.forEach {
            val itemView = createToolbarItemView(secondaryItemsContainer.context, it, it)
            val itemViewWidth = itemView.measureSize().first

            /*
              secondaryItemsContainer에 toolbar item을 추가하는 경우
              (=> "더보기" 버튼 출력의 불필요) 다음 조건을 모두 만족해야 한다.
              1. 부착되지 않은 아이템이 하나만 남아 있어야 한다.
              2. 부착할 아이템의 크기가 "secondaryItemsContainer"의 부착 가능한 크기보다 작아야 한다.
             */
            val hasMoreItemsToShow = unInvolvedToolbarItems.size == 1
            // Last pending item: it may use the full remaining width with no room kept for "more".
            // Example: 110 left, item 100 wide, so it is added and the method ends; with exactly
            // 100 left the strict comparison fails and the later branches decide.
            if (currentItemsWidth > itemViewWidth && hasMoreItemsToShow)  {
                addItem(secondaryItemsContainer, it, itemView)
                return
            }
            /*
             FIXED_ITEM_COUNT 타입이고 secondaryItemsContainer의 아이템 개수가
             maxItemCountOnMainToolbar에 도달하면 "더보기" 버튼을 추가하고 종료한다.
             */
            if (
                toolbarItemRules.mainToolbarDisplayType == SEToolbarMainDisplayType.FIXED_ITEM_COUNT &&
                secondaryItemsContainer.childCount == toolbarItemRules.maxItemCountOnMainToolbar
            ) {
                // With FIXED_ITEM_COUNT, reaching maxItemCountOnMainToolbar children adds "more"
                // as an extra child and stops, whatever width remains.
                addItem(secondaryItemsContainer, moreItem, showMoreItemView)
                return

            } else if (currentItemsWidth - showMoreItemViewWidth > itemViewWidth) {
                /*
                 "더보기" 버튼 크기를 제외한 가용 크기에 secondary 아이템을 추가할 수 있다면
                 추가하고 다음 아이템으로 진행한다.
                 */
                addItem(secondaryItemsContainer, it, itemView)
                // Example: 300 available, "more" 40 wide, items 100 each. First item: 260 > 100,
                // added, 200 left. Second: 160 > 100, added, 100 left. Third is last pending, but
                // 100 is not greater than 100 and 60 is not either, so "more" is added instead.
                currentItemsWidth -= itemViewWidth
                return@forEach

            } else {
                /*
                 "더보기" 버튼을 추가하고 종료한다.
                 */
                if (unInvolvedToolbarItems.isNotEmpty()) {
                    addItem(secondaryItemsContainer, moreItem, showMoreItemView)
                }
                // The "more" button is skipped only when nothing is pending; the current item and
                // any after it stay pending for the overflow processor.
                return
            }
        }
    }

    /**
     * Does nothing if release has cleared the processor.
     */
    private fun processUnInvolvedItems() {
        unInvolvedItemsProcessor?.processItems(unInvolvedToolbarItems)
    }

    /**
     * The guard means the first controller, bound to the toolbarRoot of that build, is kept for
     * later builds until release.
     */
    private fun setUnInvolvedItemsProcessor() {
        if (unInvolvedItemsProcessor != null) {
            return
        }

        when (toolbarItemRules.moreToolbarDisplayType) {
            SEToolbarMoreDisplayType.GRID_HORIZONTAL -> {
                toolbarMoreController = SEToolbarMoreHorizontalGridController(
                    moreLayoutContainer = toolbarRoot,
                    focusAction = focusAction,
                    eventBus = eventBus,
                    toolbarItemRules = toolbarItemRules,
                )
                // Each controller class is also the processor, so one object both shows the
                // overflow area and receives the pending items.
                unInvolvedItemsProcessor = toolbarMoreController as SEToolbarMoreHorizontalGridController
            }
            SEToolbarMoreDisplayType.GRID_VERTICAL -> {
                toolbarMoreController = SEToolbarMoreVerticalGridController(
                    moreLayoutContainer = toolbarRoot,
                    focusAction = focusAction,
                    eventBus = eventBus,
                    toolbarItemRules = toolbarItemRules,
                )
                unInvolvedItemsProcessor = toolbarMoreController as SEToolbarMoreVerticalGridController
            }
            SEToolbarMoreDisplayType.OPTION_BAR -> {
                toolbarMoreController = SEToolbarMoreOptionBarController(
                    moreLayoutContainer = toolbarRoot,
                    eventBus = eventBus,
                )
                unInvolvedItemsProcessor = toolbarMoreController as SEToolbarMoreOptionBarController
            }
            SEToolbarMoreDisplayType.POPUP -> {
                toolbarMoreController = SEToolbarMorePopupController(
                    moreLayoutContainer = toolbarRoot,
                    eventBus = eventBus,
                )
                unInvolvedItemsProcessor = toolbarMoreController as SEToolbarMorePopupController
            }
        }
    }

    /**
     * toolbarMoreController is kept, so it stays reachable after release.
     */
    fun release() {
        unInvolvedItemsProcessor = null
        itemsAttachListener = null
    }

    /**
     * toolbar 아이템의 View를 생성하고 리스너를 추가한다.
     */
    private fun createToolbarItemView(context: Context, toolbarItemViewCreatable: SEToolbarItemViewCreatable, toolbarItem: SEToolbarBaseItem<out ToolbarEvent>): View {
        // Both parameters are the same object at every call site here; one gives the view, the
        // other is what the click event carries.
        val toolbarItemView = toolbarItemViewCreatable.createToolbarItemView(context)
        // Whether a tooltip was attached is decided once, here, and captured by the click listener
        // below.
        val shouldShowTooltip = toolbarItemRules.toolbarTooltip?.attachIfNeeded(toolbarItem)

        if (toolbarItem is SEToolbarItemBadgePresentable && toolbarItem.shouldShowBadge(toolbarItemRules.canExposeNewFeatureBadge, context)) {
            toolbarItem.showNewFeatureBadge()
            // The badge branch also confirms the badge before posting, so the badge state changes
            // on the first click.
            toolbarItemView.setOnClickListener {
                if (shouldShowTooltip == true) {
                    toolbarItemRules.toolbarTooltip?.detachTooltip()
                }
                toolbarItem.confirmNewFeatureBadge()
                // Selection goes out on the event bus; onPostEvent runs only after the post.
                eventBus.post(SEToolbarItemSelectedEvent(toolbarItem))
                toolbarItemViewCreatable.onPostEvent()
            }
        } else {
            toolbarItemView.setOnClickListener {
                if (shouldShowTooltip ==true) {
                    toolbarItemRules.toolbarTooltip?.detachTooltip()
                }
                eventBus.post(SEToolbarItemSelectedEvent(toolbarItem))
                toolbarItemViewCreatable.onPostEvent()
            }
        }

        return toolbarItemView
    }

    /**
     * Moves any cached selection to the new view, like the primary path does.
     */
    private fun addItem(secondaryItemsContainer: LinearLayout, toolbarItem: SEToolbarBaseItem<out ToolbarEvent>, toolbarItemView: View) {
        secondaryItemsContainer.addView(toolbarItemView)
        toolbarItem.cachedSelection?.let { isSelected -> toolbarItemView.isSelected = isSelected }
        toolbarItem.cachedSelection = null
        // The "more" button is not one of the pending items, so it is never removed from the list.
        if (toolbarItem != moreItem) {
            unInvolvedToolbarItems.remove(toolbarItem)
        }
    }

    /**
     * Implemented by callers that need to act once the toolbar items exist.
     */
    interface ItemsAttachListener {
        fun onAttachedItems()
    }

    /**
     * Toolbar 중요도가 낮은 아이템을 부착하기 위한 크기를 얻는다.
     */
    private fun getAvailableWidthForSecondaryItems(primaryItemsContainer: LinearLayout): Int {
        // The primary container is not laid out yet, so its width comes from measurement. Example:
        // container width 400, primary 120, paddingStart 8 leaves 272.
        val primaryItemsContainerSize = primaryItemsContainer.measureSize()
        val primaryItemWidth = primaryItemsContainerSize.first.toInt()
        val containerWidth: Int = toolbarItemContainer.width - primaryItemWidth
        return containerWidth - toolbarItemContainer.paddingStart
    }

    private fun maybeShowScrollViewDim(scrollView: HorizontalScrollView, dimView: ImageView) {
        // This listener is never removed, so the dim is re-evaluated on every layout pass;
        // canScrollHorizontally(1) is true while content extends past the right edge.
        scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            dimView.visibility = if (scrollView.canScrollHorizontally(1)) View.VISIBLE else View.GONE
        }
    }
}
