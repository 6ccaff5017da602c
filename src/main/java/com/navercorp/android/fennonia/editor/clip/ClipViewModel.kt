/*
 * Holds the paged clip list and turns UI actions into one-shot events for the screen. On each
 * refresh the pager builds a new ClipSource and stores it in clipSource, so totalCount reads the
 * source created most recently. Paging data is cached in viewModelScope, and events pass through a
 * buffered channel.
 */
package com.navercorp.android.fennonia.editor.clip

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.network.model.clip.Clip
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ui.ClipAction
import ui.ClipEvent

@Stable
internal class ClipViewModel(key: EditorKey) : ViewModel() {
    /**
     * The buffer lets events queue while nothing collects, and receiveAsFlow hands each event to
     * only one collector.
     */
    private val eventChannel = Channel<ClipEvent>(Channel.BUFFERED)
    val events: Flow<ClipEvent> = eventChannel.receiveAsFlow()

    /**
     * The pager factory replaces this instance before any load, so until then totalCount reads -1.
     */
    private var clipSource = ClipSource(key)

    val totalCount: Int get() = clipSource.totalCount

    val clipItems: Flow<PagingData<Clip>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            initialLoadSize = 20
        ),
        pagingSourceFactory = {
            ClipSource(key).also { clipSource = it }
        }
    ).flow.cachedIn(viewModelScope)

    fun onAction(action: ClipAction) {
        when (action) {
            is ClipAction.CancelAction -> {
                sendEvent(ClipEvent.Cancel)
            }
            is ClipAction.ClipItemClickAction -> {
                sendEvent(ClipEvent.Attach(action.clip))
            }
        }
    }

    /**
     * Returns the launched Job at once, and the send suspends only when the buffer is full.
     */
    fun sendEvent(event: ClipEvent) = viewModelScope.launch {
        eventChannel.send(event)
    }
}
