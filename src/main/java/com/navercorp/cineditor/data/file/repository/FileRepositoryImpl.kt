/*
 * Implements FileRepository by reading from a remote or asset source chosen by URI and writing
 * through the local source. Both download paths share one chain: they open a stream on the remote
 * URI, flatMap it into a store call on the local URI, then map each stored result to a
 * LocalFileEntity. loadContent and storeContent skip the remote side and call the local source
 * directly.
 */
package com.navercorp.cineditor.data.file.repository

import io.reactivex.Single
import com.navercorp.cineditor.data.file.FileUtils
import com.navercorp.cineditor.data.file.datasource.AssetFileDataSource
import com.navercorp.cineditor.data.file.datasource.FileDataSource
import com.navercorp.cineditor.data.file.datasource.LocalFileDataSource
import com.navercorp.cineditor.data.file.datasource.RemoteFileDataSource
import com.navercorp.cineditor.domain.file.entity.LocalFileEntity
import com.navercorp.cineditor.domain.file.repository.FileRepository

class FileRepositoryImpl(
        private val localFileDataSource: LocalFileDataSource,
        private val remoteFileDataSource: RemoteFileDataSource,
        private val assetFileDataSource: AssetFileDataSource
): FileRepository {

    // Picks the source to read from by the URI's kind; other kinds are rejected.
    private fun chooseDataSource(uri: String): FileDataSource {
        // Order matters: a URI that both checks accept goes to the remote source, because the HTTP
        // test runs first.
        return when {
            FileUtils.isHttpUri(uri) -> remoteFileDataSource
            FileUtils.isAssetUri(uri) -> assetFileDataSource
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The entity's id is the argument, while its path comes from the stored model rather than from
     * localUri directly.
     */
    override fun download(id: String, remoteUri: String, localUri: String): Single<LocalFileEntity> {
        // chooseDataSource runs when download is called, so an unsupported remoteUri throws here
        // rather than inside the returned Single.
        return chooseDataSource(remoteUri).openStream(id, remoteUri)

                .flatMap { openedStreamModel -> localFileDataSource.storeStream(
                        id = id,
                        uri = localUri,
                        stream = openedStreamModel.stream
                )}

                .map { storedStreamModel -> LocalFileEntity(
                        id = id,
                        path = storedStreamModel.path
                )}
    }

    /**
     * Uses the same open-then-store chain as download, but the local source yields a list of
     * stored models, each becoming its own entity with the same id.
     */
    override fun downloadAndDecompress(
            id: String,
            remoteUri: String,
            localUri: String
    ): Single<List<LocalFileEntity>> {
        return chooseDataSource(remoteUri).openStream(id, remoteUri)

                .flatMap { openedStreamModel -> localFileDataSource.storeAndDecompressStream(
                        id = id,
                        uri = localUri,
                        stream = openedStreamModel.stream
                )}

                .map { storedStreamModels -> storedStreamModels.map { storedStreamModel ->
                    LocalFileEntity(
                            id = id,
                            path = storedStreamModel.path
                    )
                }}
    }

    override fun loadContent(id: String, localUri: String): Single<String> {
        return localFileDataSource.loadContent(id, localUri)
    }

    /**
     * Only the stored model's path reaches the caller; its uri is dropped.
     */
    override fun storeContent(id: String, localUri: String, content: String): Single<LocalFileEntity> {
        return localFileDataSource.storeContent(id, localUri, content)
                .map { storedStreamModel ->
                    LocalFileEntity(
                            id = id,
                            path = storedStreamModel.path
                    )
                }
    }
}
