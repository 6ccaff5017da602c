package com.navercorp.android.fennonia.editor.webtoon

internal class WebtoonEditorActivityObserveEvents121(private val activity: WebtoonEditorActivity) :
    suspend (SEWebtoonLayout) -> Unit {
    /**
     * Forwards each collected layout to the activity's applyLayout.
     */
    override suspend fun invoke(layout: SEWebtoonLayout): Unit = activity.applyLayout(layout)
}
