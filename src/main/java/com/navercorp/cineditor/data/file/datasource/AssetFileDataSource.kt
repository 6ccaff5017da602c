/*
 * Opens a bundled asset named by a file URI as a buffered okio source and wraps it with its id and
 * URI; nothing opens until the Single is subscribed.
 */
package com.navercorp.cineditor.data.file.datasource

import io.reactivex.Single
import android.content.Context
import com.navercorp.cineditor.data.file.FileUtils
import com.navercorp.cineditor.data.file.model.OpenedStreamModel
import okio.buffer
import okio.source

class AssetFileDataSource(private val context: Context) : FileDataSource {
  override fun openStream(id: String, uri: String): Single<OpenedStreamModel> {
    return Single.fromCallable {
      // The asset manager wants a path relative to the assets root, so the base prefix is removed
      // first; an open failure reaches the subscriber as an error.
      val stream = context.applicationContext.assets.open(FileUtils.stripAssetBasePath(uri))
      OpenedStreamModel(id, uri, stream.source().buffer())
    }
  }
}
