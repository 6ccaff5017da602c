/*
 * Registers the file data layer with Koin as singletons, each created lazily on first lookup and
 * then reused. The storage API feeds the local source, a Retrofit-built API feeds the remote
 * source, and the local, remote and asset sources together build the repository.
 */
package com.navercorp.cineditor.di.file

import android.content.Context
import com.navercorp.cineditor.data.file.datasource.AssetFileDataSource
import com.navercorp.cineditor.data.file.datasource.FileRetrofitApi
import com.navercorp.cineditor.data.file.datasource.FileStorageApi
import com.navercorp.cineditor.data.file.datasource.LocalFileDataSource
import com.navercorp.cineditor.data.file.datasource.RemoteFileDataSource
import com.navercorp.cineditor.data.file.repository.FileRepositoryImpl
import com.navercorp.cineditor.di.unauthorizedRetrofitQualifier
import com.navercorp.cineditor.domain.file.repository.FileRepository
import org.koin.dsl.module
import retrofit2.Retrofit

val fileModule = module {
    single { FileStorageApi() }
    single { LocalFileDataSource(get<FileStorageApi>()) }
    // Resolves the Retrofit registered under unauthorizedRetrofitQualifier, so another loaded
    // module must define it.
    single { get<Retrofit>(unauthorizedRetrofitQualifier).create(FileRetrofitApi::class.java) }
    single { RemoteFileDataSource(get<FileRetrofitApi>()) }
    // Needs a Context already registered in Koin.
    single { AssetFileDataSource(get<Context>()) }
    // Registered only as FileRepository, so callers must ask for that interface.
    single<FileRepository> {
        FileRepositoryImpl(
            get<LocalFileDataSource>(),
            get<RemoteFileDataSource>(),
            get<AssetFileDataSource>()
        )
    }
}
