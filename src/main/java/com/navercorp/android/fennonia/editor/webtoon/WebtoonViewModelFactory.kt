package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.commons.localpersistence.SELocalLruPersistence
import java.io.InputStreamReader
import kotlin.text.Charsets
import scope.ActivityScope

/**
 * Acts as a function from ActivityScope to a new WebtoonEditorViewModel, so it can be passed
 * wherever such a factory function is expected.
 */
class WebtoonViewModelFactory(private val activity: WebtoonEditorActivity) :
    (ActivityScope) -> WebtoonEditorViewModel {

    /**
     * State is saved as UTF-8 JSON and read back as UTF-8, so both charsets must change together.
     * The key combines editor and parameter parts, giving each combination its own entry.
     */
    override fun invoke(scope: ActivityScope): WebtoonEditorViewModel =
        WebtoonEditorViewModel(
            activity.param,
            SELocalLruPersistence(
                activity,
                // Cache key built from the editor and document identifiers
                "webtoon_${activity.editorKey.keyPrimaryPart()}_${activity.editorKey.keySecondaryPart()}_${activity.param.keySuffix()}",
                { state ->
                    WebtoonStateSerializer.toJson(state).byteInputStream(Charsets.UTF_8)
                },
                { inputStream ->
                    WebtoonStateSerializer.fromJson(InputStreamReader(inputStream, Charsets.UTF_8))
                }
            )
        )
}
