/*
 * Collects the fileUri of each entry in the JSON "files" array. The list goes to
 * RemoteImageUtils.copyRemoteImagesFrom with the "ncloud" source label, the editor configs and the
 * custom specs. Each factory result is then unwrapped with getValue into an image component. The
 * JSON is parsed eagerly inside create, while copying and conversion happen through the returned
 * stream.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.utils.RemoteImageUtils
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import io.reactivex.Observable

open class SENdriveImageCommand constructor(
    private val editorKey: EditorKey,
    private val nCloudJson: String,
    private val editorConfigs: EditorConfigs,
    private val customSpec: SEEditorCustomSpecs
) : SECommand<ImageComponent> {

    override fun create(context: Context): Observable<ImageComponent>? {

        /// JSON 결과값 파싱
        val jsonObject = JsonParser.parseString(nCloudJson).asJsonObject

        /// 파일 URI 목록 추출
        val filePathList: MutableList<String> = mutableListOf()
        // A missing "files" array leaves the list empty instead of throwing, so no images are
        // requested.
        jsonObject.getAsJsonArray("files")?.forEach { url: JsonElement ->
            filePathList.add(url.asJsonObject["fileUri"].asString)
        }
        // The copy result is turned into an Observable at the end to match the SECommand contract.
        return RemoteImageUtils.copyRemoteImagesFrom(
            editorKey,
            filePathList,
            "ncloud",
            editorConfigs,
            customSpec
        ).map { imageToComponentFactoryResult ->
            with(SEImageComponentFactory) { imageToComponentFactoryResult.getValue() }
        }
            .toObservable()
    }
}
