/*
 * Runs the editor's bottom toolbar area. It builds a main toolbar from the custom-spec items and a
 * component toolbar picked by the focused view model's ctype and subtype, plus a text-selection
 * toolbar, option bars, and sticker, speech and more panels. Focus and keyboard callbacks decide
 * which toolbar shows, and showToolbar is the single switch that makes one visible, hides the
 * other and posts the height. The shared state is mainToolbarItems and the current toolbar views
 * and controller, and span info from text edits reaches items through updateTextToolbarStatus. Rx
 * subscriptions are kept in disposeOnRelease until release().
 */
package com.navercorp.android.fennonia.editor.toolbar

import android.content.Intent
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.StickerComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.action.OnComponentFocusChangedListener
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.event.document.SEAddComponentEvent
import com.navercorp.android.fennonia.editor.event.document.SEComponentFocusChangedEventForService
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarHeightChangedEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarShowRichTextEvent
import com.navercorp.android.fennonia.editor.speech.SESpeechToolbar
import com.navercorp.android.fennonia.editor.toolbar.controller.SEBaseComponentToolbarController
import com.navercorp.android.fennonia.editor.toolbar.controller.SEComponentToolbarControllerFactory
import com.navercorp.android.fennonia.editor.toolbar.controller.SEDocumentTitleToolbarController
import com.navercorp.android.fennonia.editor.toolbar.controller.SETextSelectionToolbarController
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarShowMoreItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarStickerItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTempSavedCountItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextItem
import com.navercorp.android.fennonia.editor.toolbar.more.SEToolbarMoreController
import com.navercorp.android.fennonia.editor.toolbar.optionbar.ISEOptionBarController
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEComponentOptionBarController
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarController
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarProvidable
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEToolbarSpanAppliableItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SESplitTouchedAreaViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.SEEventBusHolder
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker.StickerListener
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker.StickerToolbar
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker.StickerToolbarAttacher
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Focus callbacks arrive through OnComponentFocusChangedListener. The constructor already inflates
 * and attaches the sticker and speech sub-toolbars, so the fragment must be attached when this is
 * created.
 */
