/*
 * Koin definitions for the music feature, built as a chain: Retrofit instances become music APIs,
 * which feed route and music data sources, and these feed a single repository that the use cases
 * are built on. Every `single` is created lazily on its first `get` and then shared, so each use
 * case sees the same repository and data sources. Context, ResourceDatabase, the Retrofit
 * qualifiers, ResourceAuthProvider, LocalFileDataSource, FileRepository and ResourcePathProvider
 * are resolved from the same container rather than defined here.
 */
package com.navercorp.cineditor.di.music

import android.content.Context
import com.navercorp.cineditor.data.ResourceDatabase
import com.navercorp.cineditor.data.file.datasource.LocalFileDataSource
import com.navercorp.cineditor.data.music.datasource.LocalMusicDataSource
import com.navercorp.cineditor.data.music.datasource.LocalMusicRouteDataSource
import com.navercorp.cineditor.data.music.datasource.MusicRetrofitApi
import com.navercorp.cineditor.data.music.datasource.MusicRoomDao
import com.navercorp.cineditor.data.music.datasource.MusicRoutePrefDao
import com.navercorp.cineditor.data.music.datasource.RemoteMusicDataSource
import com.navercorp.cineditor.data.music.datasource.RemoteMusicRouteDataSource
import com.navercorp.cineditor.data.music.datasource.WaveformDataSource
import com.navercorp.cineditor.data.music.repositoty.MusicRepositoryImpl
import com.navercorp.cineditor.di.authorizedRetrofitQualifier
import com.navercorp.cineditor.di.unauthorizedRetrofitQualifier
import com.navercorp.cineditor.domain.ResourceAuthProvider
import com.navercorp.cineditor.domain.ResourcePathProvider
import com.navercorp.cineditor.domain.file.repository.FileRepository
import com.navercorp.cineditor.domain.music.repositoty.MusicRepository
import com.navercorp.cineditor.domain.music.usecase.LoadMusicListUseCase
import com.navercorp.cineditor.domain.music.usecase.LoadMusicWaveformUseCase
import com.navercorp.cineditor.domain.music.usecase.SyncMusicListUseCase
import com.navercorp.cineditor.domain.music.usecase.SyncMusicUseCase
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

// Qualifiers must be initialized before musicModule, which reads them while it is built.
val musicAuthorizedRetrofitQualifier = StringQualifier("music_authorized_retrofit")
/**
 * Both API bindings have the type MusicRetrofitApi, so these qualifiers are what tell them apart;
 * a plain `get<MusicRetrofitApi>()` without a qualifier matches neither definition.
 */
val musicUnauthorizedRetrofitQualifier = StringQualifier("music_unauthorized_retrofit")

val musicModule = module {
    // region DataSource
    single<MusicRetrofitApi>(musicAuthorizedRetrofitQualifier) {
        // The API built on the authorized Retrofit is the one injected into
        // RemoteMusicRouteDataSource.
        get<Retrofit>(authorizedRetrofitQualifier).create<MusicRetrofitApi>()
    }
    single<MusicRetrofitApi>(musicUnauthorizedRetrofitQualifier) {
        // The API built on the unauthorized Retrofit goes to RemoteMusicDataSource, which also
        // receives a ResourceAuthProvider.
        get<Retrofit>(unauthorizedRetrofitQualifier).create<MusicRetrofitApi>()
    }

    single<LocalMusicRouteDataSource> {
        // MusicRoutePrefDao is constructed inline and never registered, so this data source is its
        // only holder.
        LocalMusicRouteDataSource(
            musicRoutePrefDao = MusicRoutePrefDao(context = get<Context>()),
        )
    }
    single<RemoteMusicRouteDataSource> {
        RemoteMusicRouteDataSource(
            musicRetrofitApi = get<MusicRetrofitApi>(qualifier = musicAuthorizedRetrofitQualifier),
        )
    }

    // The same LocalMusicRouteDataSource singleton is injected here and into the repository, so
    // both share one route state.
    single<RemoteMusicDataSource> {
        RemoteMusicDataSource(
            localMusicRouteDataSource = get<LocalMusicRouteDataSource>(),
            musicRetrofitApi = get<MusicRetrofitApi>(qualifier = musicUnauthorizedRetrofitQualifier),
            resAuthProvider = get<ResourceAuthProvider>(),
        )
    }

    // The DAO comes from the shared ResourceDatabase, so music rows live in that one database.
    single<MusicRoomDao> { get<ResourceDatabase>().musicDao() }

    single<LocalMusicDataSource> {
        LocalMusicDataSource(
            musicDao = get<MusicRoomDao>()
        )
    }

    single<WaveformDataSource> {
        WaveformDataSource()
    }

    // endregion

    // region Repository

    single<MusicRepository> {
        // As a single, this one instance serves every use case below.
        MusicRepositoryImpl(
            localMusicRouteDataSource = get<LocalMusicRouteDataSource>(),
            remoteMusicRouteDataSource = get<RemoteMusicRouteDataSource>(),
            localMusicDataSource = get<LocalMusicDataSource>(),
            remoteMusicDataSource = get<RemoteMusicDataSource>(),
            waveformDataSource = get<WaveformDataSource>(),
            localFileDataSource = get<LocalFileDataSource>(),
        )
    }

    // endregion

    // region UseCase

    factory<SyncMusicListUseCase> {
        // Factories build a new use case on each resolution, but every one wraps the same
        // repository singleton.
        SyncMusicListUseCase(
            musicRepository = get<MusicRepository>()
        )
    }

    factory<LoadMusicListUseCase> {
        LoadMusicListUseCase(
            repository = get<MusicRepository>()
        )
    }

    factory<SyncMusicUseCase> {
        // Receives the same three dependencies as LoadMusicWaveformUseCase.
        SyncMusicUseCase(
            musicRepository = get<MusicRepository>(),
            fileRepository = get<FileRepository>(),
            resourcePathProvider = get<ResourcePathProvider>(),
        )
    }

    factory<LoadMusicWaveformUseCase> {
        LoadMusicWaveformUseCase(
            musicRepository = get<MusicRepository>(),
            fileRepository = get<FileRepository>(),
            resourcePathProvider = get<ResourcePathProvider>(),
        )
    }

    // endregion
}
