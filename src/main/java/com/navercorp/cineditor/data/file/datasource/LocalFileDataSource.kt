/*
 * Implements the file data source contract on local storage by delegating to FileStorageApi. Each
 * written file's absolute path is wrapped in a model with the caller's id and URI. Opening streams
 * is not overridden, so it stays unsupported.
 */
package com.navercorp.cineditor.data.file.datasource

import io.reactivex.Single
import io.reactivex.Completable
import com.navercorp.cineditor.data.file.model.StoredStreamModel
import okio.BufferedSource
import java.io.File

class LocalFileDataSource(
    private val fileStorageApi: FileStorageApi
) : FileDataSource {
  override fun storeStream(id: String, uri: String, stream: BufferedSource): Single<StoredStreamModel> {
    return fileStorageApi.storeStream(uri, stream).map {
      StoredStreamModel(id, uri, it.absolutePath)
    }
  }

  override fun storeAndDecompressStream(
      id: String,
      uri: String,
      stream: BufferedSource
  ): Single<List<StoredStreamModel>> {
    // Unzipping starts only after the archive has been written, using the path held in the stored
    // model. Every extracted file carries the archive's id and URI.
    return this.storeStream(id, uri, stream)
        .flatMap { fileStorageApi.decompress(it.path) }
        .map { files -> files.map { StoredStreamModel(id, uri, it.absolutePath) } }
  }

  override fun storeContent(id: String, uri: String, content: String): Single<StoredStreamModel> {
    return fileStorageApi.storeContent(uri, content).map {
      StoredStreamModel(id, uri, it.absolutePath)
    }
  }

  override fun loadContent(id: String, uri: String): Single<String> {
    return fileStorageApi.loadContent(uri)
  }

  override fun deleteAll(uris: List<String>): Completable {
    // Runs on subscription; URIs whose files do not exist are skipped, and the result of each
    // delete is not checked.
    return Completable.fromAction {
      uris.forEach { uri ->
        val file = File(uri)
        if (file.exists()) {
          file.delete()
        }
      }
    }
  }
}
