package com.navercorp.cineditor.data.file.datasource

import Xj.I_2
import Xj.a_2
import com.navercorp.cineditor.data.file.model.StoredStreamModel
import okio.BufferedSource
import java.io.File

class LocalFileDataSource(
    private val fileStorageApi: FileStorageApi
) : FileDataSource {
  override fun storeStream(id: String, uri: String, stream: BufferedSource): I_2<StoredStreamModel> {
    // The model keeps the caller's uri alongside the resolved absolute path.
    return fileStorageApi.storeStream(uri, stream).s0 {
      StoredStreamModel(id, uri, it.absolutePath)
    }
  }

  override fun storeAndDecompressStream(
      id: String,
      uri: String,
      stream: BufferedSource
  ): I_2<List<StoredStreamModel>> {
    // The archive is written to uri first and then unzipped; every extracted file is reported
    // under the same id and uri.
    return this.storeStream(id, uri, stream)
        .a0 { fileStorageApi.decompress(it.path) }
        .s0 { files -> files.map { StoredStreamModel(id, uri, it.absolutePath) } }
  }

  override fun storeContent(id: String, uri: String, content: String): I_2<StoredStreamModel> {
    return fileStorageApi.storeContent(uri, content).s0 {
      StoredStreamModel(id, uri, it.absolutePath)
    }
  }

  override fun loadContent(id: String, uri: String): I_2<String> {
    // The id is unused; content is found by uri alone.
    return fileStorageApi.loadContent(uri)
  }

  override fun deleteAll(uris: List<String>): a_2 {
    // Each uri is treated as a plain path; missing files are skipped and delete results are not
    // checked.
    return a_2.R {
      uris.forEach { uri ->
        val file = File(uri)
        if (file.exists()) {
          file.delete()
        }
      }
    }
  }
}
