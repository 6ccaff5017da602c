/*
 * Backs the music selection screen. It loads the track list, exposes the list, the load progress
 * and the current pick as LiveData, and writes a confirmed pick into the shared EditViewModel.
 * bindGlobalViewModel must run before applySelectedMusic or cancelSelection, because
 * globalViewModel is lateinit. A tap only stores the pick; nothing changes in the editor until
 * applySelectedMusic.
 */
package com.navercorp.cineditor.presentation.menu.music

import analytics.EventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.status.BaseViewModel
import com.navercorp.apollo.uisupport.ProgressState
import com.navercorp.apollo.uisupport.extension.bind
import com.navercorp.apollo.uisupport.extension.asResult
import com.navercorp.apollo.uisupport.extension.syncProgressState
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import com.navercorp.cineditor.data.exception.NetworkException
import com.navercorp.cineditor.domain.base.SchedulerProvider
import com.navercorp.cineditor.domain.music.entity.MusicEntity
import com.navercorp.cineditor.domain.music.usecase.LoadMusicListUseCase
import com.navercorp.cineditor.domain.music.usecase.SyncMusicListUseCase
import com.navercorp.cineditor.presentation.EditViewModel
import util.event.ResultHolder

class MusicListViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val loadMusicListUseCase: LoadMusicListUseCase,
    private val syncMusicListUseCase: SyncMusicListUseCase
) : BaseViewModel() {

    private val musicListSource = MutableLiveData<ResultHolder<List<MusicEntity>>>()
    val musicList: LiveData<ResultHolder<List<MusicEntity>>>
        get() = musicListSource

    private val progressSource = MutableLiveData<ProgressState>()
    val progress: LiveData<ProgressState>
        get() = progressSource

    private val selectedMusicSource = MutableLiveData<MusicEntity>()
    val selectedMusic: LiveData<MusicEntity>
        get() = selectedMusicSource

    var emptyEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    val onMusicSelectedHandler: (MusicEntity) -> Unit = { music ->
        selectedMusicSource.setValue(music)
    }

    private lateinit var globalViewModel: EditViewModel

    fun bindGlobalViewModel(viewModel: EditViewModel) {
        globalViewModel = viewModel
    }

    /**
     * With no selection, only the confirm log is written. Otherwise the existing background-music
     * clips are cleared before the new selection is stored.
     */
    fun applySelectedMusic() {
        EventLogger.MuLiLog.run {
            logConfirm()
            selectedMusic.value?.also {
                logValue(it.id)
                globalViewModel.media.bgmTrack?.bgmClips?.clear()
                globalViewModel.selectedMusic = it
                globalViewModel.stickerVisible.setValue(false)
            }
        }
    }

    fun cancelSelection() {
        EventLogger.MuLiLog.logCancel()
        globalViewModel.stickerVisible.setValue(false)
    }

    /**
     * Drops the current pick and reloads without a preselected id, so nothing is reselected.
     */
    fun refresh() {
        selectedMusicSource.setValue(null)
        loadMusicList()
    }

    /**
     * Tries the sync use case on the io scheduler. On any error it remembers the throwable and
     * falls back to the load use case. Results are handled on the ui scheduler.
     */
    fun loadMusicList(selectedMusicId: String? = null) {
        // Keeps the sync failure so an empty fallback list after a network error can be reported.
        var throwable: Throwable? = null
        syncMusicListUseCase.execute()
            .subscribeOn(schedulerProvider.io())
            .onErrorResumeNext { it: Throwable ->
                throwable = it
                loadMusicListUseCase.execute()
            }
            .observeOn(schedulerProvider.ui())
            .asResult(musicListSource)
            .syncProgressState(progressSource)
            .doFinally {
                // Resets the captured error so it never leaks into a later subscription's check.
                throwable = null
            }
            .subscribe { result ->
                if (throwable is NetworkException && result.value?.isEmpty() == true) {
                    emptyEvent.clear()
                } else if (selectedMusicId != null) {
                    result.value?.forEach { music ->
                        if (music.id == selectedMusicId) {
                            selectedMusicSource.setValue(music)
                        }
                    }
                }

                // The list is published after the selection, in every branch.
                musicListSource.setValue(result)
            }
            .bind(this)
    }
}
