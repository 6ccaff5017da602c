/*
 * Sets the contract a file data source fulfils: store a stream or text, store and unzip an
 * archive, read text back, delete by URI, and open a stream. Each result is an Rx type, so callers
 * chain these steps asynchronously and get failures as errors.
 */
package com.navercorp.cineditor.data.file.datasource

import io.reactivex.Single
import io.reactivex.Completable
import com.navercorp.cineditor.data.file.model.OpenedStreamModel
import com.navercorp.cineditor.data.file.model.StoredStreamModel
import okio.BufferedSource

// Every operation fails as unsupported unless a data source overrides it.
interface FileDataSource {
  fun storeStream(id: String, uri: String, stream: BufferedSource): Single<StoredStreamModel> {
    return Single.error(UnsupportedOperationException())
  }

  /**
   * Results in one model for each file extracted from the stored archive, not one for the archive
   * itself.
   */
  fun storeAndDecompressStream(id: String, uri: String, stream: BufferedSource): Single<List<StoredStreamModel>> {
    return Single.error(UnsupportedOperationException())
  }

  fun storeContent(id: String, uri: String, content: String): Single<StoredStreamModel> {
    return Single.error(UnsupportedOperationException())
  }

  fun loadContent(id: String, uri: String): Single<String> {
    return Single.error(UnsupportedOperationException())
  }

  /**
   * Completes with no value, so a caller learns only success or failure.
   */
  fun deleteAll(uris: List<String>): Completable {
    return Completable.error(UnsupportedOperationException())
  }

  /**
   * The caller receives the open source inside the model and must close it, or hand it to a
   * storeStream that does.
   */
  fun openStream(id: String, uri: String): Single<OpenedStreamModel> {
    return Single.error(UnsupportedOperationException())
  }
}
