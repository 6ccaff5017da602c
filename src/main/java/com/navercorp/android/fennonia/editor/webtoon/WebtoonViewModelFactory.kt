package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.commons.localpersistence.SELocalLruPersistence
import java.io.InputStreamReader
import kotlin.text.Charsets
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Acts as a function from CreationExtras to a new WebtoonEditorViewModel, so it can be passed
 * wherever such a factory function is expected.
 */
class WebtoonViewModelFactory(private val activity: WebtoonEditorActivity) :
    (CreationExtras) -> WebtoonEditorViewModel {

    /**
     * State is saved as UTF-8 JSON and read back as UTF-8, so both charsets must change together.
     * The key combines editor and parameter parts, giving each combination its own entry.
     */
    override fun invoke(scope: CreationExtras): WebtoonEditorViewModel =
        WebtoonEditorViewModel(
            activity.param,
            SELocalLruPersistence(
                activity,
                // Cache key built from the editor and document identifiers
                "webtoon_${activity.editorKey.config}_${activity.editorKey.instance}_${activity.param.instanceKey}",
                { state ->
                    WebtoonStateSerializer.INSTANCE.toJson(state).byteInputStream(Charsets.UTF_8)
                },
                { inputStream ->
                    WebtoonStateSerializer.INSTANCE.fromJson(InputStreamReader(inputStream, Charsets.UTF_8))
                }
            )
        )
}
