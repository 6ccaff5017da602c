package com.navercorp.android.fennonia.editor.imagetag.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import editor.clickcode.ClickCodes
import com.google.android.material.tabs.TabLayout
import com.navercorp.android.fennonia.editor.customspec.ImageTagSearchConfig
import com.navercorp.fennonia.core.utils.RegexUtils
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import document.subcomponent.MediaTagLinkSubComponent
import ui.textinput.TextInputHost
import ui.textinput.UiState

/**
 * ViewModel for the image-tag search panel.
 */
class ImageTagSearchViewModel(spec: ImageTagSearchConfig) :
    ViewModel(),
    TextInputHost {
    /** Item count taken from the spec. */
    val itemCount = spec.guideRes

    /** Tag/tab entries taken from the spec. */
    val items = spec.tags

    /** Whether link queries are routed to the tag query. */
    val isSearchEnabled = spec.webSearchEnabled

    /** Backing flag for [focused]. */
    private val expanded = MutableStateFlow(true)

    /** Backing state for [state]. */
    private val events = MutableStateFlow<UiState<*>>(UiState.Idle)

    /** Hint resource taken from the spec. */
    override val hintResId = spec.placeholderRes

    /** Exposes the mutable query string to the shared input host. */
    override val text = MutableStateFlow("")

    /** Exposes the focus flag to the shared input host. */
    override val focused: MutableStateFlow<Boolean> get() = expanded

    /** Exposes the input state to the shared input host. */
    override val state: MutableStateFlow<UiState<*>> get() = events

    /** Channel for one-shot selection events. */
    private val selectionChannel = Channel<SearchEvent<*>>(Channel.BUFFERED)
    /**
     * Each event reaches only one collector; with the buffered channel, a send suspends only when
     * the buffer is full.
     */
    val selectionFlow = selectionChannel.receiveAsFlow()

    /**
     * Selected item listener.
     */
    val itemSelected: (MediaTagLinkSubComponent, Boolean) -> Unit = { tag, focused ->
        if (focused) {
            // The select click code comes from the current tab index in selected, not from the
            // tapped tag; an out-of-range index yields null.
            ClickCodes.sendClickLog(items.getOrNull(selected)?.nClickSelect)
        }
        viewModelScope.launch {
            selectionChannel.send(ItemSelectEvent(tag))
        }
    }

    /**
     * Selected tab listener.
     */
    val onTabSelected: (TabLayout.Tab) -> Unit = {
        ClickCodes.sendClickLog(items.getOrNull(it.position)?.nClickTab)
        selected = it.position
        viewModelScope.launch {
            selectionChannel.send(TabSelectEvent(it))
        }
    }

    /**
     * Selected page listener.
     */
    val onPageSelected: (Int) -> Unit = {
        selected = it
        viewModelScope.launch {
            selectionChannel.send(PageSelectEvent(it))
        }
    }

    /** Selected tab position index. */
    var selected: Int = 0

    /** Trimmed search query emitted on search. */
    private val searchQuery = MutableStateFlow("")
    val searchQueryFlow = searchQuery.asStateFlow()

    /**
     * Starts as true because the query starts empty; Eagerly keeps the value current even with no
     * collectors.
     */
    private val isSearchQueryEmpty = searchQueryFlow.map { it.isBlank() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** Query used when the input is not routed to the tag query. */
    private val pageQuery = MutableStateFlow("")
    val pageQueryFlow = pageQuery.asStateFlow()

    /**
     * Starts as false to match the initial empty page query.
     */
    private val hasPageQuery = pageQueryFlow.map { it.isNotBlank() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Query used for link inputs when search is enabled. */
    private val tagQuery = MutableStateFlow("")
    val tagQueryFlow = tagQuery.asStateFlow()

    /**
     * Indicates whether the current query is blank.
     */
    fun getQueryBlankFlow() = isSearchQueryEmpty

    /**
     * Indicates whether the page query is not blank.
     */
    fun getHasPageQueryFlow() = hasPageQuery

    /**
     * Submit the query and log click metrics.
     */
    override fun onSubmit() {
        // The host's default submit runs before logging and routing the query.
        super.onSubmit()
        ClickCodes.sendClickLog("rlt*h.search")
        viewModelScope.launch {
            val query = text.value.trim()
            // Whitespace-only input emits nothing, so the previous queries and the blank flag stay
            // as they were.
            if (query.isNotEmpty()) {
                searchQuery.emit(query)
                // A link goes only to the tag query and a non-link only to the page query, so
                // after a non-blank submit exactly one of the two is non-empty.
                if (isSearchEnabled && RegexUtils.isWebLink(query)) {
                    pageQuery.emit("")
                    tagQuery.emit(query)
                } else {
                    pageQuery.emit(query)
                    tagQuery.emit("")
                }
            }
        }
    }

    /**
     * Cancel the input while logging the cancel action.
     */
    override fun onCancel() {
        super.onCancel()
        ClickCodes.sendClickLog("rlt*h.searchdel")
    }

    /**
     * Cancel the input and clear the current queries.
     */
    fun clearSearch() {
        viewModelScope.launch {
            // Calls the host's default cancel directly rather than this class's override, so
            // clearing sends no cancel click log.
            super@ImageTagSearchViewModel.onCancel()
            searchQuery.emit("")
            pageQuery.emit("")
            tagQuery.emit("")
        }
    }

    companion object {
        /** Build a ViewModel factory with the provided spec. */
        fun factory(imageTagSpec: ImageTagSearchConfig) =
            viewModelFactory {
                // The spec is passed here because the ViewModel has no no-argument constructor.
                initializer {
                    ImageTagSearchViewModel(imageTagSpec)
                }
            }
    }
}
