package com.navercorp.cineditor.data.file.datasource

import Xj.I_2
import Xj.a_2
import com.navercorp.cineditor.data.file.model.OpenedStreamModel
import com.navercorp.cineditor.data.file.model.StoredStreamModel
import okio.BufferedSource

// Every operation fails as unsupported unless a data source overrides it.
interface FileDataSource {
  /**
   * Implementations override only the operations their storage supports, so callers must handle
   * UnsupportedOperationException as a failure.
   */
  fun storeStream(id: String, uri: String, stream: BufferedSource): I_2<StoredStreamModel> {
    return I_2.X(UnsupportedOperationException())
  }

  /**
   * The result holds one model per extracted file rather than one for the archive.
   */
  fun storeAndDecompressStream(id: String, uri: String, stream: BufferedSource): I_2<List<StoredStreamModel>> {
    return I_2.X(UnsupportedOperationException())
  }

  fun storeContent(id: String, uri: String, content: String): I_2<StoredStreamModel> {
    return I_2.X(UnsupportedOperationException())
  }

  fun loadContent(id: String, uri: String): I_2<String> {
    return I_2.X(UnsupportedOperationException())
  }

  fun deleteAll(uris: List<String>): a_2 {
    return a_2.P(UnsupportedOperationException())
  }

  fun openStream(id: String, uri: String): I_2<OpenedStreamModel> {
    return I_2.X(UnsupportedOperationException())
  }
}
