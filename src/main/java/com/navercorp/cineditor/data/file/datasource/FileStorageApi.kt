/*
 * Does blocking file work inside Rx Singles: writes text or a stream to a path, reads text back,
 * and unzips a stored archive. Nothing runs until the Single is subscribed. Both writers go
 * through prepareFile, which deletes any existing file and creates missing parent directories
 * before writing.
 */
package com.navercorp.cineditor.data.file.datasource

import io.reactivex.Single
import android.net.Uri
import com.navercorp.cineditor.data.support.DecompressUtil
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.io.StreamCorruptedException
import java.nio.charset.Charset
import okio.BufferedSource

class FileStorageApi {
  fun loadContent(fileUri: String): Single<String> {
    // The File object is built now, but whether it exists is checked only at subscription.
    val file = File(fileUri)
    return Single.fromCallable {
      if (!file.exists()) {
        throw FileNotFoundException()
      }
      file.source().buffer().use { source ->
        source.readUtf8()
      }
    }
  }

  fun storeContent(fileUri: String, content: String): Single<File> {
    return Single.fromCallable {
      val file = prepareFile(fileUri)
      file.sink().buffer().use { sink ->
        sink.writeString(content, Charset.defaultCharset())
      }

      file
    }
  }

  fun storeStream(fileUri: String, stream: BufferedSource): Single<File> {
    return Single.fromCallable {
      // A closed source cannot be read, so this fails before prepareFile deletes any existing
      // file.
      if (!stream.isOpen) {
        throw StreamCorruptedException()
      }

      val file = prepareFile(fileUri)
      // The input source and the file sink are both closed once copying ends, even if it fails.
      stream.use {
        file.sink().buffer().use { sink ->
          sink.writeAll(stream)
        }
      }

      file
    }
  }

  fun decompress(fileUri: String): Single<List<File>> {
    return Single.fromCallable {
      val file = File(fileUri)
      if (!DecompressUtil.isZip(file)) {
        throw IllegalArgumentException("$fileUri is not a zip file.")
      }

      DecompressUtil.unzip(file, true)
    }
  }

  private fun prepareFile(fileUri: String): File {
    // Uri.parse keeps only the path, so a file: URI and a plain absolute path name the same file.
    val file = File(Uri.parse(fileUri).path)
    if (file.isFile && file.exists()) {
      file.delete()
    }

    if (file.parentFile.exists().not() || file.parentFile.isDirectory.not()) {
      file.parentFile.mkdirs()
    }

    return file
  }
}
