package com.navercorp.cineditor.data.file.datasource

import Xj.I_2
import android.content.Context
import com.navercorp.cineditor.data.file.FileUtils
import com.navercorp.cineditor.data.file.model.OpenedStreamModel
import okio.buffer
import okio.source

class AssetFileDataSource(private val context: Context) : FileDataSource {
  override fun openStream(id: String, uri: String): I_2<OpenedStreamModel> {
    return I_2.h0 {
      val stream = context.applicationContext.assets.open(FileUtils.stripAssetBasePath(uri))
      OpenedStreamModel(id, uri, stream.source().buffer())
    }
  }
}
