/*
 * Registers the view models with Koin so Android components can obtain them by injection, and
 * provides one shared VideoTranscoder. Each get() is resolved when its view model is first
 * created, so a missing definition fails then, not at startup.
 */
package com.navercorp.cineditor.di.ui

import com.navercorp.cineditor.presentation.EditViewModel
import com.navercorp.cineditor.presentation.menu.crop.CropMenuViewModel
import com.navercorp.cineditor.presentation.menu.filter.FilterMenuViewModel
import com.navercorp.cineditor.presentation.menu.main.MainMenuViewModel
import com.navercorp.cineditor.presentation.menu.music.MusicListViewModel
import com.navercorp.cineditor.presentation.menu.music.MusicMenuViewModel
import com.navercorp.cineditor.presentation.menu.sign.SignMenuViewModel
import com.navercorp.cineditor.presentation.menu.speed.SpeedMenuViewModel
import com.navercorp.cineditor.presentation.menu.volume.VolumeMenuViewModel
import com.navercorp.cineditor.presentation.preview.PreviewViewModel
import com.navercorp.cineditor.presentation.timeline.TimelineViewModel
import com.navercorp.cineditor.transcoding.TranscodingViewModel
import com.navercorp.cineditor.transcoding.VideoTranscoder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { EditViewModel() }
    viewModel { TranscodingViewModel(get()) }
    viewModel { PreviewViewModel(get()) }
    viewModel { CropMenuViewModel(get()) }
    viewModel { TimelineViewModel() }
    viewModel { MainMenuViewModel() }
    // The three get() calls resolve constructor parameters by type, so each type needs a
    // definition in a loaded module.
    viewModel { FilterMenuViewModel(get(), get(), get()) }
    viewModel { MusicMenuViewModel(get(), get(), get()) }
    viewModel { SignMenuViewModel(get()) }
    viewModel { SpeedMenuViewModel() }
    viewModel { VolumeMenuViewModel() }
    viewModel { MusicListViewModel(get(), get(), get()) }

    // single keeps one instance per Koin container, so every consumer shares it; androidContext()
    // requires a context given at Koin startup.
    single { VideoTranscoder(androidContext()) }
}
