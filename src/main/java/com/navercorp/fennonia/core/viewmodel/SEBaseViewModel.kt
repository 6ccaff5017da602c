/*
 * Serves as the base view model for one editor document component: it wraps a component of type T
 * and exposes its alignment, layout, loading and focus state as LiveData. Layout resources and
 * view-holder factories come from documentRules. The view model is its own LifecycleOwner; the
 * registry is created on first access and set to CREATED at once. Remote collaboration state lives
 * in two MutableStateFlows keyed by index: layers, whose last entry is re-shared as a single event
 * stream, and per-key lists of text selections. LiveData is set directly on the main thread and
 * posted from other threads.
 */
package com.navercorp.fennonia.core.viewmodel

import android.os.Looper
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.document.component.CustomComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import androidx.annotation.MainThread
import androidx.annotation.CallSuper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import remote.RemoteComponentSelection
import remote.SelectionState

abstract class SEBaseViewModel<T>(open val editorKey: EditorKey, open val component: T) :
    LifecycleOwner where T : Component {

    /**
     * Pairs a layout's identity (theme, layout name, resource id) with the factory that builds its
     * view holder from an inflated View.
     */
    data class LayoutResAndHolder(
            @JvmField val theme: String,

            @JvmField val layout: String,

            @JvmField @LayoutRes val layoutRes: Int,

            @JvmField val viewHolderCreator: (View) -> BaseViewHolder<out SEBaseViewModel<*>>
    ) {

        companion object {

            fun createDefault(@LayoutRes layoutRes: Int): LayoutResAndHolder {
                // Uses "default" as both the theme and layout names and builds a plain
                // BaseViewHolder for any view.
                return LayoutResAndHolder("default", "default", layoutRes) { BaseViewHolder(it) }
            }
        }

        // 테마, 레이아웃, 레이아웃 리소스만으로 동일 여부를 판단
        private val hash = "$theme$layout$layoutRes".hashCode()

        fun getLayoutName() = layout

        fun getLayoutResId() = layoutRes

        fun getThemeName() = theme

        fun getCreator() = viewHolderCreator

        override fun equals(other: Any?): Boolean {
            if (other !is LayoutResAndHolder) {
                return false
            }
            // Theme, layout and layoutRes decide equality, so viewHolderCreator never affects it.
            return other.theme == theme && other.layout == layout && other.layoutRes == layoutRes
        }

        /**
         * Returns the hash cached from the concatenated theme, layout and layoutRes, so it agrees
         * with equals. Collisions such as theme "ab" with layout "c" against theme "a" with layout
         * "bc" are still told apart by equals.
         */
        override fun hashCode(): Int {
            return this.hash
        }
    }

    /**
     * Property initializers run in declaration order, and layerEventsFlow reads lifecycleScope
     * during construction. This lazy must therefore stay declared above it, or it would still be
     * null when the registry is first reached.
     */
    private val lifecycleLazy = lazy {
        LifecycleRegistry(this).apply {
            handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
    }
    override val lifecycle: LifecycleRegistry
        get() = lifecycleLazy.value

    abstract val documentRules: SEDocumentRules

    @CallSuper
    open fun onCreated() {}

    /**
     * Moves the registry to any later state; only CREATED is reached automatically, so callers
     * drive STARTED, RESUMED and the rest.
     */
    fun dispatchLifecycleEvent(event: Lifecycle.Event) {
        this.lifecycle.handleLifecycleEvent(event)
    }

    @MainThread
    open fun onDestroy() {
        // Reaching DESTROYED cancels lifecycleScope, which stops the eager collection behind
        // getLayerEvents.
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    private val loadingData = MutableLiveData(false)

    open fun setLoading(isLoading: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // setValue is allowed only on the main thread; off it, postValue queues the change for
            // delivery there instead.
            loadingData.value = isLoading
        } else {
            loadingData.postValue(isLoading)
        }
    }

    val loading: LiveData<Boolean>
        get() = this.loadingData

    private val focusedData = MutableLiveData(false)

    val focused: LiveData<Boolean> get() = focusedData

    open val isFocusable: Boolean
        get() = true

    open fun setFocused(isFocused: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.focusedData.value = isFocused
        } else {
            this.focusedData.postValue(isFocused)
        }
    }

    /** The text this component marks where it occurs (null marks none), and whether case is ignored. */
    private var highlightText: String? = null
    private var highlightIgnoreCase: Boolean = false

    fun setHighlightText(text: String?, ignoreCase: Boolean) {
        highlightText = text
        highlightIgnoreCase = ignoreCase
    }

    val ctype: String
        get() = component.ctype

    open val align: String?
        get() = component.align

    /**
     * The initial gravity is taken from component.align once, at construction.
     */
    private val alignment = MutableLiveData(SEAlignment.convertToGravity(component.align))

    fun getAlignment(): LiveData<Int> {
        return alignment
    }

    open fun setAlignment(align: String?, animate: Boolean) {
        // For anything other than SpannableViewModel2, "justify" is stored on the component as
        // "left". The LiveData below converts the raw argument, not the stored value, so "justify"
        // on such a model saves "left" but emits the justify gravity.
        component.align = when(this) {
            !is SpannableViewModel2 -> {
                if (SEAlignment.JUSTIFY.value == align) {
                    // SpannableViewModel2 외의 컴포넌트는 justify 대신 left로 저장
                    SEAlignment.LEFT.value
                } else {
                    align
                }
            }
            else -> align
        }
        this.alignment.value = SEAlignment.convertToGravity(align)
    }

    /**
     * Only a CustomComponent carries a subtype; every other component yields null.
     */
    val subtype: String?
        get() = when (val component = component) {
            is CustomComponent -> component.subtype
            else -> null
        }


    open val editable: Boolean
        get() = true

    open val isAlignable: Boolean
        get() = false

    open var layout: String
        get() = component.layout
        set(layout) {
            component.layout = layout
        }

    /**
     * The view-holder creator is resolved for the same layout and meta and handed to
     * documentRules, which may return null.
     */
    open fun getLayoutResAndHolder(
        layout: String,
        theme: String,
        meta: ComponentMeta? = null,
    ): LayoutResAndHolder? =
        documentRules.createComponentLayoutResAndHolder(
            ctype = ctype,
            theme = theme,
            layout = layout,
            meta = meta,
            viewHolderCreator = getViewHolderCreator(layout, meta)
        )

    abstract fun getViewHolderCreator(
        layout: String,
        meta: ComponentMeta? = null
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>>

    open fun getMarginRules(previousViewModel: SEBaseViewModel<*>?, nextViewModel: SEBaseViewModel<*>?): LayoutSpec {
        // Branches are tested top to bottom, and the first type the previous model matches wins.
        // With no previous model, a places map or OG link gets 17 and anything else gets 20. After
        // an ExpandableViewModel the margin is 5 when its component is open and 11 when closed.
        val margin = when (previousViewModel) {
            null -> {
                if (this is SEPlacesMapViewModel || this is SEOGLinkViewModel) {
                    17
                } else {
                    20
                }
            }
            is DefaultComponentViewModel -> {
                0
            }
            is SEBackgroundViewModel -> {
                10
            }
            is SpannableViewModel2 -> {
                10
            }
            is DualSpannableViewModel -> {
                30
            }
            is SpannableViewModel -> {
                15
            }
            is ExpandableViewModel -> {
                if (previousViewModel.component.open) {
                    5
                } else {
                    11
                }
            }
            else -> {
                20
            }
        }
        return LayoutSpec(margin)
    }

    private val layerStateFlow = MutableStateFlow<Map<Int, RemoteComponentSelection>>(mapOf())
    private val layersFlow: StateFlow<Map<Int, RemoteComponentSelection>> = this.layerStateFlow.asStateFlow()
    /**
     * Emits the last entry in the map's iteration order, or null when the map is empty. Replacing
     * an existing key keeps its position, so updating index 1 in {1:a, 2:b} still emits b.
     */
    private val layerEventsFlow: StateFlow<RemoteComponentSelection?> = layerStateFlow.transform {
        emit(it.values.lastOrNull())
    }.stateIn(lifecycleScope, SharingStarted.Eagerly, null)

    private val remoteSelectionsFlow = MutableStateFlow<Map<Int, List<SelectionState>>>(mapOf())
    private val remoteSelectionsStateFlow: StateFlow<Map<Int, List<SelectionState>>> =
        this.remoteSelectionsFlow.asStateFlow()

    fun getLayerEvents(): StateFlow<RemoteComponentSelection?> {
        return layerEventsFlow
    }

    fun getLayers(): StateFlow<Map<Int, RemoteComponentSelection>> {
        return layersFlow
    }

    fun updateLayer(index: Int, selection: RemoteComponentSelection?) {
        if (selection == null) {
            // Both branches assign a new map, so the StateFlow compares it against the old one and
            // emits only when it differs.
            layerStateFlow.value -= index
        } else {
            layerStateFlow.value += mapOf(index to selection)
        }
    }

    fun getRemoteSelections(): StateFlow<Map<Int, List<SelectionState>>> {
        return remoteSelectionsStateFlow
    }

    /**
     * The list stored under selection.key() is padded with empty states until index exists. An old
     * list of size 1 with index 3 gets three empties, making size 4, and slot 3 is then replaced.
     */
    fun setRemoteTextSelections(index: Int, selection: SelectionState, block: Map<Int, SelectionState>? = null) {
        val old = this.remoteSelectionsFlow.value[selection.key()] ?: listOf()
        val new = mutableListOf<SelectionState>()
        new.addAll(old)
        if (new.lastIndex < index) {
            for (i in 0 until index - new.lastIndex) {
                new.add(selection.empty())
            }
        }
        new[index] = selection

        val newValues = new.toList()
        // Each block entry replaces slot index in its key's current list when that slot exists;
        // otherwise it is appended and may land at a lower position. A key with no list gets a
        // one-element list, and a null block adds nothing.
        val newMap = block?.mapValues {
            remoteSelectionsFlow.value[it.key]?.toMutableList()?.apply {
                when {
                    index < size -> {
                        this[index] = it.value
                    }
                    else -> {
                        add(it.value)
                    }
                }
            }?.toList() ?: listOf(it.value)
        } ?: mapOf()

        // Block entries are added last, so they override the entry for selection.key() if it
        // shares a key with one of them.
        remoteSelectionsFlow.value = remoteSelectionsFlow.value +
                mapOf(selection.key() to newValues) +
                newMap
    }

    /**
     * Deferred so that documentRules, an abstract property set by a subclass, is first read after
     * the subclass has finished initializing.
     */
    private val showFocusedLayerLazy = lazy {
        documentRules.createDefaultShowFocusedLayerLiveData(this)
    }

    open val showFocusedLayer: LiveData<Boolean>
        get() = showFocusedLayerLazy.value
}