class SEToolbarController(
    private val fragment: SEBaseFragment,
    private val container: ViewGroup,
    private val padding: View,
    private val documentView: SEEditorDocumentView,
    private val componentToolbarControllerFactory: SEComponentToolbarControllerFactory,
    private val editorKey: EditorKey,
    private val focusAction: SEFocusAction
): OnComponentFocusChangedListener {

    /**
     * Both lookups run at construction with editorKey, so the registry and bus holder must already
     * know this key.
     */
    private val customSpec: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)
    /**
     * Every toolbar event, option bar controller and builder created here shares this bus.
     */
    private val eventBus: SEEventBus = SEEventBusHolder.getEventBus(editorKey)

    /**
     * Starts at the item height and switches to the speech container height while the speech
     * toolbar shows. Each showToolbar call posts it again.
     */
    private var toolbarHeightPx: Int = 0
    /**
     * This is a mutable list shared by building, span updates, alignment and temp-save counts.
     * Each main toolbar build appends the builder's more item, so addNewToolbarItem removes the
     * old one first to keep a single more item.
     */
    val mainToolbarItems = customSpec.toolbarItemRules.getBaseToolbarItems()
    /**
     * Is null when the container layout has no popup view with this id. In that case component
     * controllers get no popup container and maybeHideTextPopupContainer does nothing.
     */
    internal val popupContainer: ViewGroup? = container.findViewById(R.id.se_toolbar_popup_container)

    /**
     * Stays null until showMainToolbar or maybeCreateMainOptionBarController first builds it, and
     * refreshMainToolbar resets it so it can be rebuilt.
     */
    private var mainToolbar: ViewGroup? = null
    /**
     * releaseComponentToolbar clears this reference, and showToolbar compares against it to decide
     * which toolbar stays visible.
     */
    private var componentToolbar: ViewGroup? = null
    /**
     * Replaced on every real focus change from the factory and may become null for types without a
     * controller. While the selection toolbar shows, it holds textSelectionToolbarController.
     */
    private var componentToolbarController: SEBaseComponentToolbarController<SEBaseViewModel<*>>? = null

    private var speechToolbarController: SESpeechToolbarController? = null
    private var toolbarMoreController: SEToolbarMoreController? = null
    /**
     * Stays null when the custom spec has no sticker rules.
     */
    private var stickerToolbarController: StickerToolbarAttacher? = null

    /**
     * Created only when some main item's event provides an option bar. It is then reused across
     * main toolbar rebuilds.
     */
    private var mainOptionBarController: ISEOptionBarController? = null
    /**
     * At most one instance is live, because createComponentOptionBarController releases the
     * previous one before making a new one.
     */
    private var componentOptionBarController: SEComponentOptionBarController? = null

    private val toolbarItemRules = customSpec.toolbarItemRules
    private val textSelectionToolbarRules = customSpec.toolbarCustomRules
    /**
     * Built on first use. That first use can be the getToolbarItems call inside
     * updateRichTextSpanStatus, even when the selection toolbar rule is disabled.
     */
    private val textSelectionToolbarController: SEBaseComponentToolbarController<SEBaseViewModel<*>> by lazy {
        SETextSelectionToolbarController(editorKey)
    }

    // 텍스트 선택 툴바가 표시 중인지를 나타냄
    private var isTextSelectionToolbarShown = false

    /**
     * Holds subscriptions to the Observable.fromIterable chains below. Those sources are
     * synchronous, so their work finishes inside subscribe, and dispose runs once in release().
     */
    private val disposeOnRelease = CompositeDisposable()

    /**
     * Read lazily from resources. It is used as the toolbar height while the speech toolbar is
     * visible.
     */
    private val speechContainerToolbarHeight by lazy {
        fragment.resources.getDimensionPixelSize(R.dimen.se_speech_container_height)
    }
    /**
     * Read lazily from resources. This is the normal toolbar height, and init reads it first, so
     * the resources must be reachable at construction.
     */
    private val defaultToolbarHeightPx by lazy {
        fragment.resources.getDimensionPixelSize(R.dimen.se_toolbar_item_height)
    }

    /**
     * The height is set before the sub-toolbars are built. initCustomSpecs calls requireContext
     * and childFragmentManager, which throw if the fragment is not attached.
     */
    init {
        toolbarHeightPx = defaultToolbarHeightPx
        initCustomSpecs(container)
    }

    /**
     * 에디터 하단의 Main 툴바를 생성 후 컨테이너에 장착합니다.
     * @return 장착된 Main 툴바 (ViewGroup)
     */
    private fun buildAndAttachMainToolbar(builder: SEToolbarBuilder): ViewGroup {
        // Builds into the fixed main layout container, with a fresh SEToolbarLayout root added
        // inside it, and returns what the builder attaches.
        return container.findViewById<ViewGroup>(R.id.se_toolbar_main_layout).let { container ->
            builder.buildAndAttach(
                toolbarContainer = container,
                toolbarRoot = inflateToolbarRootView(container),
                itemsAttachListener = object : SEToolbarBuilder.ItemsAttachListener {
                    // The builder is released only after it reports that its items are attached,
                    // because releasing it earlier would drop its state mid-build.
                    override fun onAttachedItems() {
                        builder.release()
                    }
                }
            )
        }
    }

    /**
     * Each rich-text event among the main items switches its style set to the given text type.
     * Non-rich-text events are skipped by the type filter.
     */
    private fun changeRichTextItemsByType(textType: SETextOptionBarItemRules.TextType) {
        mainToolbarItems
            .map { it.event }
            .filterIsInstance<SEToolbarShowRichTextEvent>()
            .forEach { it.changeRichTextStyleSet(textType) }
    }

    /**
     * 컴포넌트 툴바에 노출할 OptionBar 컨트롤러를 생성합니다.
     */
    private fun createComponentOptionBarController(
        componentToolbar: ViewGroup
    ): SEComponentOptionBarController {
        // Releases the old controller before creating the next, so its subscription does not stay
        // on the shared bus.
        componentOptionBarController?.release()
        return SEComponentOptionBarController(
            context = fragment.requireContext(),
            eventBus = eventBus,
            editorKey = editorKey,
        ).apply {
            // The field is set first, and then the bar is attached, hidden and subscribed. A new
            // component toolbar therefore always starts with its option bar closed.
            this@SEToolbarController.componentOptionBarController = this
            attachContainer(componentToolbar)
            maybeAttachOptionBarOnContainer()
            setOptionBarVisibility(false, null)
            subscribe()
        }
    }

    private fun createComponentToolbar(
        componentToolbarController: SEBaseComponentToolbarController<SEBaseViewModel<*>>,
        viewModel: SEBaseViewModel<*>
    ): View {
        // The item list is copied into a new ArrayList, so the builder never changes the list the
        // component controller returned.
        val componentToolbarBuilder = SEToolbarBuilder(
            toolbarItemRules = toolbarItemRules,
            toolbarItems = ArrayList(componentToolbarController.getToolbarItems(viewModel)),
            isComponentToolbar = true,
            eventBus = eventBus,
            focusAction = focusAction
        )

        // All views are cleared from the component container first, so only the newly built
        // toolbar is in it.
        val componentToolbar = container.findViewById<ViewGroup>(R.id.se_toolbar_component_layout).let { componentToolbarContainer ->
            componentToolbarContainer.removeAllViews()
            componentToolbarBuilder.buildAndAttach(
                toolbarContainer = componentToolbarContainer,
                toolbarRoot = inflateToolbarRootView(componentToolbarContainer),
                itemsAttachListener = object : SEToolbarBuilder.ItemsAttachListener {
                    // Runs once the builder has attached its items. Only then do the back button,
                    // toolbar status and popup container have views to act on.
                    override fun onAttachedItems() {
                        componentToolbarBuilder.backBtn?.let { componentToolbarController.setBackBtnBehavior(it) }
                        componentToolbarController.setToolbarStatus(viewModel)
                        popupContainer?.let { componentToolbarController.setPopupContainer(it) }
                        componentToolbarBuilder.release()
                    }
                }
            )
        }
        // Stored before showToolbar is called. showToolbar keeps a view visible only when it is
        // the same object as componentToolbar.
        this.componentToolbar = componentToolbar

        val horizontalToolbarLayout: View =
            componentToolbar.findViewById(R.id.se_horizontal_toolbar_layout)
        // The controller gets the horizontal layout inside the new toolbar, so the toolbar must
        // contain a view with this id.
        componentToolbarController.setToolbarLayout(horizontalToolbarLayout)

        // Each rebuilt component toolbar gets a fresh option bar controller bound to it.
        componentToolbarController.onOptionBarControllerCreated(createComponentOptionBarController(componentToolbar))

        return componentToolbar
    }

    /**
     * The builder gets a copy of mainToolbarItems, so it never changes the shared list directly.
     */
    private fun createMainToolbarBuilder(): SEToolbarBuilder {
        return SEToolbarBuilder(
            toolbarItemRules = toolbarItemRules,
            toolbarItems = ArrayList(mainToolbarItems),
            isComponentToolbar = false,
            eventBus = eventBus,
            focusAction = focusAction
        )
    }

    /**
     * Builds the main toolbar and stores it before creating the option bar controller.
     * maybeCreateMainOptionBarController falls back to getCreateMainToolbar when mainToolbar is
     * null, so reversing these steps would recurse.
     */
    private fun getCreateMainToolbar(): ViewGroup {
        val mainToolbarBuilder = createMainToolbarBuilder()
        val mainToolbar = buildAndAttachMainToolbar(mainToolbarBuilder)
        this.mainToolbar = mainToolbar

        maybeCreateMainOptionBarController()

        // The more controller and more item come from this build. The item is appended to
        // mainToolbarItems each time a main toolbar is built.
        toolbarMoreController = mainToolbarBuilder.toolbarMoreController
        mainToolbarItems.add(mainToolbarBuilder.moreItem)

        return mainToolbar
    }

    /**
     * Reads selection from the item views. Items without an inflated view never count as selected,
     * and the first selected one wins.
     */
    private fun getCurrentSelectedItem(): SEToolbarBaseItem<ToolbarEvent>? {
        return mainToolbarItems.firstOrNull { it.toolbarItemView?.isSelected == true }
    }

    /**
     * Walks the option bar tree one level at a time. It starts with the main items, collects their
     * events that provide option bars, and then repeats on those bars' items until a level holds
     * none. For example, if item A opens a bar with B and B opens a bar with C, the owners are A's
     * and B's events.
     */
    private fun getMainOptionBarSpanAppliables(): List<SEToolbarSpanAppliableItem> {

        // 메인 툴바 아이템 하위의 옵션바 제공 이벤트를 전부 가져옴
        val optionBarOwners = mutableListOf<SEOptionBarProvidable>()
        // Copied with toList, so the walk never iterates the mutable field itself.
        var eventOwners = mainToolbarItems.toList()

        while (eventOwners.isNotEmpty()) {
            val events = eventOwners.map { it.event }
            val optionBarOwner = events
                .filterIsInstance<SEOptionBarProvidable>()
            optionBarOwners.addAll(optionBarOwner)
            eventOwners = optionBarOwner.flatMap { it.optionBarItems }
        }

        // 텍스트 타입이 정해지지 않은 RichText 이벤트는 기본 텍스트 타입으로 설정
        return optionBarOwners.asSequence().flatMap {
            // As a side effect of the lookup, a rich-text event with no text type yet gets the
            // spec's default text type, if the spec defines one.
            if (it is SEToolbarShowRichTextEvent && it.currentTextType == null) {
                customSpec.textOptionBarItemRules.textType?.let { textType ->
                    it.changeRichTextStyleSet(textType)
                }
            }
            return@flatMap it.optionBarItems
        }.filterIsInstance<SEToolbarSpanAppliableItem>()
         .toList()
    }

    private fun getMainToolbarSpanAppliables(): List<SEToolbarSpanAppliableItem> {
        return mainToolbarItems.filterIsInstance<SEToolbarSpanAppliableItem>()
    }

    /**
     * Emits only the main rich-text items whose view exists. Items not yet attached cannot be
     * clicked or selected.
     */
    private fun getShowRichTextToolbarItemObservable(): Observable<SEToolbarRichTextItem> {
        return Observable.fromIterable(mainToolbarItems)
            .filter { it is SEToolbarRichTextItem }
            .map { it as SEToolbarRichTextItem }
            .filter { it.toolbarItemView != null }
    }

    /**
     * Adds a fresh SEToolbarLayout to the given parent and returns it as the root that the builder
     * fills.
     */
    private fun inflateToolbarRootView(parent: ViewGroup): LinearLayout {
        val view = SEToolbarLayout(parent.context)
        parent.addView(view)
        return view
    }

    /**
     * The sticker panel is attached to the toolbar container before the speech toolbar is set up.
     */
    private fun initCustomSpecs(toolbarContainer: ViewGroup) {
        initStickerToolbar(toolbarContainer)
        initSpeechToolbar()
    }

    /**
     * 음성메모 툴바를 초기화합니다.
     */
    private fun initSpeechToolbar() {
        // The speech toolbar is built for this editor key, and its hide listener runs after hiding
        // to restore typing.
        val speechToolbar = SESpeechToolbar(editorKey)

        speechToolbar.hideListener =
            object : SEBaseSpeechToolbar.OnSpeechToolbarHideListener {
                // Hides the panel, brings back the soft keyboard for the focused text, and then
                // goes through onShowKeyboard, which shows the main toolbar and closes the other
                // sub-panels.
                override fun onHideToolbar() {
                    maybeHideSpeechToolbar()
                    documentView.showSoftInputForFocusedEditText()
                    onShowKeyboard()
                }
            }
        // The controller wraps the toolbar, and the toolbar is then given the fragment's child
        // fragment manager.
        speechToolbarController = SESpeechToolbarController(fragment, speechToolbar, editorKey)
        speechToolbar.init(fragment.childFragmentManager)
    }

    /**
     * 스티커 기능을 위한 커스텀 컨트롤러를 초기화합니다.
     * @param toolbarContainer 에디터의 하단 툴바 컨테이너 (ViewGroup)
     */
    private fun initStickerToolbar(toolbarContainer: ViewGroup) {

        // Without sticker rules, stickerToolbarController stays null, so toggleStickerToolbar and activity
        // results for stickers do nothing.
        val stickerRules = customSpec.stickerRules ?: return

        // Inflated without a parent, so layout params of the preview root are not applied by the
        // inflater. Its id is passed to StickerToolbar.
        val stickerPreviewLayout = LayoutInflater.from(fragment.requireContext())
            .inflate(stickerRules.previewLayoutRes, null) as ViewGroup
        // The preview root's id is the only link the sticker toolbar gets to the inflated preview
        // layout.
        val stickerToolbar =
            StickerToolbar(editorKey, stickerRules, fragment, stickerPreviewLayout.id)
        stickerToolbarController =
            StickerToolbarAttacher(stickerToolbar, stickerPreviewLayout).apply {
                // Picking a sticker first closes the sticker panel and then posts an add-component
                // event carrying the chosen sticker.
                toolbar.setListener(object : StickerListener {
                    override fun onStickerSelected(component: StickerComponent) {
                        maybeHideStickerToolbar()
                        eventBus.post(
                            SEAddComponentEvent(
                                -3,
                                component,
                            )
                        )
                    }
                })
                // Attaches the preview layout into the editor's toolbar container.
                attachTo(stickerPreviewLayout, toolbarContainer)
            }
    }

    /**
     * True only when the first selected main item is a rich-text item.
     */
    private fun isRichTextSelected(): Boolean {
        val currentSelectedItem = getCurrentSelectedItem()
        return currentSelectedItem is SEToolbarRichTextItem
    }

    /**
     * Runs only when some main item's event can open an option bar. The controller is created once
     * and then re-attached to whatever main toolbar is current after each rebuild.
     */
    private fun maybeCreateMainOptionBarController() {
        val hasOptionbarItem = mainToolbarItems.any { it.event is SEOptionBarProvidable }

        if (hasOptionbarItem) {
            if (mainOptionBarController == null) {
                mainOptionBarController = SEOptionBarController(
                    context = fragment.requireContext(),
                    eventBus = eventBus,
                    editorKey = editorKey
                )
            }

            // mainToolbar is normally already set here, because getCreateMainToolbar assigns it
            // before calling this method.
            mainOptionBarController?.attachContainer(mainToolbar ?: getCreateMainToolbar())
            mainOptionBarController?.maybeAttachOptionBarOnContainer()
            // The bar starts hidden after each attach. It opens only through item clicks or
            // setNewRichTextItems.
            mainOptionBarController?.setOptionBarVisibility(false, null)
            (mainOptionBarController as? SEBaseEventHandler)?.subscribe()
        }
    }

    /**
     * Returns true only when a visible option bar was actually hidden. In that case every main
     * item is also deselected, so no item stays highlighted for a closed bar.
     */
    private fun maybeHideOptionBar(
        optionBarController: ISEOptionBarController?
    ): Boolean {

        return optionBarController
            ?.takeIf { it.isOptionBarVisible() }
            ?.let {
                disableAllItemsSelection()
                it.setOptionBarVisibility(false, null)
                true
            } ?: false
    }

    /**
     * Removes only the first item of the given class. A second matching item would stay in the
     * list.
     */
    private fun maybeRemoveItemOnMainToolbar(itemClass: Class<out SEToolbarBaseItem<*>>) {
        val removeItemIndex = mainToolbarItems.indexOfFirst { itemClass.isInstance(it) }
        if (removeItemIndex >= 0) {
            mainToolbarItems.removeAt(removeItemIndex)
        }
    }

    /**
     * Returns false when the focused type has no controller, or when its controller gives no
     * items, in which case the whole toolbar area is hidden. Otherwise it returns true with the
     * component toolbar shown. The controller field is stored before these checks, so a null
     * result also clears it.
     */
    private fun maybeShowNewComponentToolbar(
        from: SEBaseViewModel<*>?,
        to: SEBaseViewModel<*>
    ): Boolean {
        val componentToolbarController =
            componentToolbarControllerFactory.getComponentToolbarController(to.ctype, to.subtype)
                as? SEBaseComponentToolbarController<SEBaseViewModel<*>>
        this.componentToolbarController = componentToolbarController

        if (componentToolbarController == null) {
            return false
        }

        // 툴바 아이템이 하나도 없으면 탭하여도 Component Toolbar를 보여주지 않도록 함
        if (componentToolbarController.getToolbarItems(to).isEmpty()) {
            setVisibility(false)
            return false
        }

        // Component Toolbar를 생성 및 표시해야 하는 Component일 경우
        setVisibility(true)

        // The toolbar is reused for an equal view model unless it is the document title. Focus
        // changes that keep the same object, other than split touched areas, have already returned
        // in onComponentFocusChanged.
        if (from == to && to !is SEEditorDocumentTitleViewModel) {
            return true
        }

        // Moving between two quotation components with the same layout keeps the existing toolbar.
        if (from != null && from.ctype == "quotation" && to.ctype == "quotation" && from.layout == to.layout) {
            return true
        }

        // Component 변경됐으면 다시 생성
        releaseComponentToolbar()
        showToolbar(createComponentToolbar(componentToolbarController, to))

        return true
    }

    /** A component toolbar shows unless the type's controller gives it no items (as the Compose toolbar decides). */
    private fun isComponentToolbarVisible(model: SEBaseViewModel<*>): Boolean =
        componentToolbarControllerFactory.getComponentToolbarController(model.ctype, model.subtype)
            ?.getToolbarItems(model)?.isEmpty() != true

    /**
     * Deselects the views of every main item of the given class. Items without a view are skipped.
     */
    private fun maybeUnSelectItemOnMainToolbar(clazz: Class<out SEToolbarBaseItem<*>>) {
        mainToolbarItems
            .filter { clazz.isInstance(it) }
            .mapNotNull { it.toolbarItemView }
            .forEach { it.isSelected = false }
    }

    /**
     * 텍스트컴포넌트 선택영역의 서식 정보를 컴포넌트 툴바 아이템에 반영합니다.
     *
     * @param hasPermittedSpan 컴포넌트 선택영역에 허용된 서식이 있는지 여부
     * @param spanInfo 컴포넌트 선택영역의 서식 정보
     */
    private fun maybeUpdateComponentToolbarSpan(
        hasPermittedSpan: Boolean,
        spanInfo: SpanInfo
    ) {
        // Component Toolbar가 표시 중일 때에만 변경
        componentToolbarController
            ?.takeIf { componentToolbar?.visibility == View.VISIBLE }
            ?.setSpanInfo(hasPermittedSpan, spanInfo)
    }

    /**
     * The selection toolbar takes precedence, and when it handles the update the main toolbar is
     * left alone. Otherwise the main toolbar is shown. Permitted spans refresh item states and may
     * open the rich-text bar, while no permitted span closes the main option bar.
     */
    private fun maybeUpdateMainToolbarStatus(
        viewModel: SEBaseViewModel<*>,
        hasPermittedSpan: Boolean,
        spanInfo: SpanInfo,
        isSelected: Boolean
    ) {
        if (showSelectionToolbar(viewModel, spanInfo, isSelected)) return

        showMainToolbar()

        if (hasPermittedSpan) {
            updateRichTextSpanStatus(spanInfo, viewModel)

            // 옵션바 변경될 필요 없음. 업데이트만 끝
            if (mainOptionBarController?.isOptionBarVisible() == true) {
                return
            }

            // 텍스트가 선택되었는데 RichText 아이템이 선택되지 않은 상태면 RichText 옵션바를 선택
            if (isSelected && !isRichTextSelected()) {
                // This clicks the rich-text item view, so opening the bar goes through the item's
                // own click handling.
                selectRichTextOptionBar()
            }
        } else {
            maybeHideMainOptionBar()
        }
    }

    /**
     * Every height change goes through the bus, so listeners learn the toolbar height only from
     * this event.
     */
    private fun postHeightChangedEvent(heightPx: Int) {
        eventBus.post(SEToolbarHeightChangedEvent(heightPx))
    }

    /**
     * Does nothing when no main toolbar was built yet. Otherwise it clears the toolbar and forgets
     * it, rebuilding at once only if it was visible. A hidden toolbar is rebuilt later by
     * showMainToolbar.
     */
    private fun refreshMainToolbar() {
        mainToolbar?.run {
            val isShown = visibility == View.VISIBLE
            removeAllViews()
            mainToolbar = null
            if (isShown) showToolbar(getCreateMainToolbar())
        }
    }

    /**
     * Only the reference and the selection flag are reset. The old view stays in its container
     * until the next createComponentToolbar clears it.
     */
    private fun releaseComponentToolbar() {
        componentToolbar = null
        isTextSelectionToolbarShown = false
    }

    /**
     * Simulates a click on every attached rich-text item. The work finishes inside subscribe
     * because the source is synchronous.
     */
    private fun selectRichTextOptionBar() {
        getShowRichTextToolbarItemObservable()
            .map { it.toolbarItemView }
            .subscribe { toolbarItemView -> toolbarItemView?.callOnClick() }
            .addTo(disposeOnRelease)
    }

    /**
     * 선택한 컴포넌트에 따라 RichText 종류 노출 및 기본 옵션 선택 처리.
     *
     * @param from 이전에 포커스된 컴포넌트
     * @param to 새로 포커스된 컴포넌트
     * @param componentTypeChanged 컴포넌트 타입 또는 레이아웃이 변경되었는지 여부
     */
    private fun setNewRichTextItems(
        from: SEBaseViewModel<*>?,
        to: SEBaseViewModel<*>,
        componentTypeChanged: Boolean
    ) {
        // Returns early when the spec has no text type for this ctype and layout, and then no
        // rich-text state changes.
        val textType = customSpec.textOptionBarItemRules.getTextTypeBy(to.ctype, to.layout) ?: return

        changeRichTextItemsByType(textType)
        // The style set is updated on every focus change, but the option bar is changed only when
        // the type or layout changed.
        if (!componentTypeChanged) {
            return
        }

        mainOptionBarController?.changeOptionBarByTextType(textType)

        val isOptionBarShown = mainOptionBarController?.isOptionBarVisible() == true

        // When the bar is closed, it is reopened only when focus leaves a quotation whose text
        // type has option bar items. For example, going from such a quotation to a plain text
        // component opens the rich-text bar, while going from plain text does not.
        if (!isOptionBarShown) {
            if (from == null || from.ctype != "quotation") {
                return
            }

            val fromTextType = customSpec.textOptionBarItemRules.getTextTypeBy(from.ctype, from.layout)
            if (fromTextType == null || fromTextType.optionBarItems.isNullOrEmpty()) {
                return
            }
        }

        // Marks each attached rich-text item selected and opens the main option bar for it.
        getShowRichTextToolbarItemObservable().subscribe { it ->
            it.isSelected = true
            mainOptionBarController?.setOptionBarVisibility(true, it)
        }.addTo(disposeOnRelease)
    }

    /**
     * Stores the height and posts it in one step, so the stored value and the listeners never
     * disagree.
     */
    private fun setToolbarHeightPx(value: Int) {
        toolbarHeightPx = value
        postHeightChangedEvent(value)
    }

    /**
     * The speech panel closes only on a real type or layout change from a previous component,
     * while the more and sticker panels always close.
     */
    private fun setVisibilityToolbarSubViews(
        from: SEBaseViewModel<*>?,
        componentTypeChanged: Boolean
    ) {
        if (componentTypeChanged && from != null) {
            maybeHideSpeechToolbar()
        }

        maybeHideMoreView()
        maybeHideStickerToolbar()
    }

    /**
     * Returns true when the selection toolbar handled the update. That needs the rule to be
     * enabled, text to be selected and the selection controller to give items. Once shown, later
     * calls only refresh spans until releaseComponentToolbar resets the flag.
     */
    private fun showSelectionToolbar(
        viewModel: SEBaseViewModel<*>,
        spanInfo: SpanInfo,
        isSelected: Boolean
    ): Boolean {
        if (!textSelectionToolbarRules.isEnabled()) {
            return false
        }

        if (!isSelected) {
            return false
        }

        if (isTextSelectionToolbarShown) {
            updateRichTextSpanStatus(spanInfo, viewModel)
            return true
        }

        val items = textSelectionToolbarController.getToolbarItems(viewModel)
        if (items.isEmpty()) {
            return false
        }

        // createComponentToolbar stores the new view as componentToolbar, so showToolbar makes it
        // visible. The flag is set afterwards because a non-matching showToolbar call would reset
        // it.
        createComponentToolbar(textSelectionToolbarController, viewModel).run {
            componentToolbarController = textSelectionToolbarController
            showToolbar(this)
            isTextSelectionToolbarShown = true
            // Span states are applied in a posted runnable, after the new toolbar's item views are
            // attached.
            post {
                updateRichTextSpanStatus(spanInfo, viewModel)
            }
        }

        return true
    }

    /**
     * Shows whichever of the component or main toolbar is the given view and hides the other.
     * Switching away from the component toolbar releases it, and switching away from the main
     * toolbar closes its option bar. A view that is neither toolbar hides both.
     */
    private fun showToolbar(view: View) {
        componentToolbar?.visibility = if (componentToolbar === view) View.VISIBLE else View.GONE
        if (componentToolbar !== view) {
            releaseComponentToolbar()
        }

        if (mainToolbar !== view) {
            maybeHideMainOptionBar()
        }
        mainToolbar?.visibility = if (mainToolbar === view) View.VISIBLE else View.GONE

        postHeightChangedEvent(toolbarHeightPx)
    }

    /**
     * Runs each span-appliable item through checkSpanInfo. The items come from the selection
     * controller, the main toolbar and every option bar level, and the same item can appear in
     * more than one source.
     */
    private fun updateRichTextSpanStatus(
        spanInfo: SpanInfo,
        viewModel: SEBaseViewModel<*>
    ) {
        Observable.fromIterable(textSelectionToolbarController.getToolbarItems(viewModel))
            .filter { it is SEToolbarSpanAppliableItem }
            .map { it as SEToolbarSpanAppliableItem }
            .mergeWith(Observable.fromIterable(getMainToolbarSpanAppliables()))
            .mergeWith(Observable.fromIterable(getMainOptionBarSpanAppliables()))
            .subscribe { itemizedBulletItem ->
                itemizedBulletItem.checkSpanInfo(spanInfo)
            }
            .addTo(disposeOnRelease)
    }

    /**
     * Removes the current more item, appends the new item, and then rebuilds so the builder adds a
     * fresh more item after it.
     */
    fun addNewToolbarItem(newItem: SEToolbarBaseItem<SEToolbarEvent>) {

        // 더보기 아이템은 메인 툴바 생성 시 다시 추가되므로 기존 것은 삭제
        maybeRemoveItemOnMainToolbar(SEToolbarShowMoreItem::class.java)
        mainToolbarItems.add(newItem)
        refreshMainToolbar()
    }

    /**
     * Does nothing when the focused type has no component controller.
     */
    fun changeComponentToolbarStatus(viewModel: SEBaseViewModel<*>) {
        componentToolbarController?.setToolbarStatus(viewModel)
    }

    /**
     * Both the main items and every option bar item are checked. The two align item classes take
     * the alignment through different members, and other items are ignored.
     */
    fun changeCurrentAlignment(alignment: SEAlignment) {
        (mainToolbarItems + getMainOptionBarSpanAppliables())
            .forEach { item ->
                when (item) {
                    is SEToolbarAlignItem -> {
                        item.setAlignment(alignment)
                    }

                    is SEToolbarRichTextAlignItem -> {
                        item.alignment = alignment
                    }
                }
            }
    }

    fun deliverOnActivityResultToStickerController(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The panel takes its results (its login) itself: an open panel is shown again.
        stickerToolbarController?.takeIf { it.isLoading }?.toolbar?.show()
    }

    /**
     * Clears the selected state on every attached main item view, without changing the items
     * themselves.
     */
    fun disableAllItemsSelection() {
        mainToolbarItems.mapNotNull { it.toolbarItemView }.forEach { it.isSelected = false }
    }

    /**
     * Returns the first non-null count among temp-save items, or 0 when there is none.
     */
    fun getTempSaveCount(): Int {
        return mainToolbarItems.firstNotNullOfOrNull { (it as? SEToolbarTempSavedCountItem)?.count }
            ?: 0
    }

    fun getToolbarHeightPx(): Int = toolbarHeightPx

    /**
     * Returns false while there is no speech controller.
     */
    fun isSpeechToolbarBlockingKeyboard(): Boolean =
        speechToolbarController?.isBlockingKeyboard() ?: false

    fun isSpeechToolbarVisible(): Boolean = speechToolbarController?.isVisible() ?: false

    /**
     * Acts only when the title's controller is a SEDocumentTitleToolbarController. The status is
     * set before reading items, and a non-empty result always rebuilds and shows a new component
     * toolbar.
     */
    fun maybeChangeDocumentTitleToolbar(
        target: SEEditorDocumentTitleViewModel,
        status: SEDocumentTitleToolbarController.ToolbarItemsStatus,
    ) {
        val newToolbarController =
            componentToolbarControllerFactory.getComponentToolbarController(target.ctype, target.subtype)
                as? SEBaseComponentToolbarController<SEBaseViewModel<*>>

        if (newToolbarController is SEDocumentTitleToolbarController) {
            componentToolbarController = newToolbarController
            newToolbarController.setItemsStatus(status)

            // 툴바 아이템이 하나도 없으면 탭하여도 Component Toolbar를 보여주지 않도록 함
            if (newToolbarController.getToolbarItems(target).isEmpty()) {
                return
            }

            // Component 변경됐으면 다시 생성
            releaseComponentToolbar()
            showToolbar(createComponentToolbar(newToolbarController, target))
        }
    }

    /**
     * Returns whether a visible main option bar was closed.
     */
    fun maybeHideMainOptionBar() = maybeHideOptionBar(mainOptionBarController)

    /**
     * Returns false when the more panel is not shown. Otherwise it deselects the more item, hides
     * the panel and returns true.
     */
    fun maybeHideMoreView(): Boolean {
        if (toolbarMoreController?.isShown != true) {
            return false
        }

        maybeUnSelectItemOnMainToolbar(SEToolbarShowMoreItem::class.java)
        toolbarMoreController?.hideMoreItems()

        return true
    }

    /**
     * 음성메모 툴바를 숨깁니다.
     * @return 음성메모 툴바가 화면에 표시되어 있었으면 true, 아니면 false
     */
    override fun maybeHideSpeechToolbar(): Boolean {
        if (speechToolbarController?.isVisible() != true) {
            return false
        }

        setToolbarHeightPx(defaultToolbarHeightPx)
        maybeUnSelectItemOnMainToolbar(SEToolbarStickerItem::class.java)

        speechToolbarController?.setVisibility(false)
        return true
    }

    /**
     * isLoading is what decides whether the sticker panel counts as open. The method returns true
     * only when it closed the panel.
     */
    fun maybeHideStickerToolbar(): Boolean {
        if (stickerToolbarController?.isLoading != true) {
            return false
        }

        maybeUnSelectItemOnMainToolbar(SEToolbarStickerItem::class.java)
        stickerToolbarController?.setActive(false)
        return true
    }

    /**
     * Hides the popup container and removes its children. It does nothing when the layout has no
     * popup container.
     */
    fun maybeHideTextPopupContainer() {
        popupContainer?.run {
            visibility = View.GONE
            removeAllViews()
        }
    }

    /**
     * Focus left all components, so the main toolbar returns, the main option bar and speech panel
     * close, and the current component controller is told focus left.
     */
    override fun onClearedComponentFocus(from: SEBaseViewModel<*>?) {
        showMainToolbar()
        maybeHideMainOptionBar()
        maybeHideSpeechToolbar()
        componentToolbarController?.onFocusLeaved()
    }

    /**
     * 현재 컴포넌트에 따라 Component Toolbar 노출 처리
     */
    override fun onComponentFocusChanged(
        from: SEBaseViewModel<*>?,
        to: SEBaseViewModel<*>
    ) {
        // Component Toolbar, Component OptionBar 모두 변경될 필요 없음
        if (from === to && from !is SESplitTouchedAreaViewModel) {
            return
        }

        // hasKeyboard and hasFocus are always posted as false from here.
        eventBus.post(
            SEComponentFocusChangedEventForService(
                hasKeyboard = false,
                hasFocus = false,
                to
            )
        )

        val isComponentToolbarVisible =
            isComponentToolbarVisible(to)

        if (!isComponentToolbarVisible) {
            setVisibility(false)
            return
        }
        setVisibility(true)

        // The previous controller is notified before maybeShowNewComponentToolbar replaces the
        // field.
        componentToolbarController?.onFocusLeaved()

        // Component Type이 변경되는지 불리언값으로 판단함
        val componentTypeChanged = !(from != null && from.ctype == to.ctype && from.layout == to.layout)

        // 서브 툴바(음성메모, 더보기, 스티커) 숨김
        setVisibilityToolbarSubViews(from, componentTypeChanged)

        // Reaching this branch means the new type has no controller. The earlier visibility check
        // already returned for a controller with no items.
        if (!maybeShowNewComponentToolbar(from, to)) {
            componentOptionBarController?.unSubscribe()
            // With the field now null, the safe call gives null, null != false is true, and the
            // main toolbar is shown.
            if (componentToolbarController?.getToolbarItems(to)?.isNotEmpty() != false) {
                showMainToolbar()
            }
            setNewRichTextItems(from, to, componentTypeChanged)
        }
    }

    /**
     * Hiding the keyboard closes only the speech panel.
     */
    override fun onHideKeyboard() {
        maybeHideSpeechToolbar()
    }

    /**
     * The main toolbar comes back before the sub-panels close, so the toolbar area is never left
     * without a visible toolbar.
     */
    override fun onShowKeyboard() {
        showMainToolbar()

        // 키보드 등장 시, 음성메모 Panel, 더보기 Panel 등의 서브 툴바 숨김
        maybeHideSpeechToolbar()
        maybeHideMoreView()
        maybeHideStickerToolbar()
    }

    /**
     * Unsubscribes both option bar controllers, releases the sticker and speech controllers, and
     * disposes pending Rx subscriptions once.
     */
    fun release() {
        (mainOptionBarController as? SEBaseEventHandler)?.unSubscribe()
        componentOptionBarController?.unSubscribe()

        stickerToolbarController?.release()
        speechToolbarController?.release()

        if (!disposeOnRelease.isDisposed) {
            disposeOnRelease.dispose()
        }
    }

    /**
     * Does nothing when the main toolbar has not been built, because the more controller comes
     * from that build.
     */
    fun setMoreToolbarVisibility(visible: Boolean) {
        if (visible) {
            toolbarMoreController?.showMoreItems()
        } else {
            toolbarMoreController?.hideMoreItems()
        }
    }

    /**
     * Only the first temp-save item receives the count.
     */
    fun setTempSaveCount(tempSaveCount: Int) {
        mainToolbarItems
            .filterIsInstance<SEToolbarTempSavedCountItem>()
            .firstOrNull()
            ?.count = tempSaveCount
    }

    /**
     * The container and padding view are always shown or hidden together.
     */
    fun setVisibility(visibility: Boolean) {
        container.visibility = if (visibility) View.VISIBLE else View.GONE
        padding.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when the container and the main toolbar are both visible. Otherwise it detaches
     * the tooltip, shows the area, and builds the main toolbar on first use.
     */
    fun showMainToolbar() {
        val isShown = container.visibility == View.VISIBLE && mainToolbar?.visibility == View.VISIBLE
        if (isShown) {
            return
        }

        customSpec.toolbarItemRules.toolbarTooltip?.detachTooltip()

        setVisibility(true)

        showToolbar(
            mainToolbar
                ?: getCreateMainToolbar()
        )
    }

    /**
     * Hides the main toolbar and posts the taller speech height before the speech panel is shown.
     */
    fun showSpeechToolbar() {
        mainToolbar?.visibility = View.GONE
        setToolbarHeightPx(speechContainerToolbarHeight)
        speechToolbarController?.setVisibility(true)
    }

    /**
     * Does nothing without sticker rules. An open panel is closed, and a closed one is opened.
     */
    fun toggleStickerToolbar() {
        val stickerToolbar = stickerToolbarController ?: return
        if (maybeHideStickerToolbar()) {
            return
        }
        stickerToolbar.setActive(true)
    }

    /**
     * When the focused type has no component controller, the main toolbar and its rich-text items
     * get the update. Otherwise only a visible component toolbar receives the span info.
     */
    fun updateTextToolbarStatus(
        viewModel: SEBaseViewModel<*>,
        hasPermittedSpan: Boolean,
        spanInfo: SpanInfo,
        isSelected: Boolean
    ) {
        if (componentToolbarControllerFactory.getComponentToolbarController(viewModel.ctype, viewModel.subtype) == null &&
            isComponentToolbarVisible(viewModel)
        ) {
            maybeUpdateMainToolbarStatus(viewModel, hasPermittedSpan, spanInfo, isSelected)
        } else {
            maybeUpdateComponentToolbarSpan(hasPermittedSpan, spanInfo)
        }
    }
}
